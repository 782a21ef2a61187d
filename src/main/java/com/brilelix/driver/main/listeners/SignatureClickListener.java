/*
 * On tap, starts the signature activity and passes the current order as a JSON string extra.
 */
package com.brilelix.driver.main.listeners;

import android.content.Intent;
import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.main.Act_Signature;

class SignatureClickListener implements TapListener
{
    final OrderDetailFragment owner;

    SignatureClickListener(OrderDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onTap(View view)
    {
        Intent intent = new Intent(owner.activity, Act_Signature.class);
        // The order is sent as text under the ChaKetr4 key, so the receiving activity has to read
        // that same key and parse it back.
        intent.putExtra("ChaKetr4", owner.orderInfo.toJSONString());
        ((Act_Main)owner.activity).startActivity(intent);
    }
}

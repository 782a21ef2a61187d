/*
 * On tap, adjusts the order's aE status and hands the order to the activity's onResult.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class SaveClickListener implements TapListener
{
    final OrderDetailFragment owner;

    SaveClickListener(OrderDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onTap(View view)
    {
        String storedStatus = StringUtils.toText(owner.orderInfo.get(Keys.aE));
        String status = storedStatus;
        // matches needs the whole string to fit: three characters, a 3, any character, then a 1,
        // such as 301. Such a status becomes its first two characters plus StringUtils.D; other
        // statuses pass through unchanged.
        if(storedStatus.matches("3.1"))
            status = StringUtils.join(new String[] {
                storedStatus.substring(0, 2), StringUtils.D
            });
        // The change is written into orderInfo itself, so the fragment keeps the new status after
        // the tap.
        owner.orderInfo.put(Keys.aE, status);
        ((Act_Main)owner.activity).onResult(owner.orderInfo);
    }
}

package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

class SaveClickListener implements android.support.v4.view.bh
{
    final OrderDetailFragment owner;

    SaveClickListener(OrderDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void a(View view)
    {
        String s = android.support.v4.d.c_2.b(owner.orderInfo.get(android.support.v4.h.a_2.aE));
        String status = s;
        // matches needs the whole string, a 3, any character, then 1, e.g. "301" becomes "30" plus
        // D; other statuses stay as they are.
        if(s.matches("3.1"))
            status = android.support.v4.d.c_2.a(new String[] {
                s.substring(0, 2), android.support.v4.d.c_2.D
            });
        // orderInfo is changed in place before it goes to onResult.
        owner.orderInfo.put(android.support.v4.h.a_2.aE, status);
        ((Act_Main)owner.activity).onResult(owner.orderInfo);
    }
}

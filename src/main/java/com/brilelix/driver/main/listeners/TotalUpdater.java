package com.brilelix.driver.main.listeners;

import java.text.DecimalFormat;

import org.json.simple.JSONObject;

/**
 * Writes the remaining-credit text; with showTotal false it always shows zero.
 */
class TotalUpdater
implements Runnable
{

    private final boolean showTotal;
    final OrderListFragment owner;

    TotalUpdater(OrderListFragment fragment, boolean flag)
    {
        owner = fragment;
        showTotal = flag;
    }

    @Override
    public void run()
    {
        // Zero is also shown when the c_2.a check on the p field returns true.
        if(!showTotal || android.support.v4.d.c_2.a((Object) owner.creditInfo.get(android.support.v4.h.a_2.p)))
        {
            owner.creditRemainingText.setText((new StringBuilder(String.valueOf(android.support.v4.d.c_2.z))).append("0.00").toString());
        } else
        {
            JSONObject jsonobject = owner.creditInfo;
            // Shows p minus bk to two decimals, e.g. 120.5 and 20.25 give "100.25" after the
            // prefix; non-numeric text makes parseDouble throw.
            owner.creditRemainingText.setText((new StringBuilder(String.valueOf(android.support.v4.d.c_2.z))).append((new DecimalFormat("0.00")).format(Double.parseDouble(android.support.v4.d.c_2.b(jsonobject.get(android.support.v4.h.a_2.p))) - Double.parseDouble(android.support.v4.d.c_2.b(jsonobject.get(android.support.v4.h.a_2.bk))))).toString());
        }
    }
}

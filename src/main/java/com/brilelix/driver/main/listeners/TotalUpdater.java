/*
 * Writes the remaining credit into the fragment's label, prefixed with StringUtils.z and shown
 * with two decimals.
 */
package com.brilelix.driver.main.listeners;

import java.text.DecimalFormat;

import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;

class TotalUpdater
implements Runnable
{

    /**
     * When this is false, the label shows zero whatever creditInfo holds.
     */
    private final boolean showTotal;
    final OrderListFragment owner;

    TotalUpdater(OrderListFragment fragment, boolean showTotal)
    {
        owner = fragment;
        this.showTotal = showTotal;
    }

    @Override
    public void run()
    {
        // Zero is also shown when the StringUtils.isEmpty check on the p field returns true.
        if(!showTotal || StringUtils.isEmpty(owner.creditInfo.get(Keys.p)))
        {
            owner.creditRemainingText.setText((new StringBuilder(String.valueOf(StringUtils.z))).append("0.00").toString());
        } else
        {
            // The remaining credit is p minus bk, so p 50 and bk 12.5 give 37.50. If bk is missing
            // or either value does not parse as a double, parseDouble throws here.
            owner.creditRemainingText.setText((new StringBuilder(String.valueOf(StringUtils.z))).append((new DecimalFormat("0.00")).format(Double.parseDouble(StringUtils.toText(owner.creditInfo.get(Keys.p))) - Double.parseDouble(StringUtils.toText(owner.creditInfo.get(Keys.bk))))).toString());
        }
    }
}

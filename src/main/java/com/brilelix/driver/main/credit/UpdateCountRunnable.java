/*
 * Shows a count on the credit page toolbar and the app badge. CreditFragment.updateCount posts it
 * to the UI thread because it changes views.
 */
package com.brilelix.driver.main.credit;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class UpdateCountRunnable implements Runnable {

    final CreditFragment fragment;
    private final int baseCounter;

    UpdateCountRunnable(CreditFragment fragment, int count) {
        this.fragment = fragment;
        baseCounter = count;
    }

    @Override
    public void run() {
        // A count of 0 clears the badge and hides the counter view instead of showing 0.
        if (baseCounter == 0) {
            DeviceUtils.setBadge(fragment.activity, 0);
            ((TextView) fragment.view.findViewById(R.id.txtCount)).setVisibility(View.GONE);
        }
        else { //Show Counter
            // Any other count, negative ones included, sets the badge and shows the number as
            // text.
            DeviceUtils.setBadge(fragment.activity, baseCounter);
            ((TextView) fragment.view.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
            ((TextView) fragment.view.findViewById(R.id.txtCount)).setText(StringUtils.toText(baseCounter));
        }
    }
}

/*
 * Applies a pending count in two places: the launcher badge through DeviceUtils.setBadge and the
 * txtCount label inside the map panel's content view. It changes views, so it has to run on the UI
 * thread.
 */
package com.brilelix.driver.main;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class CountBadgeUpdater implements Runnable {

    final DutyMapFragment panel;
    private final int count;

    CountBadgeUpdater(DutyMapFragment panel, int count) {
        this.panel = panel;
        this.count = count;
    }

    @Override
    public void run() {
        // A count of zero hides the count text instead of showing 0. Every other
        // value, negative included, shows it.
        if (count == 0) {
            DeviceUtils.setBadge(panel.activity, 0);
            ((TextView) panel.contentView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
        } else {
            // The badge and the label always get the same number, so a count of 5 sets the badge
            // to 5 and the label to the text form of 5.
            DeviceUtils.setBadge(panel.activity, count);
            ((TextView) panel.contentView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
            ((TextView) panel.contentView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
        }
    }
}

/*
 * Runnable that passes a count to DeviceUtils.setBadge and mirrors it in the txtCount text view of
 * the owning fragment's scheduleView. A count of exactly zero clears the badge and hides that view
 * instead of showing "0".
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class BadgeCountUpdater implements Runnable {

    final ScheduleHistoryFragment owner;
    private final int badgeCount;

    BadgeCountUpdater(ScheduleHistoryFragment fragment, int count) {
        owner = fragment;
        badgeCount = count;
    }

    /**
     * scheduleView must already be inflated, or findViewById is called on null and throws.
     */
    @Override
    public void run() {
        if (badgeCount == 0) {
            DeviceUtils.setBadge(owner.activity, 0);
            ((TextView) owner.scheduleView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
        } else {
            // Any other count, including a negative one, is shown as formatted by StringUtils.toText.
            DeviceUtils.setBadge(owner.activity, badgeCount);
            ((TextView) owner.scheduleView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
            ((TextView) owner.scheduleView.findViewById(R.id.txtCount)).setText(StringUtils.toText(badgeCount));
        }
    }
}

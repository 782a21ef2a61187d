/*
 * Runnable that applies a count fixed at construction: it passes the count to DeviceUtils.setBadge
 * and updates the txtCount label in the fragment's detail view. Zero hides the label. Any other
 * value, negative included, shows the label with the count as text.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class BadgeCountUpdater implements Runnable {
    final OrderDetailFragment owner;
    private final int count;

    BadgeCountUpdater(OrderDetailFragment fragment, int count) {
        owner = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        if (count == 0) {
            DeviceUtils.setBadge(owner.activity, 0);
            ((TextView) owner.detailView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
        } else {
            DeviceUtils.setBadge(owner.activity, count);
            ((TextView) owner.detailView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
            ((TextView) owner.detailView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
        }
    }
}

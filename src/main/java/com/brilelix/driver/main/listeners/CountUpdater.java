package com.brilelix.driver.main.listeners;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

/**
 * Passes count to DeviceUtils.setBadge and shows it in txtCount; a count of 0 hides the label instead. It touches
 * views, so it must run on the UI thread.
 */
class CountUpdater implements Runnable {
    final OrderListFragment owner;
    private final int count;

    CountUpdater(OrderListFragment fragment, final int count) {
                owner = fragment;
                this.count = count;
            }

            @Override
            public void run() {
                if (count == 0) {
                    DeviceUtils.setBadge(owner.activity, 0);
                    ((TextView) owner.rootView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
                } else {
                    DeviceUtils.setBadge(owner.activity, count);
                    ((TextView) owner.rootView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
                    ((TextView) owner.rootView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
                }
            }
        }

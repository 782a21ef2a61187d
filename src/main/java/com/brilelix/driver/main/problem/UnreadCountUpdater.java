package com.brilelix.driver.main.problem;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class UnreadCountUpdater implements Runnable {
    final ProblemHistoryFragment panel;
    private final int count;

    UnreadCountUpdater(final ProblemHistoryFragment fragment, final int count) {
        panel = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        // A count of zero hides the badge. Any other count shows it with the formatted number,
        // and DeviceUtils.setBadge gets the same count.
        if (count == 0) {
            DeviceUtils.setBadge(panel.activity, 0);
            ((TextView) panel.fragmentView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
            return;
        }
        DeviceUtils.setBadge(panel.activity, count);
        ((TextView) panel.fragmentView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
        ((TextView) panel.fragmentView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
    }
}

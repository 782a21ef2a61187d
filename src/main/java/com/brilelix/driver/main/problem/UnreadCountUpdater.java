package com.brilelix.driver.main.problem;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.widget.TextView;

import com.brilelix.driver.R;

class UnreadCountUpdater implements Runnable {
    final ProblemHistoryFragment panel;
    private final int count;

    UnreadCountUpdater(final ProblemHistoryFragment problem_history_fragment, final int i) {
        panel = problem_history_fragment;
        count = i;
    }

    @Override
    public void run() {
        // A count of zero hides the badge (8 is View.GONE). Any other count shows it (0 is
        // View.VISIBLE) with the formatted number, and DeviceUtils.setBadge gets the same count.
        if (count == 0) {
            DeviceUtils.setBadge(panel.activity, 0);
            ((TextView) panel.fragmentView.findViewById(R.id.txtCount)).setVisibility(8);
            return;
        }
        DeviceUtils.setBadge(panel.activity, count);
        ((TextView) panel.fragmentView.findViewById(R.id.txtCount)).setVisibility(0);
        ((TextView) panel.fragmentView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
    }
}

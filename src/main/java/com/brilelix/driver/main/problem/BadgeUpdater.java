/*
 * Shows a pending count on the problem form's header and passes the same count to
 * DeviceUtils.setBadge, as a Runnable that ProblemFragment.updateBadge posts to the UI thread
 * because it touches views.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class BadgeUpdater implements Runnable {
    final ProblemFragment fragment;
    private final int badgeCount;

    BadgeUpdater(ProblemFragment fragment, int mCount) {
        this.fragment = fragment;
        this.badgeCount = mCount;
    }

        @Override
        public void run() {
            // Zero hides the txtCount label; any other value, negative ones included, shows the
            // label with that number.
            if(badgeCount == 0){
				DeviceUtils.setBadge(fragment.activity, 0);
				((TextView) fragment.formView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
			}
            else{
				DeviceUtils.setBadge(fragment.activity, badgeCount);
				((TextView) fragment.formView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
				((TextView) fragment.formView.findViewById(R.id.txtCount)).setText(StringUtils.toText(badgeCount));
			}
        }
    }

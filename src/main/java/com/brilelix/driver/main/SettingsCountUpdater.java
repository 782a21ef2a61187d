/*
 * Puts the waiting count onto the launcher badge through DeviceUtils.setBadge and onto txtCount in
 * the settings view. SettingsFragment queues it through runOnUiThread. It reads fragment.rootView,
 * so it works only after that view has been inflated.
 */
package com.brilelix.driver.main;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class SettingsCountUpdater implements Runnable {

    final SettingsFragment fragment;
    private final int count;

    SettingsCountUpdater(SettingsFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        // Zero hides the count text so no 0 is shown. Any other value shows it.
        if (count == 0) {
            DeviceUtils.setBadge(fragment.activity, 0);
            ((TextView) fragment.rootView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
        } else {
            // The badge and the label always carry the same value.
            DeviceUtils.setBadge(fragment.activity, count);
            ((TextView) fragment.rootView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
            ((TextView) fragment.rootView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
        }
    }
}

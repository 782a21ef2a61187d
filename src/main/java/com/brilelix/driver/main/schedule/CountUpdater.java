package com.brilelix.driver.main.schedule;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;
import android.support.v4.d.StringUtils;

class CountUpdater
implements Runnable {
    final ScheduleEditFragment panel;
    private final int count;

    CountUpdater(ScheduleEditFragment scheduleEditFragment,int count) {
        this.panel = scheduleEditFragment;
        this.count = count;
    }

    @Override
    public void run() {
        // Zero hides the badge rather than showing "0" (View.GONE takes no space); the host still
        // gets 0.
        if (this.count == 0) {
            DeviceUtils.setBadge(this.panel.activity, 0);
            ((TextView)this.panel.contentView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
        } else {
            // Any nonzero count, negative included, shows the badge.
            DeviceUtils.setBadge(this.panel.activity, this.count);
            ((TextView)this.panel.contentView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
            ((TextView)this.panel.contentView.findViewById(R.id.txtCount)).setText(StringUtils.toText(this.count));
        }
    }
}

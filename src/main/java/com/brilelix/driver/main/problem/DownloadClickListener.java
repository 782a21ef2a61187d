package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class DownloadClickListener implements TapListener {
    final ProblemHistoryFragment panel;

    DownloadClickListener(final ProblemHistoryFragment fragment) {
        panel = fragment;
    }

    @Override
    public void onTap(final View view) {
        // The no-record button shows the downloading text first, then the host activity handles
        // the request through showPage.
        panel.noRecordButton.setText(panel.context.getString(R.string.noti_downloading));
        ((Act_Main) panel.activity).showPage(14);
    }
}

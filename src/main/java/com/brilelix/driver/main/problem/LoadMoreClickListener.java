/*
 * Load-more tap handler: shows a more-data message on the host, raises the fragment's page value
 * by 3, and reloads orders with 0 and that value.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class LoadMoreClickListener implements TapListener {
    final ProblemHistoryFragment panel;

    LoadMoreClickListener(final ProblemHistoryFragment fragment) {
        panel = fragment;
    }

    @Override
    public void onTap(final View view) {
        ((Act_Main) panel.activity).showMessage(panel.context.getString(R.string.alert_more_data));
        // The field is changed before the call, so each tap grows it again; for example, 3 becomes
        // 6 and then 9.
        panel.page = panel.page + 3;
        panel.loadOrders(0, panel.page);
    }
}

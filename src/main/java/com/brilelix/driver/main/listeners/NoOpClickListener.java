/*
 * Click listener that does nothing; OrderDetailsUpdater sets it on txtAmount, replacing any
 * earlier handler.
 */
package com.brilelix.driver.main.listeners;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final OrderDetailsUpdater owner;

    NoOpClickListener(OrderDetailsUpdater updater) {
        owner = updater;
    }

    @Override
    public void onClick(View v) {
    }
}

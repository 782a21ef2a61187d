/*
 * Forwards a tap on its view to Act_Main.refreshPage; the tapped view itself is not used.
 */
package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

final class RefreshTapListener implements TapListener {
    transient final Act_Main owner;

    RefreshTapListener(final Act_Main activity) {
        owner = activity;
    }

    @Override
    public void onTap(final View button) {
        owner.refreshPage();
    }
}

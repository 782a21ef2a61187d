package com.brilelix.driver.main;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Forwards a tap to Act_Main.refreshPage(); the view argument is ignored.
 */
final class RefreshTapListener implements bh {
    transient final Act_Main owner;

    RefreshTapListener(final Act_Main outerClass) {
        owner = outerClass;
    }

    @Override
    public void a(final View button) {
        owner.refreshPage();
    }
}

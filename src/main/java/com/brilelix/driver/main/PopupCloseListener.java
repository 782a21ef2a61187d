package com.brilelix.driver.main;

import android.view.View;

/**
 * Close button that cancels the dialog without calling the callback.
 */
class PopupCloseListener implements android.support.v4.view.bh {

    final PhotoPopupDialog dialog;

    PopupCloseListener(PhotoPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(View view) {
        dialog.cancel();
    }

}

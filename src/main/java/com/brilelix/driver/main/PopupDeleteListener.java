package com.brilelix.driver.main;

import android.view.View;

class PopupDeleteListener implements android.support.v4.view.bh {

    final PhotoPopupDialog dialog;

    PopupDeleteListener(PhotoPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(View view) {
        // Deletion is reported before the dialog is cancelled, on every tap of the delete button.
        dialog.callback.delete();
        dialog.cancel();
    }

}

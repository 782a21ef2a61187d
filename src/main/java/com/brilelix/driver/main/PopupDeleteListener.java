/*
 * Delete tap handler in the photo popup. It calls the dialog's callback delete() first and only
 * then cancels the dialog.
 */
package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

class PopupDeleteListener implements TapListener {

    final PhotoPopupDialog dialog;

    PopupDeleteListener(PhotoPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(View view) {
        dialog.callback.delete();
        dialog.cancel();
    }

}

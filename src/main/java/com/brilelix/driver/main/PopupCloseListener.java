/*
 * Back-arrow tap handler in the photo popup; it cancels the dialog without calling the delete
 * callback.
 */
package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.view.View;

class PopupCloseListener implements TapListener {

    final PhotoPopupDialog dialog;

    PopupCloseListener(PhotoPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(View view) {
        dialog.cancel();
    }

}

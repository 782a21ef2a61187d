/*
 * Closes the credit dialog through cancel() when its cancel button is tapped, with no navigation.
 */
package com.brilelix.driver.main.credit;

import android.support.v4.view.TapListener;
import android.view.View;

class CancelClickListener implements TapListener {

    final CreditDialog dialog;

    CancelClickListener(CreditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(View v) {
        dialog.cancel();
    }

}

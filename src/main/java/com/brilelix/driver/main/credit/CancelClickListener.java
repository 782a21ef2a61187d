package com.brilelix.driver.main.credit;

import android.support.v4.view.bh;
import android.view.View;

class CancelClickListener implements bh {

    final CreditDialog dialog;

    CancelClickListener(CreditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(View v) {
        dialog.cancel();
    }

}

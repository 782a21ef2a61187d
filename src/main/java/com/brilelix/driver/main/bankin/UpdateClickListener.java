package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Update handler. The clicked view and the fragment play no part in the action.
 */
class UpdateClickListener implements bh {
    final BankinFragment holder;
    UpdateClickListener(BankinFragment param) {
        super();
        this.holder = param;
    }
    @Override
    public void a(View p) {
        android.support.v4.i.s.a();
    }
}

package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Menu handler. holder.activity must be an Act_Main, or the cast throws ClassCastException.
 */
class MenuClickListener implements TapListener {
    final BankinFragment holder;
    MenuClickListener(BankinFragment param) {
        super();
        this.holder = param;
    }
    @Override
    public void onTap(View p) {
        ((Act_Main) holder.activity).openDrawer();
    }
}

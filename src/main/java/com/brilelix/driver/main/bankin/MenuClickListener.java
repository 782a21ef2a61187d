package com.brilelix.driver.main.bankin;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Menu handler. holder.b must be an Act_Main, or the cast throws ClassCastException.
 */
class MenuClickListener implements bh {
    final BankinFragment holder;
    MenuClickListener(BankinFragment param) {
        super();
        this.holder = param;
    }
    @Override
    public void a(View p) {
        ((Act_Main) holder.b).openDrawer();
    }
}

package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Other-button handler. It passes 7 to Act_Main.showPage, so holder.activity must be an Act_Main.
 */
class OtherClickListener implements TapListener {
    final BankinFragment holder;
    OtherClickListener(BankinFragment param) {
        super();
        this.holder = param;
    }
    @Override
    public void onTap(View p) {
        ((Act_Main) holder.activity).showPage(7);
    }
}

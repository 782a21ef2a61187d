package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Photo handler. It passes 7 to Act_Main.showPage, so holder.b must be an Act_Main.
 */
class PhotoClickListener implements TapListener {
    final BankinFragment holder;
    PhotoClickListener(BankinFragment param) {
        super();
        this.holder = param;
    }
    @Override
    public void onTap(View p) {
        ((Act_Main) holder.activity).showPage(7);
    }
}

/*
 * Handles taps on the bank-in title by calling DeviceUtils.ignore; it reads nothing from the held
 * BankinFragment.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class TitleClickListener implements TapListener {
    final BankinFragment holder;
    TitleClickListener(BankinFragment param) {
        super();
        this.holder = param;
    }
    @Override
    public void onTap(View p) {
        DeviceUtils.ignore();
    }
}

/*
 * Routes each result delivered to the submit fragment's broadcast receiver by its action: a Keys.Z
 * action hands the Keys.g extra to loadBankinItems, a Keys.i action hands it to
 * handleSubmitResult, and any other action is dropped.
 */
package com.brilelix.driver.main.bankin;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class BankinEventListener implements ResultCallback {
    final BankinSubmitFragment fragment;
    BankinEventListener(BankinSubmitFragment param) {
        super();
        this.fragment = param;
    }
    @Override
    public void onResult(String action, Bundle extras) {
        if (Keys.Z.equals(action)) {
            fragment.loadBankinItems(extras.getString(Keys.g));
        } else if (Keys.i.equals(action)) {
            fragment.handleSubmitResult(extras.getString(Keys.g));
        }
    }
}

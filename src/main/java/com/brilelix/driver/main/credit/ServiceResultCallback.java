/*
 * Stores each broadcast action passed on by the fragment's receiver in lastAction; the bundle is
 * ignored.
 */
package com.brilelix.driver.main.credit;

import android.os.Bundle;

import com.brilelix.driver.service.ResultCallback;

class ServiceResultCallback implements ResultCallback {

    final CreditFragment fragment;

    ServiceResultCallback(CreditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String action, Bundle data) {
        fragment.lastAction = action;
    }
}

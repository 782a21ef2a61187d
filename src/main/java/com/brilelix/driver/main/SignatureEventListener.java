package com.brilelix.driver.main;

import android.os.Bundle;

import com.brilelix.driver.service.ResultCallback;

final class SignatureEventListener implements ResultCallback {
    transient final Act_Signature owner;

    SignatureEventListener(final Act_Signature outerClass) {
        owner = outerClass;
    }

    @Override
    public void onResult(final String action, final Bundle data) {
        // Only the a_2.o action is handled, matching what sendSignatureRequest sends. Other
        // actions are ignored.
        if (android.support.v4.h.a_2.o.equals(action))
            owner.handleResponse(data.getString(android.support.v4.h.a_2.g));
    }
}

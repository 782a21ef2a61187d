package com.brilelix.driver.main;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

final class SignatureEventListener implements ResultCallback {
    transient final Act_Signature owner;

    SignatureEventListener(final Act_Signature signature) {
        owner = signature;
    }

    @Override
    public void onResult(final String action, final Bundle data) {
        // Only the Keys.o action is handled, matching what sendSignatureRequest sends. Other
        // actions are ignored.
        if (Keys.o.equals(action))
            owner.handleResponse(data.getString(Keys.g));
    }
}

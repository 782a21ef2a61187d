package com.brilelix.driver.main;

import android.support.v4.f.a.f;
import android.support.v4.f.a.h;

/**
 * Passes each result string unchanged to the wrapped callback, with no filtering of null or empty
 * values.
 */
final class CallbackForwarder implements h {
    /**
     * The parent class instance.
     */
    transient final Act_Main owner;

    private final f callback;

    CallbackForwarder(final Act_Main outerClass,
                      final f wrapped) {
        owner = outerClass;
        callback = wrapped;
    }

    /**
     * @param result The result text.
     */
    @Override
    public void a(final String result) {
        callback.a(result);
    }
}

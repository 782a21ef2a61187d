/*
 * Adapts a ReplyCallback to HttpCallback for Act_Main by passing each reply text unchanged to the
 * wrapped callback. It keeps the owner reference but never uses it here.
 */
package com.brilelix.driver.main;

import android.support.v4.f.a.HttpCallback;
import android.support.v4.f.a.ReplyCallback;

final class StringCallbackForwarder implements HttpCallback {
    /**
     * The parent class instance.
     */
    transient final Act_Main owner;

    private final ReplyCallback callback;

    StringCallbackForwarder(final Act_Main activity,
                            final ReplyCallback wrapped) {
        owner = activity;
        callback = wrapped;
    }

    /**
     * @param result The result text.
     */
    @Override
    public void onReply(final String result) {
        callback.onReply(result);
    }
}

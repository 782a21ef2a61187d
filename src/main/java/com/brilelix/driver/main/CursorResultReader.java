/*
 * Decodes column 0 of each cursor row with a fixed key for Act_Main and closes the cursor in every
 * case. An exception stops the reading but keeps any value already decoded. The wrapped
 * ReplyCallback is called only when some value was read, so an empty cursor calls nothing.
 */
package com.brilelix.driver.main;

import android.database.Cursor;
import android.support.v4.b.a.SqlCallback;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.ReplyCallback;

final class CursorResultReader implements SqlCallback {
    /**
     * The parent class instance.
     */
    transient final Act_Main owner;
    private final ReplyCallback callback;

    CursorResultReader(final Act_Main activity, final ReplyCallback wrapped) {
        owner = activity;
        callback = wrapped;
    }

    @Override
    public void onResult(final Cursor cursor) {
        String result = null;
        try {
            // only the value of the last row is kept
            while (cursor.moveToNext())
                result = StringUtils.decode(cursor
                        .getString(0), "27032015");
        } catch (final Exception e1) {
        } finally {
            cursor.close();
        }
        if (null != result)
            callback.onReply(result);
    }
}

package com.brilelix.driver.main;

import android.database.Cursor;
import android.support.v4.f.a.f;

/**
 * Reads column 0 of each row. An exception stops reading but keeps the value read so far, and the
 * cursor is always closed.
 */
final class CursorResultReader implements android.support.v4.b.a.c_2 {
    /**
     * The parent class instance.
     */
    transient final Act_Main owner;
    private final f callback;

    CursorResultReader(final Act_Main outerClass, final f wrapped) {
        owner = outerClass;
        callback = wrapped;
    }

    @Override
    public void a(final Cursor cursor) {
        String result = null;
        try {
            // only the value of the last row is kept
            while (cursor.moveToNext())
                result = android.support.v4.d.c_2.b(cursor
                        .getString(0), "27032015");
        } catch (final Exception e1) {
        } finally {
            cursor.close();
        }
        // An empty cursor, or a failure before the first row, gives no callback at all.
        if (null != result)
            callback.a(result);
    }
}

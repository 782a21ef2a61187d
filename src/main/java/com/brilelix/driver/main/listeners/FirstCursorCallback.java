package com.brilelix.driver.main.listeners;

import android.database.Cursor;

/**
 * Reads cached order-list rows; only the last row's value is kept and parsed.
 */
class FirstCursorCallback implements android.support.v4.b.a.c_2
{
    final PeriodicRefreshRunnable owner;

    FirstCursorCallback(PeriodicRefreshRunnable runnable)
    {
        owner = runnable;
    }

    @Override
    public void a(Cursor cursor)
    {
        String s = null;
        try
        {
            // A failure mid-read keeps the last value read, the cursor is always closed, and with
            // no rows nothing is parsed.
            while(cursor.moveToNext()) 
            {
                s = android.support.v4.d.c_2.b(cursor.getString(0), "27032015");
            }
        } catch(Exception exception) {
            // keep the last value read before the failure
        } finally {
            cursor.close();
        }
        if(s != null)
            owner.owner.processOrderResponse(s);
    }
}

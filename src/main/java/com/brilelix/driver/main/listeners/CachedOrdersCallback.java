/*
 * Reads the cached rows for the order action, decodes the first column of each row, and passes the
 * last decoded value to the owning fragment's processOrderResponse.
 */
package com.brilelix.driver.main.listeners;

import android.database.Cursor;
import android.support.v4.b.a.SqlCallback;
import android.support.v4.d.StringUtils;

class CachedOrdersCallback implements SqlCallback
{
    final PeriodicRefreshRunnable owner;

    CachedOrdersCallback(PeriodicRefreshRunnable runnable)
    {
        owner = runnable;
    }

    @Override
    public void onResult(Cursor cursor)
    {
        String response = null;
        try
        {
            while(cursor.moveToNext()) 
            {
                response = StringUtils.decode(cursor.getString(0), "27032015");
            }
        } catch(Exception exception) {
            // keep the last value read before the failure
        } finally {
            cursor.close();
        }
        // Nothing is passed on when the cursor had no rows or the first decode threw.
        if(response != null)
            owner.owner.processOrderResponse(response);
    }
}

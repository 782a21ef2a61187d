/*
 * Forwards each received broadcast to a ResultCallback, passing the intent's extras bundle and the
 * action string stored inside that bundle under Keys.b, not the intent's own action.
 */
package com.brilelix.driver.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.h.Keys;

public class ResultBroadcastReceiver extends BroadcastReceiver
{
    private final transient ResultCallback callback;

    public ResultBroadcastReceiver(ResultCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle result  = intent.getExtras();
        String action = result.getString(Keys.b);

        callback.onResult(action, result);
    }
}

/*
 * Broadcast receiver that, once the device has booted, arms a repeating wakeup alarm that sends a
 * broadcast back to this receiver, and on each such alarm starts the socket service unless it is
 * already running.
 */
package com.brilelix.driver.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class Receiver_Boot extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
        {
            Intent tempIntent = new Intent(context, Receiver_Boot.class);
            tempIntent.setAction("restart.alarm.action");

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // First fires at once, then every 300000 ms (five minutes) of elapsed time, waking the
            // device; request code 0 and flags 0.
            am.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    5 * 60 * 1000,
                    PendingIntent.getBroadcast(context, 0, tempIntent, 0));
        }

        else if (intent.getAction().equals("restart.alarm.action")) {
            Service_Socket.startServiceIfNotRunning(context);
        }
    }
}

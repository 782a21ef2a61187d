/*
 * Periodic task that, when the stored Keys.bt value is "7", builds a SqlStatement for the crontab
 * query with ScheduleCursorCallback as its callback, then reposts socket.statusTask.
 */
package com.brilelix.driver.service;

import android.support.v4.a.a.Prefs;
import android.support.v4.b.a.SqlStatement;
import android.support.v4.h.Keys;

class ScheduleCheckTask implements Runnable
{
    final Service_Socket socket;

    ScheduleCheckTask(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void run()
    {
        if ("7".equals(Prefs.get(
                socket.context,
                Prefs.get(socket.context, "rUQu4uth", "SharedPreference"),
                Keys.bt,
                ""
        ))) {
            new SqlStatement(new ScheduleCursorCallback(this), socket.crontabDatabase.crontabQuery(), 1, socket.crontabDatabase.getDatabase());
        }

        // Reposted whatever the stored value, after "getContabTime" milliseconds, 30000 by
        // default.
        socket.handler.postDelayed(
                socket.statusTask,
                Prefs.get(socket.context, "getContabTime", 30000)
        );
    }
}

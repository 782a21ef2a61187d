package com.brilelix.driver.service;

import android.support.v4.a.a.a_2;
import android.support.v4.b.a.b_2;

/**
 * Queries schedules only while the stored value equals "7". It always reposts the status task
 * afterwards.
 */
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
        if ("7".equals(a_2.b(
                socket.context,
                a_2.b(socket.context, "rUQu4uth", "SharedPreference"),
                android.support.v4.h.a_2.bt,
                ""
        ))) {
            new b_2(new ScheduleCursorCallback(this), socket.driverState.crontabQuery(), 1, socket.driverState.getDatabase());
        }

        // Posted in both cases so the check keeps repeating. The default delay is 30000 ms (30 s).
        socket.handler.postDelayed(
                socket.statusTask,
                a_2.b(socket.context, "getContabTime", 30000)
        );
    }
}

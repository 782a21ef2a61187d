/*
 * Periodic task that sends a position update only when the gate below passes, and in every case
 * reposts socket.syncTask on socket.handler, so each run schedules the next.
 */
package com.brilelix.driver.service;

import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.DeviceUtils;

class ConnectionCheckTask implements Runnable
{
    final Service_Socket socket;

    ConnectionCheckTask(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void run()
    {
        // Needs DeviceUtils.isOnline(context), the stored "jA6rusPA" flag, a stored value other than StringUtils.D, and a
        // connected monitor.
        if (DeviceUtils.isOnline(socket.context)
                && Prefs.get(socket.context, Prefs.get(socket.context, "rUQu4uth", "SharedPreference"), "jA6rusPA", false)
                && !StringUtils.D.equals(Prefs.get(socket.context, Prefs.get(socket.context, "rUQu4uth", "SharedPreference"),
                        Keys.br, StringUtils.D))
                && socket.monitor != null && socket.monitor.isConnected())
        {
            socket.sendPositionUpdate();
            // Repost after the delay stored under "HuchA6ha", which is 180000 ms (three minutes)
            // when nothing is stored.
            socket.handler.postDelayed(
                    socket.syncTask,
                    Prefs.get(socket.context, "HuchA6ha", 180000)
            );
        }
        else
        {
            // While any condition fails, nothing is sent and the check is retried after a fixed
            // 60000 ms, one minute.
            socket.handler.postDelayed(socket.syncTask, 60000L);
        }
    }
}

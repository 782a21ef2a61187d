package com.brilelix.driver.service;

import android.support.v4.a.a.a_2;
import android.support.v4.d.c_2;
import android.support.v4.i.s;

/**
 * Sends a position update only when every condition holds. Otherwise it tries again sooner.
 */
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
        // Needs s.a(context), the stored "jA6rusPA" flag, a stored value other than c_2.D, and a
        // connected monitor.
        if (s.a(socket.context)
                && a_2.b(socket.context, a_2.b(socket.context, "rUQu4uth", "SharedPreference"), "jA6rusPA", false)
                && !c_2.D.equals(a_2.b(socket.context, a_2.b(socket.context, "rUQu4uth", "SharedPreference"),
                        android.support.v4.h.a_2.br, c_2.D))
                && socket.monitor != null && socket.monitor.isConnected())
        {
            socket.sendPositionUpdate();
            // On success the next run waits "HuchA6ha", default 180000 ms (3 min). When the
            // conditions fail it waits 60000 ms (1 min).
            socket.handler.postDelayed(
                    socket.syncTask,
                    a_2.b(socket.context, "HuchA6ha", 180000)
            );
        }
        else
        {
            socket.handler.postDelayed(socket.syncTask, 60000L);
        }
    }
}

/*
 * Socket connection listener that ties the service's periodic tasks to the connection: on open it
 * calls refresh, scheduleSync and scheduleStatusCheck; on close it cancels pending noticeTask,
 * syncTask and statusTask callbacks before calling startSync; each message goes to
 * dispatchMessage.
 */
package com.brilelix.driver.service;

import android.support.v4.socket.SocketConnection;
import android.support.v4.socket.SocketListener;

class SocketEventListener implements SocketListener
{
    final Service_Socket socket;

    SocketEventListener(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void onClose()
    {
        socket.handler.removeCallbacks(socket.noticeTask);
        socket.handler.removeCallbacks(socket.syncTask);
        socket.handler.removeCallbacks(socket.statusTask);

        socket.startSync();
    }

    @Override
    public void onOpen(SocketConnection connection)
    {
        socket.refresh();
        socket.scheduleSync();
        socket.scheduleStatusCheck();
    }

    @Override
    public void onMessage(String message)
    {
        socket.dispatchMessage(message);
    }
}

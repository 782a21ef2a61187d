package com.brilelix.driver.service;

import android.support.v4.f.a.h;

/**
 * Uses the reply to remove matching entries from the outgoing queue.
 */
class SocketDataListener implements h
{
    final Service_Socket socket;

    SocketDataListener(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void a(String response)
    {
        socket.removeQueuedMessages(response);
    }
}

package com.brilelix.driver.service;

import android.support.v4.f.a.h;

/**
 * Passes the reply on to session end handling.
 */
class SocketReplyListener implements h
{
    final Service_Socket socket;

    SocketReplyListener(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void a(String response)
    {
        socket.handleSessionEnd(response);
    }
}

package com.brilelix.driver.service;

import android.support.v4.f.a.h;

/**
 * Passes the reply on to session start handling.
 */
class SocketCommandListener implements h
{
    final Service_Socket socket;

    SocketCommandListener(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void a(String response)
    {
        socket.handleSessionStart(response);
    }
}

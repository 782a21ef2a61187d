/*
 * Binder that holds a Service_Socket and returns it unchanged from getSocket to whoever holds this
 * binder.
 */
package com.brilelix.driver.service;

import android.os.Binder;

public class SocketBinder extends Binder
{
    final Service_Socket socket;

    public SocketBinder(Service_Socket socket)
    {
        this.socket = socket;
    }

    public Service_Socket getSocket()
    {
        return socket;
    }
}

/*
 * Runnable whose every run makes one call to socket.sendRegistration on the held Service_Socket.
 */
package com.brilelix.driver.service;

class SocketStartTask implements Runnable
{
    final Service_Socket socket;

    SocketStartTask(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void run()
    {
        socket.sendRegistration();
    }
}

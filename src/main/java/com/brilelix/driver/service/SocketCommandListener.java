/*
 * HTTP reply callback that passes every response, unparsed and unfiltered, to
 * socket.handleSessionStart on the Service_Socket it was built with.
 */
package com.brilelix.driver.service;

import android.support.v4.f.a.HttpCallback;

class SocketCommandListener implements HttpCallback
{
    final Service_Socket socket;

    SocketCommandListener(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void onReply(String response)
    {
        socket.handleSessionStart(response);
    }
}

/*
 * HTTP reply callback that passes every response, unparsed and unfiltered, to
 * socket.handleSessionEnd on the Service_Socket given at construction.
 */
package com.brilelix.driver.service;

import android.support.v4.f.a.HttpCallback;

class SocketReplyListener implements HttpCallback
{
    final Service_Socket socket;

    SocketReplyListener(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void onReply(String response)
    {
        socket.handleSessionEnd(response);
    }
}

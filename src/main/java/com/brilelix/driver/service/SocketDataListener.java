/*
 * HTTP reply callback that passes every response, unparsed and unfiltered, to
 * socket.removeQueuedMessages on the Service_Socket given at construction.
 */
package com.brilelix.driver.service;

import android.support.v4.f.a.HttpCallback;

class SocketDataListener implements HttpCallback
{
    final Service_Socket socket;

    SocketDataListener(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void onReply(String response)
    {
        socket.removeQueuedMessages(response);
    }
}

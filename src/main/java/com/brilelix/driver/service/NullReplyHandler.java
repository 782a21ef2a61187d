/*
 * HTTP reply callback whose onReply ignores the response text; it only keeps the Service_Socket it
 * was built with.
 */
package com.brilelix.driver.service;

import android.support.v4.f.a.HttpCallback;

class NullReplyHandler implements HttpCallback
{
    final Service_Socket socket;

    NullReplyHandler(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void onReply(String response)
    {
        // we do nothing with the result
    }
}

package com.brilelix.driver.service;

import android.support.v4.f.a.h;

/**
 * For requests whose reply is not needed. The response is ignored.
 */
class NullReplyHandler implements h
{
    final Service_Socket socket;

    NullReplyHandler(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void a(String response)
    {
        // we do nothing with the result
    }
}

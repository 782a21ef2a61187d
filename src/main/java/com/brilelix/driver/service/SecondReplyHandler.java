package com.brilelix.driver.service;

import android.support.v4.f.a.h;

/**
 * Hands the reply to the af request over to new order handling.
 */
class SecondReplyHandler implements h
{
    final StatusReportTask task;

    SecondReplyHandler(StatusReportTask task)
    {
        this.task = task;
    }

    @Override
    public void a(String response)
    {
        task.socket.handleNewOrders(response);
    }
}

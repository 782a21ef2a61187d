package com.brilelix.driver.service;

import android.support.v4.f.a.h;

/**
 * Hands the reply to the ai request over to order notification handling.
 */
class FirstReplyHandler implements h
{
    final StatusReportTask task;

    FirstReplyHandler(StatusReportTask task)
    {
        this.task = task;
    }

    @Override
    public void a(String response)
    {
        task.socket.handleOrderNotifications(response);
    }
}

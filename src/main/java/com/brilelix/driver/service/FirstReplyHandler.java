/*
 * HTTP reply callback for the first of StatusReportTask's two separate posts; passes the raw reply
 * to socket.handleOrderNotifications.
 */
package com.brilelix.driver.service;

import android.support.v4.f.a.HttpCallback;

class FirstReplyHandler implements HttpCallback
{
    final StatusReportTask task;

    FirstReplyHandler(StatusReportTask task)
    {
        this.task = task;
    }

    @Override
    public void onReply(String response)
    {
        task.socket.handleOrderNotifications(response);
    }
}

/*
 * HTTP reply callback for the second of StatusReportTask's two separate posts; hands the raw reply
 * to socket.handleNewOrders.
 */
package com.brilelix.driver.service;

import android.support.v4.f.a.HttpCallback;

class SecondReplyHandler implements HttpCallback
{
    final StatusReportTask task;

    SecondReplyHandler(StatusReportTask task)
    {
        this.task = task;
    }

    @Override
    public void onReply(String response)
    {
        task.socket.handleNewOrders(response);
    }
}

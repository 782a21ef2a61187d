/*
 * Handles the reply to a PeriodicPollTask request. A non-empty reply is parsed in Dates.DATE_TIME
 * format and passed to Dates.setClock; empty text or a parse failure leaves the clock as it was.
 */
package com.brilelix.driver.main;

import android.support.v4.d.StringUtils;
import android.support.v4.f.a.ReplyCallback;
import android.support.v4.i.Dates;

import java.text.ParseException;

final class PollResultHandler implements ReplyCallback {
    /**
     * The parent class instance.
     */
    transient final PeriodicPollTask owner;

    PollResultHandler(final PeriodicPollTask task) {
        owner = task;
    }

    /**
     * @param result The result text.
     */
    @Override
    public void onReply(final String result) {
        if (!StringUtils.isEmpty(result))
            try {
                Dates.setClock(Dates.parse(Dates.DATE_TIME, result));
            } catch (final ParseException e1) {
            }
    }
}

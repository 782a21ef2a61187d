package com.brilelix.driver.main;

import android.support.v4.f.a.f;
import android.support.v4.i.d;

import java.text.ParseException;

/**
 * Parse failures are ignored, so a malformed reply changes nothing. Results failing the first
 * check are dropped without action.
 */
final class PollResultHandler implements f {
    /**
     * The parent class instance.
     */
    transient final PeriodicPollTask owner;

    PollResultHandler(final PeriodicPollTask outerClass) {
        owner = outerClass;
    }

    /**
     * @param result The result text.
     */
    @Override
    public void a(final String result) {
        if (!android.support.v4.d.c_2.a(result))
            try {
                d.a(d.a(d.d, result));
            } catch (final ParseException e1) {
            }
    }
}

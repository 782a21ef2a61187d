package com.brilelix.driver.main;

import org.json.simple.JSONObject;

/**
 * Sends a poll request, then schedules postInitTask rather than itself. The delay comes from
 * stored "Pesu8reT", default 180000 ms (3 minutes).
 */
final class PeriodicPollTask implements Runnable {
    /**
     * The parent class instance.
     */
    transient final Act_Main owner;

    PeriodicPollTask(final Act_Main outerClass) {
        owner = outerClass;
    }

    @Override
    public void run() {
        // Once the activity is finishing, nothing is sent or rescheduled, so the polling chain
        // ends here.
        if (!owner.b.isFinishing()) {
            final JSONObject obj = new JSONObject();
            obj.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.bj);
            obj.put(android.support.v4.h.a_2.br,
                    android.support.v4.a.a.a_2.b(owner.b,
                            android.support.v4.a.a.a_2.b(owner.b, "rUQu4uth",
                                    "SharedPreference"),
                            android.support.v4.h.a_2.br,
                            android.support.v4.d.c_2.D));
            ((Act_Main) owner.b).sendRequest(obj,
                    new PollResultHandler(this), true);
            owner.handler
                    .postDelayed(
                            owner.postInitTask,
                            android.support.v4.a.a.a_2.b(
                                    owner.b,
                                    "Pesu8reT", 180000)
                    );
        }
    }
}

package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import org.json.simple.JSONObject;

/**
 * Sends a poll request, then schedules the activity's pollTask rather than itself. The delay
 * comes from stored "Pesu8reT", default 180000 ms (3 minutes).
 */
final class PeriodicPollTask implements Runnable {
    /**
     * The parent class instance.
     */
    transient final Act_Main owner;

    PeriodicPollTask(final Act_Main activity) {
        owner = activity;
    }

    @Override
    public void run() {
        // Once the activity is finishing, nothing is sent or rescheduled, so the polling chain
        // ends here.
        if (!owner.isFinishing()) {
            final JSONObject obj = new JSONObject();
            obj.put(Keys.b, Keys.bj);
            obj.put(Keys.br,
                    Prefs.get(owner,
                            Prefs.get(owner, "rUQu4uth",
                                    "SharedPreference"),
                            Keys.br,
                            StringUtils.D));
            owner.sendRequest(obj,
                    new PollResultHandler(this), true);
            owner.handler
                    .postDelayed(
                            owner.pollTask,
                            Prefs.get(
                                    owner,
                                    "Pesu8reT", 180000)
                    );
        }
    }
}

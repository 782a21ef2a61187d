package com.brilelix.driver.main;

import android.support.v4.a.a.Prefs;
import com.brilelix.driver.R;

final class DutyStatusRunnable implements Runnable {
    transient final Act_Main owner;

    DutyStatusRunnable(final Act_Main activity) {
        owner = activity;
    }

    @Override
    public void run() {
        // Reads boolean "jA6rusPA", default false. When true, page 7 is shown and the duty_on
        // text is stored; otherwise page 1 is shown.
        if (Prefs
                .get(owner,
                        Prefs.get(owner, "rUQu4uth",
                                "SharedPreference"),
                        "jA6rusPA", false)) {
            owner.showPage(7);
            owner.saveSessionToken(owner.context.getString(R.string.duty_on));
        } else
            owner.showPage(1);
    }
}

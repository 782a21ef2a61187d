package com.brilelix.driver.main;

import com.brilelix.driver.R;

final class DutyStatusRunnable implements Runnable {
    transient final Act_Main owner;

    DutyStatusRunnable(final Act_Main outerClass) {
        owner = outerClass;
    }

    @Override
    public void run() {
        // Reads boolean "jA6rusPA", default false. When true, message 7 is shown and the duty_on
        // text is stored; otherwise message 1 is shown.
        if (android.support.v4.a.a.a_2
                .b(owner.b,
                        android.support.v4.a.a.a_2.b(owner.b, "rUQu4uth",
                                "SharedPreference"),
                        "jA6rusPA", false)) {
            owner.showMessage(7);
            owner.saveSessionToken(owner.c_3.getString(R.string.duty_on));
        } else
            owner.showMessage(1);
    }
}

package com.brilelix.driver.main;

import android.content.DialogInterface;
import android.widget.TextView;

class VibrateChoiceListener implements DialogInterface.OnClickListener {

    final VibrateOptionListener parent;
    private final TextView valueView;
    private final String[] options;

    VibrateChoiceListener(VibrateOptionListener parent, TextView valueView, String[] options) {
        this.parent = parent;
        this.valueView = valueView;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stores the pick only when it differs from the stored value (default 1). The label is
        // then re-read from the store, so it shows what was saved.
        if (which != android.support.v4.a.a.a_2.b(parent.fragment.b, android.support.v4.a.a.a_2.b(parent.fragment.b, "rUQu4uth", "SharedPreference"), "isVibrate", 1)) {
            android.support.v4.a.a.a_2.a(parent.fragment.b, android.support.v4.a.a.a_2.b(parent.fragment.b,
                    "rUQu4uth", "SharedPreference"), "isVibrate", which);
            valueView.setText(android.support.v4.d.c_2.a(options[android.support.v4.a.a.a_2.b(parent.fragment.b,
                    android.support.v4.a.a.a_2.b(parent.fragment.b, "rUQu4uth", "SharedPreference"), "isVibrate", 1)], " ", " "));
        }
        // The dialog closes on every pick, including an unchanged one.
        dialog.cancel();
    }
}

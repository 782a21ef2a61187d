package com.brilelix.driver.main;

import android.content.DialogInterface;
import android.widget.TextView;

class KeepNotiChoiceListener implements DialogInterface.OnClickListener {

    final KeepNotiOptionListener parent;
    private final TextView valueView;
    private final String[] options;

    KeepNotiChoiceListener(KeepNotiOptionListener parent, TextView valueView, String[] options) {
        this.parent = parent;
        this.valueView = valueView;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The default here is 0, not 1, and must stay in line with SettingsFragment. The store is
        // written only on change.
        if (which != android.support.v4.a.a.a_2.b(parent.fragment.b, android.support.v4.a.a.a_2.b(parent.fragment.b, "rUQu4uth", "SharedPreference"), "rUCuge3a", 0)) {
            android.support.v4.a.a.a_2.a(parent.fragment.b, android.support.v4.a.a.a_2.b(parent.fragment.b,
                    "rUQu4uth", "SharedPreference"), "rUCuge3a", which);
            valueView.setText(android.support.v4.d.c_2.a(options[android.support.v4.a.a.a_2.b(parent.fragment.b,
                    android.support.v4.a.a.a_2.b(parent.fragment.b, "rUQu4uth", "SharedPreference"), "rUCuge3a", 0)], " ", " "));
        }
        // Closes the dialog whether or not the value changed.
        dialog.cancel();
    }
}

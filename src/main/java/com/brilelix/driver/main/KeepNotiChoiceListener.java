/*
 * Applies a pick from the dialog that KeepNotiOptionListener opens. An index that differs from the
 * one stored under "rUCuge3a" is saved, and the row label is rebuilt from the stored value. The
 * dialog closes either way.
 */
package com.brilelix.driver.main;

import android.content.DialogInterface;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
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
        // This read uses default 0, the same as SettingsFragment, so with nothing stored, picking
        // index 0 changes nothing.
        if (which != Prefs.get(parent.fragment.activity, Prefs.get(parent.fragment.activity, "rUQu4uth", "SharedPreference"), "rUCuge3a", 0)) {
            Prefs.put(parent.fragment.activity, Prefs.get(parent.fragment.activity,
                    "rUQu4uth", "SharedPreference"), "rUCuge3a", which);
            // The label comes from the value read back, so that value has to stay a valid index
            // into options.
            valueView.setText(StringUtils.join(options[Prefs.get(parent.fragment.activity,
                    Prefs.get(parent.fragment.activity, "rUQu4uth", "SharedPreference"), "rUCuge3a", 0)], " ", " "));
        }
        dialog.cancel();
    }
}

/*
 * Applies a pick from the dialog that VibrateOptionListener opens. An index that differs from the
 * one stored under "isVibrate" is saved, and the row label is rebuilt from the stored value. The
 * dialog closes either way.
 */
package com.brilelix.driver.main;

import android.content.DialogInterface;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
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
        // This read uses default 1, the same as SettingsFragment, so with nothing stored, picking
        // index 1 changes nothing.
        if (which != Prefs.get(parent.fragment.activity, Prefs.get(parent.fragment.activity, "rUQu4uth", "SharedPreference"), "isVibrate", 1)) {
            Prefs.put(parent.fragment.activity, Prefs.get(parent.fragment.activity,
                    "rUQu4uth", "SharedPreference"), "isVibrate", which);
            // The label comes from the value read back, so that value has to stay a valid index
            // into options.
            valueView.setText(StringUtils.join(options[Prefs.get(parent.fragment.activity,
                    Prefs.get(parent.fragment.activity, "rUQu4uth", "SharedPreference"), "isVibrate", 1)], " ", " "));
        }
        dialog.cancel();
    }
}

/*
 * Applies a pick from the dialog that ScrollOptionListener opens. An index that differs from the
 * one stored under "hoqHacqwecIHcb" is saved, and the row label is rebuilt from the stored value.
 * The dialog closes either way.
 */
package com.brilelix.driver.main;

import android.content.DialogInterface;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.widget.TextView;

class ScrollChoiceListener implements DialogInterface.OnClickListener {

    final ScrollOptionListener parent;
    private final TextView valueView;
    private final String[] options;

    ScrollChoiceListener(ScrollOptionListener parent, TextView valueView, String[] options) {
        this.parent = parent;
        this.valueView = valueView;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This read uses default 1, the same as SettingsFragment, so with nothing stored, picking
        // index 1 changes nothing.
        if (which != Prefs.get(parent.fragment.activity, Prefs.get(parent.fragment.activity, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1)) {
            Prefs.put(parent.fragment.activity, Prefs.get(parent.fragment.activity,
                    "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", which);
            // The label comes from the value read back, so that value has to stay a valid index
            // into options.
            valueView.setText(StringUtils.join(options[Prefs.get(parent.fragment.activity,
                    Prefs.get(parent.fragment.activity, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1)], " ", " "));
        }
        dialog.cancel();
    }
}

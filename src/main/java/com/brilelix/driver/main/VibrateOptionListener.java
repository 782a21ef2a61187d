package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.support.v4.widget.ChoiceDialog;
import android.view.View;
import android.widget.TextView;

/**
 * Tap on the vibrate row builds a ChoiceDialog over the yes/no options and reports the pick to
 * VibrateChoiceListener.
 */
class VibrateOptionListener implements TapListener {

    final SettingsFragment fragment;
    private final String[] options;
    private final TextView valueView;

    VibrateOptionListener(SettingsFragment fragment, String[] options, TextView valueView) {
        this.fragment = fragment;
        this.options = options;
        this.valueView = valueView;
    }

    @Override
    public void onTap(View view) {
        new ChoiceDialog(fragment.activity, options, null, new VibrateChoiceListener(this, valueView, options));
    }
}

package com.brilelix.driver.main;

import android.support.v4.view.TapListener;
import android.support.v4.widget.ChoiceDialog;
import android.view.View;

/**
 * Tap on the language row builds a ChoiceDialog over the language names and reports the pick to
 * LanguageChoiceListener.
 */
class LanguageOptionListener implements TapListener {

    final SettingsFragment fragment;
    private final String[] options;

    LanguageOptionListener(SettingsFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onTap(View view) {
        new ChoiceDialog(fragment.activity, options, null, new LanguageChoiceListener(this));
    }
}

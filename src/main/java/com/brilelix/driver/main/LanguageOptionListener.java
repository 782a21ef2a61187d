package com.brilelix.driver.main;

import android.view.View;

/**
 * Tap on the language row builds an ax over the language names and reports the pick to
 * LanguageChoiceListener.
 */
class LanguageOptionListener implements android.support.v4.view.bh {

    final SettingsFragment fragment;
    private final String[] options;

    LanguageOptionListener(SettingsFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void a(View view) {
        new android.support.v4.widget.ax(fragment.b, options, null, new LanguageChoiceListener(this));
    }
}

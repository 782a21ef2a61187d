package com.brilelix.driver.main;

import android.view.View;
import android.widget.TextView;

/**
 * Tap on the preview row builds an ax over the yes/no options and reports the pick to
 * PreviewChoiceListener.
 */
class PreviewOptionListener implements android.support.v4.view.bh {

    final SettingsFragment fragment;
    private final String[] options;
    private final TextView valueView;

    PreviewOptionListener(SettingsFragment fragment, String[] options, TextView valueView) {
        this.fragment = fragment;
        this.options = options;
        this.valueView = valueView;
    }

    @Override
    public void a(View view) {
        new android.support.v4.widget.ax(fragment.b, options, null, new PreviewChoiceListener(this, valueView, options));
    }
}

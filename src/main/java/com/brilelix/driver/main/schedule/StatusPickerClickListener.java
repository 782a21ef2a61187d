/*
 * Click handler for the status label that opens a ChoiceDialog of the given options. It hands the
 * clicked view to StatusPickerDialogListener so the chosen text can be shown there.
 */
package com.brilelix.driver.main.schedule;

import android.support.v4.widget.ChoiceDialog;
import android.view.View;

class StatusPickerClickListener
        implements android.view.View.OnClickListener {

    final ScheduleEditFragment owner;
    private final String options[];

    StatusPickerClickListener(ScheduleEditFragment fragment, String statusOptions[]) {
        owner = fragment;
        options = statusOptions;
    }

    @Override
    public void onClick(View view) {
        new ChoiceDialog(owner.activity, options, null, new StatusPickerDialogListener(this, options, view));
    }
}

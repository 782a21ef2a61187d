/*
 * Dialog callback that stores the chosen option as the edit fragment's statusLabel, shows it on
 * the clicked view and cancels the dialog.
 */
package com.brilelix.driver.main.schedule;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

class StatusPickerDialogListener
        implements android.content.DialogInterface.OnClickListener {

    final StatusPickerClickListener owner;
    private final String options[];
    private final View anchorView;

    StatusPickerDialogListener(StatusPickerClickListener clickListener, String statusOptions[], View view) {
        owner = clickListener;
        options = statusOptions;
        anchorView = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes options directly, so it must lie between 0 and options.length - 1;
        // ScheduleEditFragment supplies two options.
        owner.owner.statusLabel = options[which];
        ((TextView) anchorView).setText(owner.owner.statusLabel);
        dialog.cancel();
    }
}

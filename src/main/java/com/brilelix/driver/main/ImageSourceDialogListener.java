/*
 * Handles a choice in a two-item dialog on Act_Main. Before launching anything, it stores under
 * "Cheme7us", in the preference file named under "rUQu4uth", a name joined from the current time
 * in R.string.format_unifile and fixed StringUtils pieces. Item 0 opens ImageEditor with method
 * ACTION_PICK under request code 99; any other item opens it with ACTION_IMAGE_CAPTURE under code
 * 110, so results return to Act_Main. If no activity handles the intent, the exception is
 * swallowed and the dialog still closes.
 */
package com.brilelix.driver.main;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.ImageEditor;
import android.support.v4.d.StringUtils;
import android.support.v4.i.Dates;
import com.brilelix.driver.R;

import java.util.Date;

final class ImageSourceDialogListener implements
        DialogInterface.OnClickListener {
    transient final Act_Main owner;

    ImageSourceDialogListener(final Act_Main activity) {
        owner = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog,
                        final int item) {
        Prefs.put(owner,
                Prefs.get(owner, "rUQu4uth",
                        "SharedPreference"),
                "Cheme7us",
                StringUtils.join(
                        Dates.format(owner.context.getString(R.string.format_unifile), new Date()),
                        StringUtils.g, StringUtils.aA,
                        StringUtils.r, StringUtils.L
                )
        );
        try {
            if (item == 0) {
                final Intent intent = new Intent(owner, ImageEditor.class);
                final Bundle bundle = new Bundle();
                bundle.putString("method",
                        Intent.ACTION_PICK);
                intent.putExtras(bundle);
                owner.startActivityForResult(intent, 99);
            } else {
                final Intent intent = new Intent(owner, ImageEditor.class);
                final Bundle bundle = new Bundle();
                bundle.putString("method",
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtras(bundle);
                owner.startActivityForResult(intent, 110);
            }
        } catch (final ActivityNotFoundException e) {
        }
        dialog.cancel();
    }
}

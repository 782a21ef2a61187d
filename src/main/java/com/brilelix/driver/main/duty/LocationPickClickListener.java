/*
 * Turns the picked index into a group id and asks the fragment to confirm going on duty with it.
 * The index is looked up in groupIds, so that list must match groupNames position for position.
 */
package com.brilelix.driver.main.duty;

import android.content.DialogInterface;

import com.brilelix.driver.main.Act_Main;

class LocationPickClickListener implements DialogInterface.OnClickListener {

    final LocationPickTouchListener outer;

    LocationPickClickListener(LocationPickTouchListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        outer.outer.confirmDutyOn(
                new String[]{(String) ((Act_Main) outer.outer.activity).groupIds.get(item)});
        dialog.cancel();
    }
}

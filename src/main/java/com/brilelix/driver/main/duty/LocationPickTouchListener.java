/*
 * Tap handler for the start button when the Keys.aW preference is 999999999. It builds a
 * ChoiceDialog from the activity's groupNames and passes the chosen index to
 * LocationPickClickListener, which maps it into groupIds.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.view.TapListener;
import android.support.v4.widget.ChoiceDialog;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class LocationPickTouchListener implements TapListener {

    final DutyFragment outer;

    LocationPickTouchListener(DutyFragment outer) {
        this.outer = outer;
    }

    // lets the driver pick one of the group names
    @Override
    public void onTap(final View v) {
        new ChoiceDialog(
                outer.activity,
                (String[]) ((Act_Main) outer.activity).groupNames
                        .toArray(new String[((Act_Main) outer.activity).groupNames.size()]),
                null,
                new LocationPickClickListener(this));
    }
}

package com.brilelix.driver.main.duty;

import android.support.v4.view.TapListener;
import android.view.View;

/**
 * Sends the ids from the latest position scan, which may be none.
 */
class LocationListTouchListener implements TapListener {

    final DutyFragment outer;

    LocationListTouchListener(DutyFragment outer) {
        this.outer = outer;
    }

    // asks to go on duty with the ids found nearby
    @Override
    public void onTap(final View v) {
        outer.confirmDutyOn(
                (String[]) outer.nearbyIds.toArray(new String[outer.nearbyIds.size()]));
    }
}

/*
 * Sets the range label and the duty buttons on the UI thread.
 */
package com.brilelix.driver.main.duty;


import android.support.v4.a.a.Prefs;
import com.brilelix.driver.R;

class DutyStatusUpdater implements Runnable {
    
    final DutyFragment outer;
    private final boolean inRange;
    
    DutyStatusUpdater(DutyFragment outer, boolean inRange) {
        this.outer = outer;
        this.inRange = inRange;
    }
    
    @Override
    public void run() {
        // In range, it enables the end button when the on-duty flag is set and the start button
        // when it is not. It disables neither button in this case.
        if (inRange) {
            outer.subHeader.setText(outer.context.getString(R.string.duty_in_range));
            boolean onDuty = Prefs.get(outer.activity, 
                    Prefs.get(outer.activity, "rUQu4uth", "SharedPreference"), "jA6rusPA", false);
            if (onDuty && !outer.endButton.isEnabled()) {
                outer.endButton.setEnabled(true);
            }
            if (!onDuty && !outer.startButton.isEnabled()) {
                outer.startButton.setEnabled(true);
            }
        } else {
            // Out of range, both buttons are disabled whatever the duty state.
            outer.startButton.setEnabled(false);
            outer.endButton.setEnabled(false);
            outer.subHeader.setText(outer.context.getString(R.string.duty_location_out_range));
        }
    }
}

/*
 * Writes the header sub-label on the UI thread with a leading space. A true flag gives the
 * out-of-range text and a false flag gives the disabled text.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.d.StringUtils;
import com.brilelix.driver.R;

class RangeLabelUpdater implements Runnable {
    
    final DutyFragment outer;
    private final boolean inRange;
    
    RangeLabelUpdater(DutyFragment outer, boolean inRange) {
        this.outer = outer;
        this.inRange = inRange;
    }
    
    @Override
    public void run() {
        if (inRange) {
            outer.subHeader.setText(StringUtils.join(new String[] {
                " ", outer.context.getString(R.string.duty_location_out_range)
            }));
        } else {
            outer.subHeader.setText(StringUtils.join(new String[] {
                " ", outer.context.getString(R.string.duty_location_disable)
            }));
        }
    }
}

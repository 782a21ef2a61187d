/*
 * A tap reports order "0" with status "9998", whose method key DutyServiceListener routes to
 * handleDutyOnResult.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.view.TapListener;
import android.view.View;

class DutyOnTouchListener implements TapListener {
    
    final DutyFragment outer;
    
    DutyOnTouchListener(DutyFragment outer) {
        this.outer = outer;
    }
    
    @Override
    public void onTap(final View v) {
        outer.sendOrderStatus("0", "9998");
    }
}

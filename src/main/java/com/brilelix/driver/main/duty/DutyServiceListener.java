package com.brilelix.driver.main.duty;

import android.support.v4.h.a_2;
import android.os.Bundle;

import com.brilelix.driver.service.ResultCallback;

/**
 * Routes service results to the fragment by method name and ignores other methods. A missing
 * RESULT is passed on as null.
 */
class DutyServiceListener implements ResultCallback {
    
    final DutyFragment outer;
    
    DutyServiceListener(DutyFragment outer) {
        this.outer = outer;
    }
    
    @Override
    public void onResult(final String method, final Bundle data) {
        if (a_2.l.equals(method)) {
            outer.handleDutyOnResult(data.getString(a_2.g));
        } else if (a_2.N.equals(method)) {
            outer.handleDutyOffResult(data.getString(a_2.g));
        } else if (a_2.aq.equals(method)) {
            outer.handleRecordsResult(data.getString(a_2.g));
        }
    }
}

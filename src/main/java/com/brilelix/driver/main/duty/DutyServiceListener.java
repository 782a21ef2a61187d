/*
 * Dispatches service results by method name: Keys.l goes to the duty-on handler, Keys.N to the
 * duty-off handler and Keys.aq to the records handler. Each receives the reply string stored under
 * Keys.g. Other methods are ignored.
 */
package com.brilelix.driver.main.duty;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class DutyServiceListener implements ResultCallback {
    
    final DutyFragment outer;
    
    DutyServiceListener(DutyFragment outer) {
        this.outer = outer;
    }
    
    @Override
    public void onResult(final String method, final Bundle data) {
        if (Keys.l.equals(method)) {
            outer.handleDutyOnResult(data.getString(Keys.g));
        } else if (Keys.N.equals(method)) {
            outer.handleDutyOffResult(data.getString(Keys.g));
        } else if (Keys.aq.equals(method)) {
            outer.handleRecordsResult(data.getString(Keys.g));
        }
    }
}

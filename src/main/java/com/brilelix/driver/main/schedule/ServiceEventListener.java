/*
 * Service callback that calls the fragment's loadSchedules only when the action equals "hoqHIHcb";
 * every other action, and its bundle, is ignored.
 */
package com.brilelix.driver.main.schedule;

import android.os.Bundle;

import com.brilelix.driver.service.ResultCallback;

class ServiceEventListener implements ResultCallback {
    final ScheduleHistoryFragment owner;

    ServiceEventListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onResult(String action, Bundle result) {
        // Calling equals on the literal means a null action is ignored instead of throwing.
        if ("hoqHIHcb".equals(action)) {
            owner.loadSchedules();
        }
    }
}

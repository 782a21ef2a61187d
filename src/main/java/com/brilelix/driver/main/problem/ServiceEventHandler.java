/*
 * Routes results that eventDispatcher receives: event Keys.m goes to handleSubmitResult and
 * Keys.ak to loadTypes, each with the reply text stored under Keys.g; other event names are
 * ignored.
 */
package com.brilelix.driver.main.problem;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class ServiceEventHandler implements ResultCallback {
    final ProblemFragment fragment;

    ServiceEventHandler(ProblemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final String eventName, final Bundle args) {
		if(Keys.m.equals(eventName)) fragment.handleSubmitResult(args.getString(Keys.g));
		else if(Keys.ak.equals(eventName)) fragment.loadTypes(args.getString(Keys.g));
    }
}

package com.brilelix.driver.main.problem;

import android.os.Bundle;

import com.brilelix.driver.service.ResultCallback;

/**
 * Routes broadcast results to the fragment by event name, for submit and type list. Any other
 * event name is ignored.
 */
class ServiceEventHandler implements ResultCallback {
    final ProblemFragment fragment;

    ServiceEventHandler(ProblemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final String eventName, final Bundle args) {
		if(android.support.v4.h.a_2.m.equals(eventName)) fragment.handleSubmitResult(args.getString(android.support.v4.h.a_2.g));
		else if(android.support.v4.h.a_2.ak.equals(eventName)) fragment.loadTypes(args.getString(android.support.v4.h.a_2.g));
    }
}

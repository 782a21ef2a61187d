/*
 * Hands each server reply string straight to ProblemFragment.loadProblemDetail, which does all
 * handling of it.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.f.a.ReplyCallback;

class DetailCallback implements ReplyCallback {

	DetailCallback(ProblemFragment owner) {
		this.owner = owner;
	}
	
	final ProblemFragment owner;
	
	@Override
	public void onReply(final String response) {
		owner.loadProblemDetail(response);
	}

}

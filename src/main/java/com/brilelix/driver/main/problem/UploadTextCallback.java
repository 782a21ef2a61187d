package com.brilelix.driver.main.problem;

import android.support.v4.f.a.f;

/**
 * Passes the raw response string unchanged to loadProblemDetail.
 */
class UploadTextCallback implements f {

	UploadTextCallback(ProblemFragment owner) {
		this.owner = owner;
	}
	
	final ProblemFragment owner;
	
	@Override
	public void a(final String response) {
		owner.loadProblemDetail(response);
	}

}

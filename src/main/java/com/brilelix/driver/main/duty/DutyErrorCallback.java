/*
 * Forwards each reply string unchanged to the duty fragment's handleDutyOffResult.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.f.a.ReplyCallback;

class DutyErrorCallback implements ReplyCallback {

	final DutyFragment outer;

	DutyErrorCallback(final DutyFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onReply(final String content) {
		// Nothing is checked here, so the fragment decides how to read an empty or failed reply.
		outer.handleDutyOffResult(content);
	}
}

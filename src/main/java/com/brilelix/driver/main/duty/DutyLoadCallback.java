/*
 * Forwards each reply string unchanged to the duty fragment's handleDutyOnResult.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.f.a.ReplyCallback;

class DutyLoadCallback implements ReplyCallback {

	final DutyFragment outer;

	DutyLoadCallback(final DutyFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onReply(final String content) {
		// The reply is passed on as received, with no parsing or checks in this class.
		outer.handleDutyOnResult(content);
	}
}

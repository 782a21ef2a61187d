/*
 * Forwards each reply string unchanged to the duty fragment's handleRecordsResult.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.f.a.ReplyCallback;

class DutyInfoCallback implements ReplyCallback {

	final DutyFragment outer;

	DutyInfoCallback(final DutyFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onReply(final String content) {
		// The reply is passed on as received, with no parsing or checks in this class.
		outer.handleRecordsResult(content);
	}
}

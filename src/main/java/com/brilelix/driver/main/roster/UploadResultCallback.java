/*
 * Forwards each roster request reply string unchanged to the roster fragment's handleResult.
 */
package com.brilelix.driver.main.roster;

import android.support.v4.f.a.ReplyCallback;

class UploadResultCallback implements ReplyCallback {

	final RosterFragment outer;

	UploadResultCallback(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onReply(final String content) {
		outer.handleResult(content);
	}
}

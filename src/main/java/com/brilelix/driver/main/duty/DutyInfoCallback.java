package com.brilelix.driver.main.duty;

import android.support.v4.f.a.f;

/**
 * Forwards the response body to handleRecordsResult.
 */
class DutyInfoCallback implements f {

	final DutyFragment outer;

	DutyInfoCallback(final DutyFragment outer) {
		this.outer = outer;
	}

	@Override
	public void a(final String content) {
		outer.handleRecordsResult(content);
	}
}

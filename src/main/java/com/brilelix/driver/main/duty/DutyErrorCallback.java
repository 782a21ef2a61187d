package com.brilelix.driver.main.duty;

import android.support.v4.f.a.f;

/**
 * Forwards the response body to handleDutyOffResult.
 */
class DutyErrorCallback implements f {

	final DutyFragment outer;

	DutyErrorCallback(final DutyFragment outer) {
		this.outer = outer;
	}

	@Override
	public void a(final String content) {
		outer.handleDutyOffResult(content);
	}
}

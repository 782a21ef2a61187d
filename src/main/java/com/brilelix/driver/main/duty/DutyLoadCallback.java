package com.brilelix.driver.main.duty;

import android.support.v4.f.a.f;

/**
 * Forwards the response body to handleDutyOnResult.
 */
class DutyLoadCallback implements f {

	final DutyFragment outer;

	DutyLoadCallback(final DutyFragment outer) {
		this.outer = outer;
	}

	@Override
	public void a(final String content) {
		outer.handleDutyOnResult(content);
	}
}

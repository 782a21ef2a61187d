package com.brilelix.driver.main.roster;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class RosterBroadcastListener implements ResultCallback {

	final RosterFragment outer;

	RosterBroadcastListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(final String type, final Bundle content) {
		// Only broadcasts of type Keys.n reach handleResult; submitRoster sends that same type.
		if (Keys.n.equals(type)) {
			outer.handleResult(content.getString(Keys.g));
		}
	}
}

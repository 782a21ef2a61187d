package com.brilelix.driver.main.roster;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

/**
 * 接收歷史資料的廣播
 * 
 */
class RosterUpdateListener implements ResultCallback
{
	/**
	 * Passes broadcast results into the same handleResult path that RosterResultCallback uses.
	 */
	final RosterHistoryFragment fragment;

	RosterUpdateListener(RosterHistoryFragment rosterFragment)
	{
		fragment = rosterFragment;
	}

	@Override
	public void onResult(final String action, final Bundle extras)
	{

		// Read broadcast result
		if (Keys.al.equals(action)) {
			// Only broadcasts with the matching action are handled. The body is read from the
			// extras under the Keys.g key.
			fragment.handleResult(extras.getString(Keys.g));
		}// end if
	}// onResult()
}

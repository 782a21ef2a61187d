/*
 * Tap listener held by a DutyFragment; each tap only calls DeviceUtils.ignore and reads neither
 * the tapped view nor the fragment.
 */
package com.brilelix.driver.main.duty;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class ClearBadgeListener implements TapListener {
	final DutyFragment outer;  
	ClearBadgeListener(DutyFragment dutyFragment) {
		outer = dutyFragment;
	}

	@Override
	public void onTap(View view) {
		DeviceUtils.ignore();
	}
}

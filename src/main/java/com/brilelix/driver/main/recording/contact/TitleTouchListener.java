package com.brilelix.driver.main.recording.contact;

import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class TitleTouchListener implements TapListener {

	TitleTouchListener (ContactFragment owner) {
		this.owner = owner;
	}
	
	final ContactFragment owner;
	
	@Override
	public void onTap(final View view) {
		// Title clicks call the static DeviceUtils.ignore() and nothing else.
		DeviceUtils.ignore();
	}

}

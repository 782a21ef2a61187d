package com.brilelix.driver.main.recording.contact;

import android.support.v4.i.s;
import android.support.v4.view.bh;
import android.view.View;

class TitleTouchListener implements bh {

	TitleTouchListener (ContactFragment owner) {
		this.owner = owner;
	}
	
	final ContactFragment owner;
	
	@Override
	public void a(final View view) {
		// Title clicks call the static s.a() and nothing else.
		s.a();
	}

}

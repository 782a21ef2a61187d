package com.brilelix.driver.main.roster;

import android.support.v4.graphics.d;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

import java.io.File;

class ImagePathCallback implements d {

	final RosterFragment outer;

	ImagePathCallback(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void a(final String path) {
		System.gc();
		final File interFile = new File(path);
		// A missing or empty output file has length 0, so it shows the failure toast instead of
		// uploading.
		if (interFile.length() > 0) {
			((Act_Main) outer.b).uploadFile(
					outer.photoList.a, 77);
		} else {
			((Act_Main) outer.b).a(outer.c.getString(R.string.noti_upload_fail));
		}
	}
}

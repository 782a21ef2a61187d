/*
 * Runs after the photos are zipped. If the zipped file has content, it uploads the packed file
 * with code 77. Otherwise it shows the upload-fail notice.
 */
package com.brilelix.driver.main.roster;

import android.support.v4.graphics.ZipCallback;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

import java.io.File;

class ImagePathCallback implements ZipCallback {

	final RosterFragment outer;

	ImagePathCallback(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onZipped(final String path) {
		System.gc();
		final File file = new File(path);
		// File.length() also returns 0 for a file that does not exist, so a zip that wrote nothing
		// leads to the fail notice.
		if (file.length() > 0) {
			((Act_Main) outer.activity).uploadFile(
					outer.photoList.packedPath, 77);
		} else {
			((Act_Main) outer.activity).showMessage(outer.context.getString(R.string.noti_upload_fail));
		}
	}
}

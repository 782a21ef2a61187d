package com.brilelix.driver.main.bankin;

import android.support.v4.graphics.ZipCallback;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

import java.io.File;

/**
 * Called with the path of the packed photo file after PhotoZipTask has written it.
 */
class PhotosZippedCallback implements ZipCallback {

	final BankinSubmitFragment owner;

	PhotosZippedCallback(BankinSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onZipped(String path) {
		System.gc();

		// Handle picked image
		final File f = new File(path);
		// File.length is 0 for a missing or empty file, so either case shows the failure notice.
		// The file is only checked here; the upload sends owner.photoAdapter.packedPath.
		if (f.length() > 0)
			((Act_Main) owner.activity).uploadFile(
					owner.photoAdapter.packedPath, 11);
		else
			((Act_Main) owner.activity)
					.showMessage(owner.context.getString(R.string.noti_upload_fail));
	}

}

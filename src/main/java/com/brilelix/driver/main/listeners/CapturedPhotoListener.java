/*
 * Reacts to a finished zip: a non-empty output file starts an upload of the adapter's packedPath
 * with code 440 through Act_Main, while an empty or missing file shows the upload-failure message.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.graphics.ZipCallback;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

import java.io.File;

class CapturedPhotoListener implements ZipCallback {
	final PhotoUploadFragment controller;

	CapturedPhotoListener(PhotoUploadFragment fragment) {
		controller = fragment;
	}

	@Override
	public void onZipped(String fileName) {
		System.gc();
		if (new File(fileName).length() > 0L) {
			((Act_Main) controller.activity).uploadFile(controller.imageAdapter.packedPath, 440);
		} else {
			((Act_Main) controller.activity).onResult(controller.context.getString(R.string.noti_upload_fail));
		}
	}
}

/*
 * Handles the zip that PhotoZipTask writes during submit: a non-empty file leads to uploading
 * packedPath with request code 33, otherwise the upload-failure message shows.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.graphics.ZipCallback;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

import java.io.File;

class ImageCompressCallback implements ZipCallback {
    final ProblemFragment fragment;

    ImageCompressCallback(ProblemFragment fragment) {
        this.fragment = fragment;
    }

        @Override
        public void onZipped(String result) {
			java.lang.System.gc();
			File file = new File(result);
			// File.length() is 0 for a missing file as well, so a zip that was never written also
			// takes the failure branch.
			if(file.length() > 0)
				((Act_Main) fragment.activity).uploadFile(fragment.photoAdapter.packedPath, 33);
			else
				((Act_Main) fragment.activity).showMessage(fragment.context.getString(R.string.noti_upload_fail));
        }

    }

package com.brilelix.driver.main;

import android.support.v4.graphics.ZipCallback;
import com.brilelix.driver.R;

import java.io.File;

/**
 * Runs once the signature file is written, and starts the upload only if the file is non-empty.
 */
class UploadFileCallback implements ZipCallback {

  // Our constructor
  UploadFileCallback(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Upload the signature once its file has been written
  @Override
  public void onZipped(final String fileName) {
    System.gc();

    // Make sure we actually have an image we are about to upload
    if (new File(fileName).length() > 0) {
      // 330 is the signature request code. UploadProgressMonitor sends the signature request only
      // for it.
      this.signature.uploadSignature(this.signature.imageList.packedPath, 330);
    }

    // Nothing was written to the file
    else {
      // Also reached when the file does not exist, because File.length() returns 0 then.
      this.signature.showMessage(this.signature.context.getString(R.string.noti_upload_fail));
    }
  }
}

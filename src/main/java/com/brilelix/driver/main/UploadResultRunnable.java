package com.brilelix.driver.main;

import com.brilelix.driver.R;

/**
 * Carries one upload outcome back to the signature activity. The flag is fixed when the runnable
 * is built.
 */
class UploadResultRunnable implements Runnable {

  // Our constructor
  UploadResultRunnable(final Act_Signature signature, final boolean success) {
    super();

    this.signature = signature;
    this.success = success;
  }

  final Act_Signature signature;
  private final boolean success;

  // Set the result of the image upload
  @Override
  public void run() {
    // We were succesful uploading
    if (this.success) {
      this.signature.showMessage(this.signature.context.getString(R.string.noti_upload_success));

      // On success the form is cleared and cleaned up before finish(). On failure only a message
      // shows and the activity stays open.
      this.signature.clearFields();
      this.signature.cleanUp();
      this.signature.finish();
    }

    // We were not successful uploading
    else {
      this.signature.showMessage(this.signature.context.getString(R.string.noti_upload_fail));
    }
  }

}

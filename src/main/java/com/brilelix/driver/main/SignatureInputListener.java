package com.brilelix.driver.main;

import android.support.v4.f.a.HttpCallback;

/**
 * Forwards each input string unchanged to the signature activity's handleResponse.
 */
class SignatureInputListener implements HttpCallback {

  // Our constructor
  SignatureInputListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Manage the input received
  @Override
  public void onReply(final String message) {
    this.signature.handleResponse(message);
  }
}

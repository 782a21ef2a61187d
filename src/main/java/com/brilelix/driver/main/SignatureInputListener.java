package com.brilelix.driver.main;

/**
 * Forwards each input string unchanged to the signature activity's handleResponse.
 */
class SignatureInputListener implements android.support.v4.f.a.h {

  // Our constructor
  SignatureInputListener(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // Manage the input received
  @Override
  public void a(final String message) {
    this.signature.handleResponse(message);
  }
}

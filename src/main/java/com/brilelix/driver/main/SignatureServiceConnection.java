package com.brilelix.driver.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brilelix.driver.service.SocketBinder;

/**
 * Links the signature activity to the bound socket service.
 */
class SignatureServiceConnection implements ServiceConnection {

  // Our constructor
  SignatureServiceConnection(final Act_Signature signature) {
    super();

    this.signature = signature;
  }

  final Act_Signature signature;

  // The service is now bound
  @Override
  public void onServiceConnected(final ComponentName component, final IBinder binder) {
    // The binder must be a SocketBinder, or this cast throws. A disconnect leaves the stored
    // socket as it is.
    this.signature.socketService = ((SocketBinder) binder).getSocket();
  }

  // The service is no longer bound
  @Override
  public void onServiceDisconnected(final ComponentName component) { /* Do nothing */ }
}

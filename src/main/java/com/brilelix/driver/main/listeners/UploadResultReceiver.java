/*
 * Forwards the server reply for an addOrderCodCheque request to
 * PhotoUploadFragment.handleUploadResponse; results for other request ids are ignored.
 */
package com.brilelix.driver.main.listeners;

import android.os.Bundle;
import android.support.v4.h.Keys;
import com.brilelix.driver.service.ResultCallback;

class UploadResultReceiver implements ResultCallback {
	final PhotoUploadFragment owner;

	UploadResultReceiver( PhotoUploadFragment fragment ) {
		owner = fragment;
	}

	public void onResult( String requestId, Bundle status ) {
		if ( "addOrderCodCheque".equals( requestId ) ) {
			// The reply text is read from the bundle under Keys.g.
			owner.handleUploadResponse( status.getString( Keys.g ) );
		}
	} // onResult
} // class

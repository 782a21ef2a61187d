package com.brilelix.driver.main.listeners;

import android.os.Bundle;

import com.brilelix.driver.service.ResultCallback;

class UploadResultReceiver implements ResultCallback {
	final PhotoUploadFragment owner;

	UploadResultReceiver( PhotoUploadFragment fragment ) {
		owner = fragment;
	}

	/**
	 * Ignores results for other request ids; only addOrderCodCheque reaches the fragment.
	 */
	public void onResult( String requestId, Bundle status ) {
		if ( "addOrderCodCheque".equals( requestId ) ) {
			owner.handleUploadResponse( status.getString( android.support.v4.h.a_2.g ) );
		}
	} // onResult
} // class

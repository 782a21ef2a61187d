package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.HttpCallback;

/**
 * Callback that passes the response on to the dialog
 */
class ResultForwardCallback implements HttpCallback {
	final EditTimeDialog owner;

	ResultForwardCallback( EditTimeDialog dialog ) {
		owner = dialog;
	}

	/**
	 * Hands the raw response to the dialog without checking it first.
	 */
	public void onReply( String response ) {
		EditTimeDialog.deliverResponse( owner, response );
	}
}

package com.brilelix.driver.main.listeners;

/**
 * Callback that passes the response on to the dialog
 */
class ResultForwardCallback implements android.support.v4.f.a.h {
	final EditTimeDialog owner;

	ResultForwardCallback( EditTimeDialog dialog ) {
		owner = dialog;
	}

	/**
	 * Hands the raw response to the dialog without checking it first.
	 */
	public void a( String response ) {
		EditTimeDialog.deliverResponse( owner, response );
	}
}

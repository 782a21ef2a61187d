package com.brilelix.driver.main.listeners;

import com.brilelix.driver.main.Act_Main;

/**
 * Callback that asks the main activity's service to refresh and passes the response on to the dialog
 */
class RefreshAndForwardCallback implements android.support.v4.f.a.h {
	final EditTimeDialog owner;

	RefreshAndForwardCallback( EditTimeDialog dialog ) {
		owner = dialog;
	}

	/**
	 * The refresh is requested before the dialog handles the response, whatever the response
	 * contains.
	 */
	public void a( String response ) {
		((Act_Main)owner.context).getSocketService().refresh();
		EditTimeDialog.deliverResponse( owner, response );
	}
}

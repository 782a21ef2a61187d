package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.HttpCallback;
import com.brilelix.driver.main.Act_Main;

/**
 * Callback that asks the main activity's service to refresh and passes the response on to the dialog
 */
class RefreshAndForwardCallback implements HttpCallback {
	final EditTimeDialog owner;

	RefreshAndForwardCallback( EditTimeDialog dialog ) {
		owner = dialog;
	}

	/**
	 * The refresh is requested before the dialog handles the response, whatever the response
	 * contains.
	 */
	public void onReply( String response ) {
		((Act_Main)owner.context).getSocketService().refresh();
		EditTimeDialog.deliverResponse( owner, response );
	}
}

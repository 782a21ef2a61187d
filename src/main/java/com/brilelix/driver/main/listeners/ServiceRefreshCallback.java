package com.brilelix.driver.main.listeners;

import android.support.v4.f.a.HttpCallback;
import com.brilelix.driver.main.Act_Main;

/**
 * Callback that asks the main activity's service to refresh once the request has completed.
 */
class ServiceRefreshCallback implements HttpCallback {
	final EditTimeDialog owner;

	ServiceRefreshCallback( EditTimeDialog dialog ) {
		owner = dialog;
	}

	/**
	 * Ignores the response and only triggers a refresh; assumes the dialog's context is an
	 * Act_Main.
	 */
	public void onReply( String response ) {
		((Act_Main)owner.context).getSocketService().refresh();
	}
}

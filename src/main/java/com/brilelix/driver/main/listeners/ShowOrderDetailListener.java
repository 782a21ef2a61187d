package com.brilelix.driver.main.listeners;

import org.json.simple.JSONObject;
import android.app.Activity;
import android.view.View;

class ShowOrderDetailListener implements android.support.v4.view.bh {
	final OrderAdapter owner;
	private final JSONObject order;

	ShowOrderDetailListener( OrderAdapter adapter, JSONObject item ) {
		owner = adapter;
		order = item;
	}

	/**
	 * Skips the dialog while the activity is finishing, since showing a dialog then can throw.
	 */
	public void a( View animatedLayout ) {
		if ( ( (Activity) owner.context ).isFinishing() == false ) {
			// Copies only these six fields into a new map, so the dialog never receives the list
			// item's own map.
			JSONObject orderData = new JSONObject();
			orderData.put( android.support.v4.h.a_2.at, order.get( android.support.v4.h.a_2.at ) );
			orderData.put( android.support.v4.h.a_2.aN, order.get( android.support.v4.h.a_2.aN ) );
			orderData.put( android.support.v4.h.a_2.B, order.get( android.support.v4.h.a_2.B ) );
			orderData.put( android.support.v4.h.a_2.aT, order.get( android.support.v4.h.a_2.aT ) );
			orderData.put( android.support.v4.h.a_2.H, order.get( android.support.v4.h.a_2.H ) );
			orderData.put( android.support.v4.h.a_2.aE, order.get( android.support.v4.h.a_2.aE ) );
			EditTimeDialog dialog = new EditTimeDialog( owner.context, orderData );
			dialog.show();
		}
	}
}

/*
 * Opens an EditTimeDialog for a tapped order row, passing it a copy of six of the order's fields.
 */
package com.brilelix.driver.main.listeners;

import org.json.simple.JSONObject;
import android.app.Activity;
import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

class ShowOrderDetailListener implements TapListener {
	final OrderAdapter owner;
	private final JSONObject order;

	ShowOrderDetailListener( OrderAdapter adapter, JSONObject item ) {
		owner = adapter;
		order = item;
	}

	public void onTap( View animatedLayout ) {
		// Skipped while the activity is finishing, so no dialog is opened over an activity that is
		// closing.
		if ( ( (Activity) owner.context ).isFinishing() == false ) {
			// The dialog gets a new object, so putting values into it leaves the row's order map
			// untouched.
			JSONObject orderData = new JSONObject();
			orderData.put( Keys.at, order.get( Keys.at ) );
			orderData.put( Keys.aN, order.get( Keys.aN ) );
			orderData.put( Keys.B, order.get( Keys.B ) );
			orderData.put( Keys.aT, order.get( Keys.aT ) );
			orderData.put( Keys.H, order.get( Keys.H ) );
			orderData.put( Keys.aE, order.get( Keys.aE ) );
			EditTimeDialog dialog = new EditTimeDialog( owner.context, orderData );
			dialog.show();
		}
	}
}

package com.brilelix.driver.main.listeners;

import org.json.simple.JSONObject;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class SubmitOrderTouchListener implements android.support.v4.view.bh {
	final OrderAdapter owner;
	private final JSONObject order;

	SubmitOrderTouchListener( OrderAdapter adapter, JSONObject item ) {
		owner = adapter;
		order = item;
	}

	/**
	 * The type is written back into the list item itself, so the change persists on that order
	 * object.
	 */
	public void a( View w ) {
		String orderType = android.support.v4.d.c_2.b( order.get( android.support.v4.h.a_2.aE ) );
		// for types matching "3.1", the last character is replaced
		if ( orderType.matches( "3.1" ) ) {
			// matches needs the whole string to match and the dot accepts any character: "3a1"
			// qualifies, "3.10" does not. The first two characters are kept.
			orderType = android.support.v4.d.c_2.a( new String[] { orderType.substring( 0, 2 ), android.support.v4.d.c_2.D } );
		}
		order.put( android.support.v4.h.a_2.aE, orderType );
		( (Act_Main) owner.context ).onResult( order );
	}

}

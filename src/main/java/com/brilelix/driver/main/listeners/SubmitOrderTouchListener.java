/*
 * Hands a tapped order to the main activity's onResult after normalising its type field.
 */
package com.brilelix.driver.main.listeners;

import org.json.simple.JSONObject;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class SubmitOrderTouchListener implements TapListener {
	final OrderAdapter owner;
	private final JSONObject order;

	SubmitOrderTouchListener( OrderAdapter adapter, JSONObject item ) {
		owner = adapter;
		order = item;
	}

	public void onTap( View view ) {
		String orderType = StringUtils.toText( order.get( Keys.aE ) );
		// for types matching "3.1", the last character is replaced
		if ( orderType.matches( "3.1" ) ) {
			orderType = StringUtils.join( new String[] { orderType.substring( 0, 2 ), StringUtils.D } );
		}
		order.put( Keys.aE, orderType );
		( (Act_Main) owner.context ).onResult( order );
	}

}

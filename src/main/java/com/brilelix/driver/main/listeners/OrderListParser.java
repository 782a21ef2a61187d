/*
 * Parses an order list reply for an EditTimeDialog and passes each order's two ids to the dialog's
 * onReceive. Each failed check returns without calling the dialog.
 */
package com.brilelix.driver.main.listeners;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.HttpCallback;
import android.support.v4.h.Keys;
import com.brilelix.driver.main.Act_Main;

class OrderListParser implements HttpCallback {
	final EditTimeDialog owner;

	OrderListParser( EditTimeDialog dialog ) {
		owner = dialog;
	}

	public void onReply( String response ) {
		if (  !((Act_Main)owner.context).checkResponse( response ) ) {
			return;
		}
		if ( StringUtils.isEmpty( response ) ) {
			return;
		}
		// The reply must start with the StringUtils.i_3 marker; anything else, even a leading
		// space, is dropped.
		if( response.indexOf( StringUtils.i_3 ) != 0 ) {
			return;
		}
		JSONObject json = (JSONObject)JSONValue.parse( response );
		if ( StringUtils.isEmpty( json.get( "status" ) ) || !StringUtils.av.equals( StringUtils.toText( json.get( "status" ) ) ) ) {
			return;
		}
		// The result field is itself JSON text and must begin with StringUtils.aE before it is
		// parsed as an array.
		if ( StringUtils.isEmpty( json.get( "result" ) ) || StringUtils.toText( json.get( "result" ) ).indexOf( StringUtils.aE ) != 0 ) {
			return;
		}
		JSONArray orders = (JSONArray)JSONValue.parse( StringUtils.toText( json.get( "result" ) ) );

		for ( int i = 0; i < orders.size(); i++ ) {
			JSONObject order = (JSONObject)orders.get( i );
			String orderId = StringUtils.toText( order.get( Keys.b ) );
			String orderIdDummy = StringUtils.toText( order.get( Keys.g ) );
			owner.onReceive( orderId, orderIdDummy );
		}
	}
} // class

package com.brilelix.driver.main.listeners;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.brilelix.driver.main.Act_Main;

class OrderListParser implements android.support.v4.f.a.h {
	final EditTimeDialog owner;

	OrderListParser( EditTimeDialog dialog ) {
		owner = dialog;
	}

	/**
	 * Every failed check returns silently, so malformed or non-success responses never reach
	 * onReceive.
	 */
	public void a( String response ) {
		if (  !((Act_Main)owner.context).checkResponse( response ) ) {
			return;
		}
		if ( android.support.v4.d.c_2.a( response ) ) {
			return;
		}
		if( response.indexOf( android.support.v4.d.c_2.i_3 ) != 0 ) {
			return;
		}
		// Each stage checks a prefix before parsing, so the casts rely on the JSON having the
		// expected shape.
		JSONObject temp = (JSONObject)JSONValue.parse( response );
		if ( android.support.v4.d.c_2.a( temp.get( "status" ) ) || !android.support.v4.d.c_2.av.equals( android.support.v4.d.c_2.b( temp.get( "status" ) ) ) ) {
			return;
		}
		if ( android.support.v4.d.c_2.a( temp.get( "result" ) ) || android.support.v4.d.c_2.b( temp.get( "result" ) ).indexOf( android.support.v4.d.c_2.aE ) != 0 ) {
			return;
		}
		JSONArray orders = (JSONArray)JSONValue.parse( android.support.v4.d.c_2.b( temp.get( "result" ) ) );

		// An empty result array makes no onReceive calls; otherwise it is called once per order,
		// in array order.
		for ( int i = 0; i < orders.size(); i++ ) {
			JSONObject order = (JSONObject)orders.get( i );
			String orderId = android.support.v4.d.c_2.b( order.get( android.support.v4.h.a_2.b ) );
			String orderIdDummy = android.support.v4.d.c_2.b( order.get( android.support.v4.h.a_2.g ) );
			owner.onReceive( orderId, orderIdDummy );
		}
	}
} // class

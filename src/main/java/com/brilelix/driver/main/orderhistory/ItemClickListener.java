package com.brilelix.driver.main.orderhistory;

import android.view.View;
import android.widget.AdapterView;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final OrderHistoryFragment fragment;

	ItemClickListener(final OrderHistoryFragment orderHistoryFragment) {
		fragment = orderHistoryFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> item, View view, int position, long id) {
		JSONObject order = (JSONObject) item.getItemAtPosition(position);
		// Orders open through the host activity unless their aE field equals what c_2.a builds
		// from c_2.f, c_2.ah and c_2.ah. Matching rows ignore clicks.
		if (!android.support.v4.d.c_2.a(android.support.v4.d.c_2.f, android.support.v4.d.c_2.ah, android.support.v4.d.c_2.ah).equals(order.get(android.support.v4.h.a_2.aE)))
			((Act_Main) fragment.b).onResult((Object) order);
	}

}

package com.brilelix.driver.main.orderhistory;

import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject order = (JSONObject) parent.getItemAtPosition(position);
		// Orders open through the host activity unless their aE field equals what StringUtils.join builds
		// from StringUtils.f, StringUtils.ah and StringUtils.ah. Matching rows ignore clicks.
		if (!StringUtils.join(StringUtils.f, StringUtils.ah, StringUtils.ah).equals(order.get(Keys.aE)))
			((Act_Main) fragment.activity).onResult(order);
	}

}

package com.brilelix.driver.main.duty;

import android.view.View;
import android.widget.AdapterView;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class DutyItemClickListener implements AdapterView.OnItemClickListener {
	final DutyFragment outer;  
	DutyItemClickListener(DutyFragment dutyFragment) {
		outer = dutyFragment;
	}

	/**
	 *  Tapping on the items on the Duty history list (any item but the first is passed to the activity)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps on position 0 are ignored; that row carries the buttons the adapter highlights. Any
		// other row goes to the activity, so outer.activity must be an Act_Main.
		if (position!=0) {
			JSONObject jsonObject = (JSONObject) parent.getItemAtPosition(position);
			((Act_Main) outer.activity).showOrderHistory(jsonObject);
		}
	}
}

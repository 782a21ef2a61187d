package com.brilelix.driver.main.schedule;

import android.view.View;
import android.widget.AdapterView;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

/**
 * Opens the editor for the tapped row. The adapter must hold JSONObject items, or the cast throws.
 */
class ScheduleItemSelectListener
        implements android.widget.AdapterView.OnItemClickListener {

    final ScheduleHistoryFragment owner;

    ScheduleItemSelectListener(ScheduleHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The fragment's host must be Act_Main, or the cast below throws ClassCastException.
        JSONObject item = (JSONObject) parent.getItemAtPosition(position);
        ((Act_Main) owner.activity).showScheduleEdit(item);
    }
}

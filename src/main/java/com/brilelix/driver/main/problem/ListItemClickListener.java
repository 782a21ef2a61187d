package com.brilelix.driver.main.problem;

import android.view.View;
import android.widget.AdapterView;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ProblemHistoryFragment panel;

    ListItemClickListener(final ProblemHistoryFragment fragment) {
        panel = fragment;
    }

    @Override
    public void onItemClick(final AdapterView adapterview, final View view, final int position, final long id) {
        // The item at the tapped position is cast to JSONObject, so every item in this list must be one.
        final JSONObject item = (JSONObject) adapterview.getItemAtPosition(position);
        ((Act_Main) panel.activity).editProblem(item);
    }
}

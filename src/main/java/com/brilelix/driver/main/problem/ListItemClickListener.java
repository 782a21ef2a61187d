package com.brilelix.driver.main.problem;

import android.view.View;
import android.widget.AdapterView;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ProblemHistoryFragment panel;

    ListItemClickListener(final ProblemHistoryFragment problem_history_fragment) {
        panel = problem_history_fragment;
    }

    @Override
    public void onItemClick(final AdapterView adapterview, final View view, final int i, final long l) {
        // The item at the tapped position is cast to d, so every item in this list must be a d.
        final JSONObject item = (JSONObject) adapterview.getItemAtPosition(i);
        ((Act_Main) panel.activity).editProblem(item);
    }
}

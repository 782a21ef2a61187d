package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Passes a fixed page number to Act_Main.showPage when the other button is tapped.
 */
class OtherButtonClick implements TapListener{
    final ProblemFragment fragment;

    OtherButtonClick(ProblemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onTap(final View v){
		((Act_Main) fragment.activity).showPage(7);
	}
}

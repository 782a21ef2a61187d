package com.brilelix.driver.main.problem;

import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Passes a fixed message code to Act_Main.showMessage when the other button is tapped.
 */
class OtherButtonClick implements bh{
    final ProblemFragment fragment;

    OtherButtonClick(ProblemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void a(final View v){
		((Act_Main) fragment.b).showMessage(7);
	}
}

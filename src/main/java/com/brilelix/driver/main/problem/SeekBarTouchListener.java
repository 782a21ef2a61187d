/*
 * When the finger lifts off the seek bar, starts playback if needed, seeks to the bar's progress
 * and restarts the progress updates.
 */
package com.brilelix.driver.main.problem;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

class SeekBarTouchListener implements View.OnTouchListener {
	
	SeekBarTouchListener(ProblemFragment owner) {
		this.owner = owner;
	}
	
	final ProblemFragment owner;
	
	@Override
	public boolean onTouch(final View view, final MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			if (!owner.player.isPlaying()) {
				owner.player.start();
			}
			owner.player.seekTo(((SeekBar) view).getProgress());
			owner.handler.removeCallbacks(owner.progressUpdater);
			owner.handler.post(owner.progressUpdater);
			view.performClick();
		}
		// Returning false leaves the touch unconsumed, so the SeekBar still handles it and moves
		// its thumb.
		return false;
	}

}

package com.brilelix.driver.main.problem;

import android.support.v4.view.bh;
import android.view.View;

class PlayPauseClickListener implements bh {
	
	PlayPauseClickListener(ProblemFragment owner) {
		this.owner = owner;
	}
	
	final ProblemFragment owner;
	
	@Override
	public void a(final View view) {
		// Each branch removes the pending tick so at most one progress loop runs.
		if (owner.mediaPlayer.isPlaying()) {
			owner.mediaPlayer.pause();
			owner.handler.removeCallbacks(owner.progressUpdater);
		} else {
			try {
				owner.mediaPlayer.start();
				owner.handler.removeCallbacks(owner.progressUpdater);
				owner.handler.post(owner.progressUpdater);
			} catch (Exception e) {
				// If start throws, the player is paused and the loop is stopped, so the UI stays
				// in a stopped state.
				owner.mediaPlayer.pause();
				owner.handler.removeCallbacks(owner.progressUpdater);
				android.support.v4.d.c_2.a(e);
			}

		}
	}
}

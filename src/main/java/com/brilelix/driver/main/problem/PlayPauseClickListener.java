/*
 * Toggles voice playback on each tap, stopping the progress update chain on pause and restarting
 * it on play.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.d.StringUtils;
import android.support.v4.view.TapListener;
import android.view.View;

class PlayPauseClickListener implements TapListener {
	
	PlayPauseClickListener(ProblemFragment owner) {
		this.owner = owner;
	}
	
	final ProblemFragment owner;
	
	@Override
	public void onTap(final View view) {
		if (owner.player.isPlaying()) {
			owner.player.pause();
			owner.handler.removeCallbacks(owner.progressUpdater);
		} else {
			try {
				owner.player.start();
				// Removing before posting keeps at most one progressUpdater chain queued on the
				// handler.
				owner.handler.removeCallbacks(owner.progressUpdater);
				owner.handler.post(owner.progressUpdater);
			} catch (Exception e) {
				// If start throws, the player is paused and no update chain is left queued, then
				// the error is logged.
				owner.player.pause();
				owner.handler.removeCallbacks(owner.progressUpdater);
				StringUtils.log(e);
			}

		}
	}
}

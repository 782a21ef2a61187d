/*
 * Once the player is prepared, sizes the seek bar to the duration in milliseconds and starts one
 * fresh progress update chain.
 */
package com.brilelix.driver.main.problem;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

	PlayerPreparedListener(ProblemFragment owner) {
		this.owner = owner;
	}

	final ProblemFragment owner;
	
	@Override
	public void onPrepared(MediaPlayer mp) {
		owner.seekBar.setMax(mp.getDuration());
		owner.handler.removeCallbacks(owner.progressUpdater);
		owner.handler.post(owner.progressUpdater);
	}
}

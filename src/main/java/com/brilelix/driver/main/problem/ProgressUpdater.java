/*
 * Refreshes the voice player's controls while it plays: the pause icon, the seek bar position, and
 * elapsed and total times as text. Each run reposts itself after 1000 ms only while playing. When
 * playback has stopped, a run sets the play icon and does not repost, so the chain ends on its
 * own. Other classes start the chain by removing and then posting owner.progressUpdater on
 * owner.handler.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.d.StringUtils;

class ProgressUpdater implements Runnable {

	ProgressUpdater(ProblemFragment owner) {
		this.owner = owner;
	}
	
	final ProblemFragment owner;
	
	@Override
	public void run() {
		try {
			if (owner.player.isPlaying()) {
				owner.playButton.setImageDrawable(owner.pauseDrawable);
				// positions are shown as mm:ss, zero-padded
				int current = owner.player
								.getCurrentPosition() + 1;
						// current is the position plus one millisecond. For 65000 ms it gives 1
						// minute 5 seconds, which the first branch writes as 01:05.
						owner.seekBar.setProgress(current);
						if (((current / 1000) / 60 < 10)
								&& ((current / 1000) % 60) < 10) {
							owner.elapsedText.setText("0"
									+ (current / 1000) / 60 + ":0"
									+ ((current / 1000) % 60));
						} else if (((current / 1000) / 60 >= 10)
								&& ((current / 1000) % 60) >= 10) {
							owner.elapsedText.setText(((current / 1000) / 60)
									+ ":" + ((current / 1000) % 60));
						} else if (((current / 1000) % 60) < 10) {
							owner.elapsedText.setText(((current / 1000) / 60)
									+ ":0" + ((current / 1000) % 60));
						} else if (((current / 1000) % 60) >= 10) {
							owner.elapsedText.setText("0" + (current / 1000) / 60
									+ ":" + ((current / 1000) % 60));
						}

						// The duration goes through the same four branches. For example, 754000 ms
						// gives 12 minutes 34 seconds, which the second branch writes as 12:34.
						int duration = owner.player.getDuration() + 1;
						if (((duration / 1000) / 60 < 10)
								&& ((duration / 1000) % 60) < 10) {
							owner.durationText.setText("0" + (duration / 1000) / 60
									+ ":0" + ((duration / 1000) % 60));
						} else if (((duration / 1000) / 60 >= 10)
								&& ((duration / 1000) % 60) >= 10) {
							owner.durationText.setText(((duration / 1000) / 60) + ":"
									+ ((duration / 1000) % 60));
						} else if (((duration / 1000) % 60) < 10) {
							owner.durationText.setText(((duration / 1000) / 60) + ":0"
									+ ((duration / 1000) % 60));
						} else if (((duration / 1000) % 60) >= 10) {
							owner.durationText.setText("0" + (duration / 1000) / 60
									+ ":" + ((duration / 1000) % 60));
						}
				
				// This repost is the only place the chain continues, so an exception above it also
				// ends the chain.
				owner.handler.postDelayed(owner.progressUpdater, 1000);
			} else {
				owner.playButton.setImageDrawable(owner.playDrawable);
			}
		} catch (Exception e) {
			StringUtils.log(e);
		}
	}
}

/*
 * Clears the attached voice note. A tap pauses playback and cancels queued progress updates if the
 * player is running, then empties voicePath and removes every view from the given container.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.view.View;
import android.widget.LinearLayout;

class ClearClickListener implements TapListener {

	ClearClickListener(ProblemFragment owner, LinearLayout layout) {
		this.owner = owner;
		this.container = layout;
	}
	
	final ProblemFragment owner;
	private final LinearLayout container;
	
	@Override
	public void onTap(final View view) {
		if (owner.player.isPlaying()) {
			owner.player.pause();
			// Without this removal, an already queued progressUpdater would still run once after
			// the pause.
			owner.handler.removeCallbacks(owner.progressUpdater);
		}
		owner.voicePath = "";
		container.removeAllViews();
	}

}

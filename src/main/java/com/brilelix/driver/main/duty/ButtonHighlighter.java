/*
 * Forwards each highlighted log button to outer.outer, reached through the RosterUpdater, whose
 * bindStartButton and bindEndButton take it.
 */
package com.brilelix.driver.main.duty;

import android.widget.Button;

/**
 * Callback Button Highlighter class
 */
class ButtonHighlighter implements ButtonHighlightCallback {
	final RosterUpdater outer;  
	ButtonHighlighter(RosterUpdater rosterUpdater) {
		outer = rosterUpdater;
	}

	@Override
	public void highlightStart(Button startBtn) {
		outer.outer.bindStartButton(startBtn);
	}

	@Override
	public void highlightEnd(Button endBtn) {
		outer.outer.bindEndButton(endBtn);
	}
}

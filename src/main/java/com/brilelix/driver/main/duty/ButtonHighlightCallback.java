/*
 * Receives the log start and end buttons of the history list's first row.
 */
package com.brilelix.driver.main.duty;

import android.widget.Button;

public interface ButtonHighlightCallback {
	void highlightStart(Button startBtn);

	void highlightEnd(Button endBtn);
}

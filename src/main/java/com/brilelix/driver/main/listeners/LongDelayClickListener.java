package com.brilelix.driver.main.listeners;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Listener for the long delay checkboxes
 */
class LongDelayClickListener implements View.OnClickListener {
	final EditTimeDialog owner;

	LongDelayClickListener( EditTimeDialog dialog ) {
		owner = dialog;
	}

	/**
	 * After a click the box is always checked, even if it was checked before the click.
	 */
	public void onClick( View v ) {
		owner.clearDdlSelection(); // clear checks
		( (CompoundButton) v ).setChecked( true ); // always set check when clicked
	}
}

/*
 * Makes each tapped short delay checkbox the only checked one by clearing the group first, and
 * keeps it checked even when tapped while already checked.
 */
package com.brilelix.driver.main.listeners;

import android.view.View;
import android.widget.CompoundButton;

class ShortDelayClickListener implements View.OnClickListener {
	final EditTimeDialog owner;

	ShortDelayClickListener( EditTimeDialog dialog ) {
		owner = dialog;
	}

	public void onClick( View v ) {
		owner.clearEdpuSelection();
		// always check when clicked
		( (CompoundButton)v ).setChecked( true );
	}
}

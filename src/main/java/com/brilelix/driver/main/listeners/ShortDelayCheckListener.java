package com.brilelix.driver.main.listeners;

import android.support.v4.i.Dates;
import android.widget.CompoundButton;

import java.util.Calendar;

/**
 * Listener for the short delay checkboxes.
 */
class ShortDelayCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final EditTimeDialog owner;
	private final int index;

	ShortDelayCheckListener( EditTimeDialog dialog, int which ) {
		owner = dialog;
		index = which;
	}

	/**
	 * Unchecking does nothing; the click listener clears the other boxes before it checks this
	 * one.
	 */
	public void onCheckedChanged( CompoundButton button, boolean checked ) {
		if ( checked ) {
			// A zero offset restores the quoted start. Any other offset adds that many minutes to
			// a new Dates.now() calendar, so 15 gives fifteen minutes after it.
			if ( owner.edpuOffsets[ index ] == 0 ) {
				owner.loadQuoteStartTime();
			} else {
				owner.loadStartTime();
				owner.startCalendar = Dates.now();
				owner.startCalendar.add( Calendar.MINUTE, owner.edpuOffsets[ index ] );
			}

			owner.startTimeView.setText( Dates.format( Dates.SHORT_TIME, owner.startCalendar.getTime() ) );
		}
	}
}

/*
 * Sets an EditTimeDialog's end time when one of its long delay checkboxes is checked, using the
 * offset at this listener's index in ddlOffsets.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.i.Dates;
import android.widget.CompoundButton;

import java.util.Calendar;

/**
 * Listener for the long delay checkboxes
 */
class LongDelayCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final EditTimeDialog owner;
	private final int index;

	LongDelayCheckListener( EditTimeDialog dialog, int which ) {
		owner = dialog;
		index = which;
	}

	public void onCheckedChanged( CompoundButton button, boolean checked ) {
		if ( checked ) {
			if ( owner.ddlOffsets[ index ] == 0 ) {
				owner.loadQuoteEndTime();
			} else {
				owner.loadEndTime();
				owner.endCalendar = Dates.now();
				// Zero restores the quoted end; any other offset, such as 30, sets the end that
				// many minutes after Dates.now().
				owner.endCalendar.add( Calendar.MINUTE, owner.ddlOffsets[ index ] );
			}

			owner.endTimeView.setText( Dates.format( Dates.SHORT_TIME, owner.endCalendar.getTime() ) );
		}
	}
}

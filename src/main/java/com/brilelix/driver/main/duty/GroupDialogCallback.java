/*
 * Builds the list of duty groups a driver may pick once the confirm dialog is accepted. It walks
 * the activity's parallel duty lists and keeps entries whose group id is "9999" or appears in
 * names. It then shows a ChoiceDialog whose taps go to GroupChoiceListener. Both confirm and
 * cancel clear the activity's dutyGroupIds and close the dialog.
 */
package com.brilelix.driver.main.duty;

import android.app.Dialog;
import android.support.v4.widget.ChoiceDialog;
import com.brilelix.driver.ConfirmDialogListener;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

import java.util.ArrayList;

class GroupDialogCallback implements ConfirmDialogListener {

	final DutyFragment outer;

	/**
	 * Group ids that may be offered in addition to the "9999" entries.
	 */
	private final String[] names;

	GroupDialogCallback(final DutyFragment outer, final String[] names) {
		this.outer = outer;
		this.names = names;
	}

	@Override
	public void onConfirm(final Dialog dialog) {
		// Needs dutyGroupIds, dutyTimes, dutyIds and dutyGroupNames to be set. dutyGroupIds is
		// cleared at the end, so it must be filled again before another confirm.
		int i, j;
		// These three lists each grow by one element per kept entry, so index k means the same
		// entry in all of them.
		final ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
		final ArrayList<String> ids = new ArrayList<String>();
		final ArrayList<String> groups = new ArrayList<String>();
		// dutyGroupIds, dutyGroupNames, dutyTimes and dutyIds are read by the same index, so
		// they must stay equal in length; the size comes from dutyGroupIds.
		for (i = 0, j = ((Act_Main) outer.activity).dutyGroupIds.size(); i < j; i++) {
			// "9999" entries are listed regardless of the given names
			if ("9999".equals(((Act_Main) outer.activity).dutyGroupIds.get(i))) {
				// The label is the time followed by the id in brackets. For example, a time of
				// "08:30" with an id of "17" gives "08:30(17)".
				labels.add(new StringBuilder(String.valueOf(((Act_Main) outer.activity).dutyTimes
						.get(i))).append("(")
						.append(((Act_Main) outer.activity).dutyIds.get(i))
						.append(")").toString());
				// The list handed on as ids is filled from dutyGroupNames, not from dutyIds.
				ids.add(((Act_Main) outer.activity).dutyGroupNames.get(i));
				groups.add(((Act_Main) outer.activity).dutyGroupIds.get(i));
			} else {
				// names are group ids (Keys.as); one that appears twice adds the same entry twice.
				for (final String name : names) {
					if (name.equals(((Act_Main) outer.activity).dutyGroupIds.get(i))) {
						labels.add(new StringBuilder(String.valueOf(
								((Act_Main) outer.activity).dutyTimes.get(i)))
								.append("(")
								.append(((Act_Main) outer.activity).dutyIds.get(i))
								.append(")").toString());
						ids.add(((Act_Main) outer.activity).dutyGroupNames.get(i));
						groups.add(((Act_Main) outer.activity).dutyGroupIds.get(i));
					}
				}
			}
		}
		if (labels.isEmpty()) {
			outer.sendOrderStatus(groups.get(0), "");
		} else {
			((Act_Main) outer.activity)
					.showMessage(outer.context.getString(R.string.duty_select_group));
			// The listener keeps the local groups and ids lists, not the activity's list, so
			// clearing dutyGroupIds afterwards does not change what a tap sends.
			new ChoiceDialog(outer.activity, labels.toArray(new String[labels.size()]), null,
					new GroupChoiceListener(this, groups, ids));
		}
		((Act_Main) outer.activity).dutyGroupIds = null;
		dialog.cancel();
	}

	/**
	 * Cancelling also clears dutyGroupIds, so no group list outlives either outcome.
	 */
	@Override
	public void onCancel(final Dialog dialog) {
		((Act_Main) outer.activity).dutyGroupIds = null;
		dialog.cancel();
	}
}

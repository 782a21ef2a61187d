/*
 * Turns a tap on one entry of the duty-group choice dialog into a sendOrderStatus call, then
 * closes the dialog.
 */
package com.brilelix.driver.main.duty;

import android.content.DialogInterface;

import java.util.ArrayList;

class GroupChoiceListener implements DialogInterface.OnClickListener {

	final GroupDialogCallback parent;

	private final ArrayList<String> groups;

	private final ArrayList<String> ids;

	GroupChoiceListener(final GroupDialogCallback parent,
			final ArrayList<String> groups,
			final ArrayList<String> ids) {
		this.parent = parent;
		this.groups = groups;
		this.ids = ids;
	}

	@Override
	public void onClick(final DialogInterface di, final int which) {
		// which indexes both lists, so each list must match the shown labels in length and order.
		// For example, which 1 sends groups[1] with ids[1].
		parent.outer.sendOrderStatus(groups.get(which), ids.get(which));
		di.cancel();
	}
}

/*
 * Caches the three text views of one roster history row and is stored as that row view's tag.
 */
package com.brilelix.driver.main.roster;

import android.widget.TextView;

final class RowViewHolder {

	final RosterHistoryAdapter outer;

	transient TextView timeView;

	transient TextView locationView;

	transient TextView statusView;

	RowViewHolder(final RosterHistoryAdapter outer) {
		this.outer = outer;
	}
}

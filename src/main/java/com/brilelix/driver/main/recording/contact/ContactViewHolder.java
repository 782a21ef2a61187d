/*
 * Caches one contact row's title, status and icon views, so ContactAdapter can rebind a recycled
 * row without looking them up again.
 */
package com.brilelix.driver.main.recording.contact;

import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.widget.TextView;

final class ContactViewHolder {
	
	ContactViewHolder(final ContactAdapter owner) {
		this.owner = owner;
	}

	final ContactAdapter owner;
	
	transient TextView titleView;
	transient TextView statusView;
	transient RecyclingImageView iconView;
}

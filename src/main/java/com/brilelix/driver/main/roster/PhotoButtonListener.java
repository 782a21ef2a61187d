/*
 * Opens the photo-source chooser by calling showPhotoChooser when the add-photo button is tapped.
 */
package com.brilelix.driver.main.roster;

import android.support.v4.view.TapListener;
import android.view.View;

class PhotoButtonListener implements TapListener {

	final RosterFragment outer;

	PhotoButtonListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onTap(final View v) {
		outer.showPhotoChooser();
	}
}

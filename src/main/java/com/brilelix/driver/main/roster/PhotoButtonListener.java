package com.brilelix.driver.main.roster;

import android.support.v4.view.bh;
import android.view.View;

/**
 * Opens the gallery or camera chooser when the add-photo button is touched.
 */
class PhotoButtonListener implements bh {

	final RosterFragment outer;

	PhotoButtonListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void a(final View v) {
		outer.showPhotoChooser();
	}
}

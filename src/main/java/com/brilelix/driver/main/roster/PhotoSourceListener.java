/*
 * Starts the image editor for the source picked in the photo chooser. Choice 0 asks the editor to
 * pick from the gallery under request 77, and any other choice asks it to capture under request
 * 88. RosterFragment.onActivityResult accepts results only for those two codes.
 */
package com.brilelix.driver.main.roster;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ImageEditor;

class PhotoSourceListener implements DialogInterface.OnClickListener {

	final RosterFragment outer;

	PhotoSourceListener(final RosterFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		try {
			if (which == 0) {
				final Intent i = new Intent(outer.activity,
						ImageEditor.class);
				final Bundle data = new Bundle();
				data.putString("method", Intent.ACTION_PICK);
				i.putExtras(data);
				outer.startActivityForResult(i, 77);
			} else {
				final Intent i = new Intent(outer.activity,
						ImageEditor.class);
				final Bundle data = new Bundle();
				data.putString("method",
						MediaStore.ACTION_IMAGE_CAPTURE);
				i.putExtras(data);
				outer.startActivityForResult(i, 88);
			}
		} catch (final ActivityNotFoundException e) {
			// no activity to handle the request
		}
		// The dialog closes whether or not an editor was started, because the missing-activity
		// case is caught above.
		dialog.cancel();
	}
}

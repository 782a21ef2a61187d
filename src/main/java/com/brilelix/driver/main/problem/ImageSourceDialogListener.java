/*
 * Handles a dialog choice by starting ImageEditor for a result, with a "method" extra that asks
 * for either a pick or a capture.
 */
package com.brilelix.driver.main.problem;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ImageEditor;

class ImageSourceDialogListener implements DialogInterface.OnClickListener {

	ImageSourceDialogListener(ProblemFragment owner) {
		this.owner = owner;
	}

	final ProblemFragment owner;
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		try {
			// Index 0 sends the pick action with request code 33; every other index sends the
			// capture action with request code 44.
			if (which == 0) { 
				Intent intent = new Intent(owner.activity, ImageEditor.class);
				Bundle bundle = new Bundle();
				bundle.putString("method", "android.intent.action.PICK");
				intent.putExtras(bundle);
				owner.startActivityForResult(intent, 33);

			} else {
				Intent intent = new Intent(owner.activity, ImageEditor.class);
				Bundle bundle = new Bundle();
				bundle.putString("method", "android.media.action.IMAGE_CAPTURE");
				intent.putExtras(bundle);
				owner.startActivityForResult(intent, 44);
			}

		} catch (ActivityNotFoundException e) {
		}
		// The dialog is cancelled in both branches, and also when ActivityNotFoundException was
		// caught and nothing started.
		dialog.cancel();
	}
}

/*
 * Starts ImageEditor for the chosen source. Item 0 passes the pick action string under "method"
 * with request code 11. Any other item passes the capture action string with request code 22.
 */
package com.brilelix.driver.main.bankin;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ImageEditor;

class ImageSourceDialogClick implements DialogInterface.OnClickListener {

	final BankinSubmitFragment owner;

	ImageSourceDialogClick(BankinSubmitFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (which == 0) {
				Intent intent = new Intent(owner.activity, ImageEditor.class);
				Bundle bundle = new Bundle();
				bundle.putString("method", "android.intent.action.PICK");
				intent.putExtras(bundle);
				// Called on the fragment, so Android delivers the result to this fragment's
				// onActivityResult with this request code.
				owner.startActivityForResult(intent, 11);
			} else {
				Intent intent = new Intent(owner.activity, ImageEditor.class);
				Bundle bundle = new Bundle();
				bundle.putString("method", "android.media.action.IMAGE_CAPTURE");
				intent.putExtras(bundle);
				owner.startActivityForResult(intent, 22);
			}
		} catch (ActivityNotFoundException e) {
			// ignore
		}

		// Also reached after an ActivityNotFoundException is caught, so the dialog closes even
		// when no activity starts.
		dialog.cancel();
	}

}

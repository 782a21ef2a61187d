/*
 * Dialog click handler that launches ImageEditor for the chosen photo source and then cancels the
 * dialog. Item 0 asks for a gallery pick through the "method" extra, and any other index asks for
 * a camera capture.
 */
package com.brilelix.driver.main.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ImageEditor;

class PhotoSourceDialogListener implements DialogInterface.OnClickListener {
	final PhotoUploadFragment controller;

	PhotoSourceDialogListener(PhotoUploadFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			if (which == 0) {
				Intent intent = new Intent(controller.activity, ImageEditor.class);
				Bundle extras = new Bundle();
				extras.putString("method", "android.intent.action.PICK");
				intent.putExtras(extras);
				// 440: request code for picking an existing image
				controller.startActivityForResult(intent, 440);
			} else {
				Intent intent = new Intent(controller.activity, ImageEditor.class);
				Bundle extras = new Bundle();
				extras.putString("method", "android.media.action.IMAGE_CAPTURE");
				intent.putExtras(extras);
				// 550: request code for capturing a new image
				controller.startActivityForResult(intent, 550);
			}
		} catch (ActivityNotFoundException e) {
		}

		// The catch swallows ActivityNotFoundException, so this line still runs when no activity
		// handles the intent and the dialog always closes.
		dialog.cancel();
	}
}

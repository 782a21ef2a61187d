/*
 * Runnable that syncs the app badge and the txtCount label with a count captured at construction:
 * zero clears the badge and hides the label, and any other value sets both.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.d.StringUtils;
import android.support.v4.i.DeviceUtils;
import android.view.View;
import android.widget.TextView;

import com.brilelix.driver.R;

class PhotoBadgeCountUpdater implements Runnable {
	private final int count;
	final PhotoUploadFragment controller;

	PhotoBadgeCountUpdater(PhotoUploadFragment fragment, int badgeCount) {
		controller = fragment;
		count = badgeCount;
	}

	@Override
	public void run(){
		// Only exactly zero hides the label, so a negative count also takes the visible branch.
		if (count == 0) {
			DeviceUtils.setBadge(controller.activity, 0);
			((TextView) controller.rootView.findViewById(R.id.txtCount)).setVisibility(View.GONE);
		} else {
			DeviceUtils.setBadge(controller.activity, count);
			((TextView) controller.rootView.findViewById(R.id.txtCount)).setVisibility(View.VISIBLE);
			((TextView) controller.rootView.findViewById(R.id.txtCount)).setText(StringUtils.toText(count));
		}
	}
}

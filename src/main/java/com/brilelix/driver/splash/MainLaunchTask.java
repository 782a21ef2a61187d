/*
 * AsyncTask whose background step opens Act_Main from the splash activity's context, finishes
 * Act_Splash and returns an empty string as its result.
 */
package com.brilelix.driver.splash;

import android.content.Intent;
import android.os.AsyncTask;

import com.brilelix.driver.main.Act_Main;

final class MainLaunchTask extends AsyncTask<Void, Void, String> {
	final Act_Splash splash;

	MainLaunchTask(final Act_Splash activity) {
		super();
		this.splash = activity;
	}

	public String launchMain(final Void... params) {
		final Intent intent = new Intent(splash.activity, Act_Main.class);
		splash.startActivity(intent);
		splash.finish();
		return "";
	}

	@Override
	public String doInBackground(final Void... params) {
		return launchMain(params);
	}
}

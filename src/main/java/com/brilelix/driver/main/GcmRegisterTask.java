/*
 * Registers the device on the server off the UI thread, calling
 * GCMIntentService.registerDeviceOnServer with the owner activity and the registration id given at
 * construction. Nothing further runs on the UI thread afterwards.
 */
package com.brilelix.driver.main;

import android.os.AsyncTask;

import com.brilelix.driver.GCMIntentService;

final class GcmRegisterTask extends AsyncTask<Void, Void, Void> {
    transient final Act_Main owner;
    private final String registrationId;

    GcmRegisterTask(final Act_Main activity,
                    final String registrationId) {
        owner = activity;
        this.registrationId = registrationId;
    }

    @Override
    public Void doInBackground(final Void... params) {
        GCMIntentService.registerDeviceOnServer(owner, registrationId);
        return null;
    }

    @Override
    public void onPostExecute(final Void result) {
    }
}

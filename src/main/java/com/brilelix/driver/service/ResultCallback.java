/*
 * Receives an action string and its extras bundle from ResultBroadcastReceiver.
 */
package com.brilelix.driver.service;

import android.os.Bundle;

public interface ResultCallback
{
    public void onResult(final String action, final Bundle result);
}

package com.brilelix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GcmPushTest {

    /** A push goes through the manifest's GCM receiver to GCMIntentService.onMessage, which rebroadcasts its text. */
    @Test
    public void pushReachesOnMessage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory("com.brilelix.driver");
        push.putExtra("message", "paymentDataFeed1");
        push.putExtra("collapse_key", "do_not_collapse");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);

        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }

        Intent shown = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.google.android.gcm.demo.app.DISPLAY_MESSAGE".equals(sent.getAction())) {
                shown = sent;
            }
        }
        assertNotNull(shown);
        assertEquals("paymentDataFeed1", shown.getStringExtra("message"));
    }
}

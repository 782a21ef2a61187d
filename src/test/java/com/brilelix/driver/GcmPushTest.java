/*
 * Checks that a GCM push goes through the manifest's receiver and GCMIntentService and comes back
 * out as a DISPLAY_MESSAGE broadcast carrying the same text. The helper plays the GCM service's
 * part, then runs the service by hand because Robolectric only records service starts. It idles
 * the loopers and picks the rebroadcast out of the app's sent broadcasts.
 */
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

    /** Sends a push with these extras as GCM does and returns the text GCMIntentService rebroadcast. */
    private static String push(final String... extras) {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
        push.addCategory("com.brilelix.driver");
        // Extras come as name-value pairs; an odd count would throw ArrayIndexOutOfBoundsException
        // on the last name.
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(push);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver, which
        // starts the service.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
        // Creates the service from the recorded intent and delivers it with startId 1; idling
        // every looper afterwards runs work it posted to other threads' loopers.
        Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);

        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }

        // getBroadcastIntents keeps every broadcast sent in the test, including earlier pushes, so
        // the loop keeps the last match, which belongs to this push.
        Intent shown = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.google.android.gcm.demo.app.DISPLAY_MESSAGE".equals(sent.getAction())) {
                shown = sent;
            }
        }
        assertNotNull(shown);
        return shown.getStringExtra("message");
    }

    /** A push goes through the manifest's GCM receiver to GCMIntentService.onMessage, which rebroadcasts its text. */
    @Test
    public void pushReachesOnMessage() {
        // The extras expand to message=paymentDataFeed1 and collapse_key=do_not_collapse; the
        // rebroadcast's message extra must equal the first value.
        assertEquals("paymentDataFeed1", push("message", "paymentDataFeed1", "collapse_key", "do_not_collapse"));
        // a push with no collapse key keeps its text too
        assertEquals("Order 12, please call", push("message", "Order 12, please call"));
    }
}

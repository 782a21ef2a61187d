/*
 * Robolectric tests that start the app's background parts the way Android would and check what
 * they leave in preferences, notifications, broadcasts, the database and support.server. The parts
 * are Service_Socket through its controller, the boot broadcast and its alarm, a GCM registration
 * intent, the schedule database and an upload from Act_Main. Each test first signs a driver in
 * with support.login or seeds preferences, and only then starts the component. Results appear only
 * after the starting call returns, so the assertions poll with waitFor instead of checking at
 * once. startService keeps the controller so the @After method can destroy the service afterwards.
 */
package com.brilelix.driver.service;

import static com.brilelix.driver.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.a.a.Prefs;
import android.support.v4.b.a.SqlCallback;
import android.support.v4.b.a.SqlStatement;
import android.support.v4.d.StringUtils;
import android.support.v4.f.SocketMessage;
import android.support.v4.h.Keys;
import com.brilelix.driver.AppTestSupport;
import com.brilelix.driver.CrontabDatabase;
import com.brilelix.driver.GCMIntentService;
import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.google.android.gcm.GCMRegistrar;

import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/** The socket service, boot alarm, GCM and schedule store, as Android starts them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * The rule gives each test a fresh application and a running support.server, and it also
     * supplies the waitFor and login helpers used below.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();
    /**
     * Field initializers run in textual order, so this read of support.app works only because the
     * rule field is declared above it.
     */
    private final Application app = support.app;
    /**
     * Stays null in tests that never call startService (boot, GCM and upload), which is why
     * stopService checks it.
     */
    private ServiceController<Service_Socket> controller;

    /**
     * create() runs only onCreate, with no onStartCommand, so every assertion after a call here
     * depends on work the service begins in onCreate.
     */
    private Service_Socket startService() {
        controller = Robolectric.buildService(Service_Socket.class).create();
        return controller.get();
    }

    /**
     * Runs onDestroy after each test that started the service, so it does not keep running into
     * the next test.
     */
    @After
    public void stopService() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Reads from the "SharedPreference" file, while signedIn uses the form without a file name, so
     * the two read different stores as written.
     */
    private String session(final String key, final String fallback) {
        return Prefs.get(app, "SharedPreference", key, fallback);
    }

    private boolean signedIn() {
        return Prefs.get(app, "7wecUYuyaaa", false);
    }

    /**
     * Returns null until the service posts a notification with that id, which lets waitFor use it
     * as a condition.
     */
    private Notification notification(final int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void serviceRegistersConnectsToTheHostItIsGivenAndReconnects() {
        support.login("driver1", "secret1");
        // Clearing the value first means the equality check below can pass only if the service
        // wrote the server's socket host itself.
        Prefs.put(app, Keys.be, "");
        final Service_Socket service = startService();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());

        assertTrue(waitFor(this::signedIn));
        assertEquals(support.server.socketHost(), Prefs.get(app, Keys.be, ""));

        // With the flag cleared, the second waitFor passes only if the service connects and signs
        // in again after the forced disconnect.
        Prefs.put(app, "7wecUYuyaaa", false);
        service.disconnect();
        assertTrue(waitFor(this::signedIn));
    }

    @Test
    public void socketLoginThenDutyPushAndDuplicateLogin() {
        support.login("driver1", "secret1");
        // Emptied so that a non-empty value later proves the socket login stored it during this
        // test.
        Prefs.put(app, "SharedPreference", Keys.br, "");
        startService();
        assertTrue(waitFor(() -> !"".equals(session(Keys.br, ""))));

        support.server.push("driver1", Keys.l);
        // The default StringUtils.D works as a marker for "not written yet", so the wait ends once
        // the push has stored anything under "Chab6una".
        assertTrue(waitFor(() -> !StringUtils.D.equals(session("Chab6una", StringUtils.D))));
        assertTrue(Prefs.get(app, "SharedPreference", "jA6rusPA", false));
        boolean told = false;
        // Goes through every broadcast sent so far, and the |= keeps told true once any intent has
        // action Keys.d and extra Keys.b equal to Keys.l.
        for (final Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= Keys.d.equals(sent.getAction())
                    && Keys.l.equals(sent.getStringExtra(Keys.b));
        }
        assertTrue(told);

        support.server.push("driver1", SocketMessage.DUPLICATE_LOGIN);
        // The waitFor covers only the notification, so signedIn is read once, after notification
        // 666 has appeared.
        assertTrue(waitFor(() -> notification(666) != null));
        assertFalse(signedIn());
    }

    @Test
    public void positionIsReportedWhileOnDuty() {
        support.login("driver1", "secret1");
        // The duty flag is set before the service starts, so the service sees it as soon as it is
        // created.
        Prefs.put(app, "SharedPreference", "jA6rusPA", true);
        // Permissions and the enabled GPS provider must be in place before simulateLocation, so
        // the location is already available when the service asks for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.31);
        here.setLongitude(114.22);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);

        startService();
        assertTrue(waitFor(() -> support.server.driver("driver1").get("_position") != null));
        // The expected value is the two coordinates joined by StringUtils.e, in the order latitude
        // then longitude.
        assertEquals("22.31" + StringUtils.e + "114.22", support.server.driver("driver1").get("_position"));
    }

    @Test
    public void orderNoticesArePolledAndNotifiedWithTheirSoundAndBadge() {
        support.login("driver1", "secret1");
        Prefs.put(app, "SharedPreference", "jA6rusPA", true);
        startService();

        assertTrue(waitFor(() -> notification(1001) != null && notification(1003) != null));
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The sound is read from the notification's channel. Its Uri must end in the raw resource
        // id written as a decimal string.
        assertEquals(String.valueOf(R.raw.sound_new_order),
                manager.getNotificationChannel(notification(1001).getChannelId()).getSound().getLastPathSegment());
        assertEquals(app.getString(R.string.noti_broadcastorder),
                notification(1003).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(1, Prefs.get(app, "BADGE_COUNT_UPDATE", 0));
        assertTrue(Prefs.getList(app, "SharedPreference", "fuQuva7Eaaaa").contains("1003"));
    }

    @Test
    public void bootArmsTheAlarmThatStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast, so the receiver has run before the alarm
        // is inspected.
        ShadowLooper.idleMainLooper();
        final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        final ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // 5 * 60 * 1000 is 300000 ms, a repeating alarm every five minutes.
        assertEquals(5 * 60 * 1000, alarm.getIntervalMs());

        // Firing sends the alarm's PendingIntent. The second idle lets the start request be
        // recorded so getNextStartedService can return it.
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        final Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(Service_Socket.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void gcmRegistrationIsReportedToTheServer() {
        support.login("driver1", "secret1");
        GCMRegistrar.register(app, "YOUR_GCM_SENDER_ID");
        // Robolectric records started services but does not run them. The intent that register
        // asked to start is therefore fed to GCMIntentService by hand on the next line.
        final Intent registration = shadowOf(app).getNextStartedService();
        Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);

        assertTrue(waitFor(() -> support.server.driver("driver1").get("_gcm") != null));
        // The id the server stores must match the one GCMRegistrar now holds. After that, the
        // registrar must also report the id as registered on the server.
        assertEquals(GCMRegistrar.getRegistrationId(app), support.server.driver("driver1").get("_gcm"));
        assertTrue(waitFor(() -> GCMRegistrar.isRegisteredOnServer(app)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void dueScheduleSendsDutyOnAndIsStoredWithItsNextRun() {
        support.login("driver2", "secret2");
        final long now = System.currentTimeMillis();
        final JSONObject schedule = new JSONObject();
        schedule.put("position", "0");
        schedule.put("title", "Morning");
        schedule.put("count", 2);
        schedule.put("enable", 1);
        // The first row's next_run_date is one minute past and therefore due, while next_run_date2
        // is a day ahead. The second row swaps the two, and start_date and end_date lie a day on
        // either side of now.
        schedule.put("next_run_date", now - 60000L);
        schedule.put("next_run_date2", now + 86400000L);
        schedule.put("start_date", now - 86400000L);
        schedule.put("end_date", now + 86400000L);
        // One period is 3600000 ms, one hour.
        schedule.put("period", 3600000);
        schedule.put("weekday", "");
        schedule.put("remark", "");
        final CrontabDatabase db = new CrontabDatabase(app);
        // Saving the same map twice with changed dates gives two rows, as the size check below
        // requires.
        db.saveCrontab(schedule);
        // a second one whose poll time is due
        schedule.put("next_run_date", now + 86400000L);
        schedule.put("next_run_date2", now - 60000L);
        db.saveCrontab(schedule);

        startService();
        assertTrue(waitFor(() -> !StringUtils.D.equals(session("Chab6una", StringUtils.D))));

        final List<long[]> rows = new ArrayList<long[]>();
        // The rows are read straight after this constructor, so the assertions rely on
        // SqlStatement calling onResult before it returns. Columns 2, 4 and 5 are positions in the
        // crontabQuery result.
        new SqlStatement(new SqlCallback() {
            @Override
            public void onResult(final Cursor cursor) {
                while (cursor.moveToNext()) {
                    rows.add(new long[] { cursor.getLong(2), cursor.getLong(4), cursor.getLong(5) });
                }
                cursor.close();
            }
        }, db.crontabQuery(), 1, db.getDatabase());
        db.closeDatabase();
        assertEquals(2, rows.size());
        assertEquals(1L, rows.get(0)[0]);
        assertEquals(1L, rows.get(1)[0]);
        // each due run moves on by one period (seconds cleared), not two
        assertTrue(Math.abs(rows.get(0)[1] - now - 3600000L) < 120000L);
        assertTrue(Math.abs(rows.get(1)[2] - now - 3600000L) < 120000L);
    }

    @Test
    public void fileIsUploadedBySftpWithItsNotificationThenRemoved() throws Exception {
        final Act_Main main = support.startMain("driver1", "secret1");
        final File file = new File(main.getCacheDir(), "upload-test.jpg");
        final byte[] content = new byte[50000];
        // A known 50000-byte pattern lets the server-side copy be compared byte for byte.
        Arrays.fill(content, (byte) 7);
        Files.write(file.toPath(), content);

        main.uploadFile(file.getPath(), 99);
        // Local deletion of the file is what marks the upload as finished here.
        assertTrue(waitFor(() -> !file.exists()));
        final File uploaded;
        // The tree is walked because the file may sit in a subfolder. findFirst().get() throws if
        // no file of that name arrived.
        try (Stream<Path> all = Files.walk(support.server.uploadDir().toPath())) {
            uploaded = all.filter(p -> p.getFileName().toString().equals(file.getName())).findFirst().get().toFile();
        }
        assertTrue(Arrays.equals(content, Files.readAllBytes(uploaded.toPath())));
        boolean shown = false;
        for (final Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            shown |= app.getString(R.string.noti_upload_success).equals(n.extras.getString(Notification.EXTRA_TEXT));
        }
        assertTrue(shown);
    }
}

/*
 * Boots the app from its manifest launcher intent, walks the splash through the login form into
 * the main screen, and writes a PNG of each stage. The AppTestSupport rule has already pointed the
 * app's preferences at the local server before the test body runs. The test records no assertions:
 * each waitFor result is ignored, so a stage that never comes still gets its picture. NATIVE
 * graphics mode is what makes drawing a view into a Bitmap yield real pixels.
 */
package com.brilelix.driver;

import static com.brilelix.driver.AppTestSupport.tap;
import static com.brilelix.driver.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.splash.Act_Splash;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): the launcher from the manifest, as Android
 * starts it, against the stand-in server on this machine; signs in as the seed's first driver and
 * saves a picture of each screen it shows to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void start() throws Exception {
        // Must run before the splash is built, so the splash's bindService gets a live
        // Service_Socket binder rather than Robolectric's null one.
        support.bindableSocketService();
        // getLaunchIntentForPackage resolves the manifest's launcher entry, so the splash receives
        // the same intent Android would hand it.
        final Intent launcher = support.app.getPackageManager().getLaunchIntentForPackage(support.app.getPackageName());
        final Act_Splash splash = Robolectric.buildActivity(Act_Splash.class, launcher).setup().get();
        save(splash, "1-splash");
        waitFor(() -> splash.findViewById(R.id.layoutSign).getVisibility() == View.VISIBLE);
        save(splash, "2-sign-in");
        tap(splash.findViewById(R.id.btnConfirm));
        // Both the splash and the login page have a btnConfirm, so the form's fields and button
        // are looked up inside layoutFragment to reach the page's own views.
        final View page = splash.findViewById(R.id.layoutFragment);
        ((EditText) page.findViewById(R.id.edtxtUserName)).setText("driver1");
        ((EditText) page.findViewById(R.id.edtxtPassword)).setText("secret1");
        save(splash, "3-login");
        tap(page.findViewById(R.id.btnConfirm));
        // A one-element array lets the lambda keep the intent it polled, since a captured local
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so other started activities are
        // consumed and polling continues until Act_Main's intent appears.
        waitFor(() -> (next[0] = shadowOf(support.app).getNextStartedActivity()) != null
                && Act_Main.class.getName().equals(next[0].getComponent().getClassName()));
        // Robolectric records started activities without launching them, so the main screen is
        // built here from the captured intent, keeping its extras.
        final Act_Main main = Robolectric.buildActivity(Act_Main.class, next[0]).setup().get();
        // Gives the main screen about 3 s of wall time for its first replies, with the main looper
        // run between sleeps; this is well inside waitFor's 1500-run cap.
        final long until = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > until);
        save(main, "4-main");
    }

    /**
     * Idles the main looper so pending layout and replies are applied, then draws the decor view
     * into a bitmap of its laid-out size. The file goes to target/screens under the working
     * directory, which mkdirs creates on first use; a file of the same name is overwritten.
     * createBitmap throws if the view has zero width or height.
     */
    private static void save(final Activity activity, final String name) throws Exception {
        ShadowLooper.idleMainLooper();
        final View root = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        final File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}

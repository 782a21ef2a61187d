package com.brilelix.driver.main.listeners;

import static com.brilelix.driver.AppTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import android.view.View;
import android.widget.EditText;

import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.AppTestSupport;
import com.brilelix.driver.R;
import com.brilelix.driver.splash.Act_Splash;

import org.json.simple.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 7: the stand-in started, the app's own login form signs in, and the order list shows the seed's orders. */
@RunWith(RobolectricTestRunner.class)
public class DispatchLoginTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void loginThroughTheAppReadsTheSeededOrders() {
        support.bindableSocketService();
        final Act_Splash splash = Robolectric.buildActivity(Act_Splash.class).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> splash.findViewById(R.id.layoutSign).getVisibility() == View.VISIBLE));
        tap(splash.findViewById(R.id.btnConfirm));
        final View form = splash.findViewById(R.id.layoutFragment);
        ((EditText) form.findViewById(R.id.edtxtUserName)).setText("driver1");
        ((EditText) form.findViewById(R.id.edtxtPassword)).setText("secret1");
        tap(form.findViewById(R.id.btnConfirm));
        final Intent[] next = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(support.app).getNextStartedActivity()) != null));

        final Act_Main main = Robolectric.buildActivity(Act_Main.class, next[0]).setup().get();
        main.showMessage(7);
        final OrderListFragment list = (OrderListFragment) main.getSupportFragmentManager().findFragmentById(R.id.layouOrders);
        assertTrue(AppTestSupport.waitWithClock(() -> list.orderAdapter != null && list.waitOrders.size() == 2));
        assertEquals("ORD-1001", c_2.b(((JSONObject) list.waitOrders.get(0)).get(a_2.aC)));
        assertEquals("ORD-1002", c_2.b(((JSONObject) list.waitOrders.get(1)).get(a_2.aC)));
    }
}

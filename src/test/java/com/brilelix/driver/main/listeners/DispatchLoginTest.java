/*
 * Signs in as driver1 through support.startMain, opens page 7 and reads the OrderListFragment in
 * R.id.layouOrders. It then waits on the looper clock until exactly two waiting orders have
 * loaded, and checks their order numbers in list order.
 */
package com.brilelix.driver.main.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.AppTestSupport;
import com.brilelix.driver.R;

import org.json.simple.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in started, the app's own login form signs in, and the order list shows the seed's orders. */
@RunWith(RobolectricTestRunner.class)
public class DispatchLoginTest {

    /**
     * Supplies the server and the sign-in used by startMain.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void loginThroughTheAppReadsTheSeededOrders() {
        final Act_Main main = support.startMain("driver1", "secret1");
        main.showPage(7);
        final OrderListFragment list = (OrderListFragment) main.getSupportFragmentManager().findFragmentById(R.id.layouOrders);
        // Polls with the clock advancing, because the orders arrive asynchronously; orderAdapter
        // is null until the first load completes.
        assertTrue(AppTestSupport.waitWithClock(() -> list.orderAdapter != null && list.waitOrders.size() == 2));
        // Keys.aC holds the order number; StringUtils.toText turns the stored value into text for
        // comparison.
        assertEquals("ORD-1001", StringUtils.toText(((JSONObject) list.waitOrders.get(0)).get(Keys.aC)));
        assertEquals("ORD-1002", StringUtils.toText(((JSONObject) list.waitOrders.get(1)).get(Keys.aC)));
    }
}

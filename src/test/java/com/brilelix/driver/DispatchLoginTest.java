package com.brilelix.driver;

import static com.brilelix.driver.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.d.c_2;
import android.support.v4.f.a.g;
import android.support.v4.f.a.h;
import android.support.v4.h.a_2;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** Sign-in and the on-hand order list through the app's HTTP task, against the dispatch stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DispatchLoginTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    /** Posts as the app does (base URL + action + a_2.aK) and returns the parsed reply. */
    @SuppressWarnings("unchecked")
    private JSONObject post(final Object... pairs) {
        final JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put(pairs[i], pairs[i + 1]);
        }
        final AtomicReference<String> reply = new AtomicReference<String>();
        new g(new h() {
            @Override
            public void a(final String result) {
                reply.set(result);
            }
        }, c_2.a(support.server.baseUrl(), c_2.b(json.get(a_2.b)), a_2.aK), json, true).execute();
        waitFor(() -> reply.get() != null);
        return (JSONObject) JSONValue.parse(reply.get());
    }

    @Test
    public void wrongPasswordIsRefusedAndSignedInDriverReadsSeededOrders() {
        assertNotEquals(c_2.av, post(a_2.b, a_2.ad, a_2.bs, "driver1", a_2.aF, "wrong").get("status"));

        final JSONObject orders = post(a_2.b, a_2.ae, a_2.br, support.login("driver1", "secret1"), a_2.av, 0, a_2.bd, 1);
        assertEquals(c_2.av, orders.get("status"));
        final StringBuilder numbers = new StringBuilder();
        for (final Object order : (JSONArray) orders.get("result")) {
            numbers.append(((JSONObject) order).get(a_2.aC)).append(' ');
        }
        assertEquals("ORD-1001 ORD-1002 ", numbers.toString());
        assertEquals("108", post(a_2.b, a_2.ae, a_2.br, "stale").get("status"));
    }
}

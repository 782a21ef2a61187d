package android.support.v4.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules cached replies and reply checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class ValueHelperTest {

    @Test
    public void cacheEncodingRoundTripsAndKeepsLookupsStable() {
        final String reply = "{\"status\":\"1\",\"result\":\"[{\\\"a\\\":\\\"\u9001\u8ca8 'x'\\\"}]\"}";
        final String stored = c_2.a(reply, "27032015");
        assertNotEquals(reply, stored);
        assertEquals(reply, c_2.b(stored, "27032015"));
        // the action key is encoded the same way each time, so a saved reply is found again
        assertEquals(c_2.a("getOrders", "27032015"), c_2.a("getOrders", "27032015"));
        assertNotEquals(reply, c_2.b(stored, "other"));
    }

    @Test
    public void emptyTestTextAndJoin() {
        assertTrue(c_2.a((Object) null));
        assertTrue(c_2.a((Object) " "));
        assertFalse(c_2.a((Object) c_2.D));
        assertEquals("", c_2.b((Object) null));
        assertEquals(c_2.D, c_2.a((Object) null, c_2.D));
        assertEquals("ab", c_2.a("a", null, "b", ""));
    }
}

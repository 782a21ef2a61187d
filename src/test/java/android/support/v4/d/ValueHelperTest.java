/*
 * Pins down the StringUtils rules that cached replies rest on. encode with a key string is undone
 * by decode with the same key and gives the same output for the same input. A different key does
 * not restore the text. Also covers the empty test, text conversion and join.
 */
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
        // The reply mixes escaped quotes, non-ASCII characters and apostrophes, so the round trip
        // covers more than plain ASCII.
        final String reply = "{\"status\":\"1\",\"result\":\"[{\\\"a\\\":\\\"\u9001\u8ca8 'x'\\\"}]\"}";
        final String stored = StringUtils.encode(reply, "27032015");
        assertNotEquals(reply, stored);
        assertEquals(reply, StringUtils.decode(stored, "27032015"));
        // the action key is encoded the same way each time, so a saved reply is found again
        assertEquals(StringUtils.encode("getOrders", "27032015"), StringUtils.encode("getOrders", "27032015"));
        assertNotEquals(reply, StringUtils.decode(stored, "other"));
    }

    @Test
    public void emptyTestTextAndJoin() {
        assertTrue(StringUtils.isEmpty((Object) null));
        // Text holding only whitespace counts as empty, just like null.
        assertTrue(StringUtils.isEmpty((Object) " "));
        assertFalse(StringUtils.isEmpty((Object) StringUtils.D));
        assertEquals("", StringUtils.toText((Object) null));
        // With a fallback given, null converts to that fallback instead of "".
        assertEquals(StringUtils.D, StringUtils.toText((Object) null, StringUtils.D));
        // Null and empty pieces are skipped, so only "a" and "b" are joined.
        assertEquals("ab", StringUtils.join("a", null, "b", ""));
    }
}

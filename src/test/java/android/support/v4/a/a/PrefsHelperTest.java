/*
 * Checks Prefs under Robolectric. The form without a file name and the form that names a file each
 * read back what they wrote, and they don't share keys. A number stored as text reads back through
 * the int getter. A list written to a named file comes back in the same order.
 */
package android.support.v4.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Preferences written by one screen and read by another. */
@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void valuesRoundTripInTheirFile() {
        // A key that was never written returns the default passed in, unchanged.
        assertEquals("SharedPreference", Prefs.get(app, "rUQu4uth", "SharedPreference"));
        Prefs.put(app, "rESp4Jet", 2);
        Prefs.put(app, "SharedPreference", "jA6rusPA", true);
        Prefs.put(app, "SharedPreference", "Chab6una", "77");
        assertEquals(2, Prefs.get(app, "rESp4Jet", 0));
        assertTrue(Prefs.get(app, "SharedPreference", "jA6rusPA", false));
        assertEquals("77", Prefs.get(app, "SharedPreference", "Chab6una", "0"));
        // the named file and the default one are kept apart
        assertFalse(Prefs.get(app, "jA6rusPA", false));
        // The same key under another file name finds nothing, so the default "0" comes back.
        assertEquals("0", Prefs.get(app, "other", "Chab6una", "0"));
    }

    @Test
    public void numberStoredAsTextReadsAsNumberAndListsKeepOrder() {
        Prefs.put(app, "R3stAdur", "5000");
        // The text "5000" in the unnamed store reads as the int 5000, not as the default 0.
        assertEquals(5000, Prefs.get(app, "R3stAdur", 0));
        Prefs.put(app, "SharedPreference", "fuQuva7Eaaaa", new ArrayList<String>(Arrays.asList("12", "9")));
        assertEquals(Arrays.asList("12", "9"), Prefs.getList(app, "SharedPreference", "fuQuva7Eaaaa"));
        // A list key that was never written yields an empty list, which can be queried without a
        // null check.
        assertTrue(Prefs.getList(app, "SharedPreference", "none").isEmpty());
    }
}

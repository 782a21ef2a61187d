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
        assertEquals("SharedPreference", a_2.b(app, "rUQu4uth", "SharedPreference"));
        a_2.a(app, "rESp4Jet", 2);
        a_2.a(app, "SharedPreference", "jA6rusPA", true);
        a_2.a(app, "SharedPreference", "Chab6una", "77");
        assertEquals(2, a_2.b(app, "rESp4Jet", 0));
        assertTrue(a_2.b(app, "SharedPreference", "jA6rusPA", false));
        assertEquals("77", a_2.b(app, "SharedPreference", "Chab6una", "0"));
        // the named file and the default one are kept apart
        assertFalse(a_2.b(app, "jA6rusPA", false));
        assertEquals("0", a_2.b(app, "other", "Chab6una", "0"));
    }

    @Test
    public void numberStoredAsTextReadsAsNumberAndListsKeepOrder() {
        a_2.a(app, "R3stAdur", "5000");
        assertEquals(5000, a_2.b(app, "R3stAdur", 0));
        a_2.a(app, "SharedPreference", "fuQuva7Eaaaa", new ArrayList<String>(Arrays.asList("12", "9")));
        assertEquals(Arrays.asList("12", "9"), a_2.c(app, "SharedPreference", "fuQuva7Eaaaa"));
        assertTrue(a_2.c(app, "SharedPreference", "none").isEmpty());
    }
}

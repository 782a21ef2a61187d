package android.support.v4.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/** The server's date formats, the app clock and the working-day check. */
public class DateHelperTest {

    @After
    public void resetClock() {
        d.a((Date) null);
    }

    @Test
    public void parsesAndFormatsTheServerFormats() throws ParseException {
        final Date date = d.a(d.d, "2015-03-27 13:05:09");
        assertEquals("2015-03-27", d.a(d.a, date));
        assertEquals("13:05", d.a(d.d, d.c, "2015-03-27 13:05:09"));
        assertEquals("13:05:09", d.a(d.d, d.b, "2015-03-27 13:05:09"));
        // an order's date and time joined with a space parse in format d
        assertEquals(date, d.a(d.d, d.a(d.a, date) + " " + d.a(d.b, date)));
    }

    @Test(expected = ParseException.class)
    public void badTextThrows() throws ParseException {
        d.a(d.d, "27/03/2015");
    }

    @Test
    public void clockKeepsTheStoredTimeAndDayCheckUsesIt() throws ParseException {
        d.a(d.a(d.d, "2015-03-27 02:00:00"));
        assertEquals("2015-03-27 02:00:00", d.b());
        // before 4 a.m. the working day is still the previous date
        assertTrue(d.a(d.a(d.a, "2015-03-26"), -4));
        assertFalse(d.a(d.a(d.a, "2015-03-27"), -4));
        d.a(d.a(d.d, "2015-03-27 09:00:00"));
        assertTrue(d.a(d.a(d.d, "2015-03-27 08:00:00"), -4));
        assertEquals(9, d.a().get(Calendar.HOUR_OF_DAY));
    }
}

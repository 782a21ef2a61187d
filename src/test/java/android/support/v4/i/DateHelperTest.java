/*
 * Checks Dates: parsing and formatting in the DATE_TIME, DATE, TIME and SHORT_TIME patterns, a
 * ParseException for text in another layout, and a settable clock read by now, nowText and
 * isToday. resetClock passes null to setClock after each test so that a fixed time set by one test
 * is cleared.
 */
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
        Dates.setClock((Date) null);
    }

    @Test
    public void parsesAndFormatsTheServerFormats() throws ParseException {
        final Date date = Dates.parse(Dates.DATE_TIME, "2015-03-27 13:05:09");
        assertEquals("2015-03-27", Dates.format(Dates.DATE, date));
        // convert parses with the first pattern and formats with the second, so 13:05:09 becomes
        // 13:05.
        assertEquals("13:05", Dates.convert(Dates.DATE_TIME, Dates.SHORT_TIME, "2015-03-27 13:05:09"));
        assertEquals("13:05:09", Dates.convert(Dates.DATE_TIME, Dates.TIME, "2015-03-27 13:05:09"));
        // an order's date and time joined with a space parse in format d
        assertEquals(date, Dates.parse(Dates.DATE_TIME, Dates.format(Dates.DATE, date) + " " + Dates.format(Dates.TIME, date)));
    }

    @Test(expected = ParseException.class)
    public void badTextThrows() throws ParseException {
        // Slash-separated, day-first text does not match DATE_TIME.
        Dates.parse(Dates.DATE_TIME, "27/03/2015");
    }

    @Test
    public void clockKeepsTheStoredTimeAndDayCheckUsesIt() throws ParseException {
        Dates.setClock(Dates.parse(Dates.DATE_TIME, "2015-03-27 02:00:00"));
        // nowText reflects the fixed clock exactly, to the second.
        assertEquals("2015-03-27 02:00:00", Dates.nowText());
        // before 4 a.m. the working day is still the previous date
        assertTrue(Dates.isToday(Dates.parse(Dates.DATE, "2015-03-26"), -4));
        // 02:00 shifted back 4 hours is 22:00 on the 26th, so the 27th is not yet today.
        assertFalse(Dates.isToday(Dates.parse(Dates.DATE, "2015-03-27"), -4));
        Dates.setClock(Dates.parse(Dates.DATE_TIME, "2015-03-27 09:00:00"));
        // At 09:00 the shifted time is 05:00 on the 27th, and 08:00 shifts to 04:00 on the same
        // date, so it counts as today.
        assertTrue(Dates.isToday(Dates.parse(Dates.DATE_TIME, "2015-03-27 08:00:00"), -4));
        assertEquals(9, Dates.now().get(Calendar.HOUR_OF_DAY));
    }
}

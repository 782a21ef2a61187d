package android.support.v4.i;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates: the formats the server uses, parsing and formatting, and the app clock. The clock is
 * the system time until a time is stored with {@link #setClock(Date)} (the server time, or the ticking
 * clock of a screen); after that {@link #now()} gives the stored time.
 */
public class Dates {

    /** a date, e.g. 2015-03-27 */
    public static final String DATE = "yyyy-MM-dd";
    /** a time of day with seconds, e.g. 13:05:00 */
    public static final String TIME = "HH:mm:ss";
    /** a time of day for display, e.g. 13:05 */
    public static final String SHORT_TIME = "HH:mm";
    /** a date and time, as the server sends it: DATE + " " + TIME */
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static Date clock;

    /** The app clock as a new Calendar. */
    public static Calendar now() {
        final Calendar calendar = Calendar.getInstance();
        synchronized (Dates.class) {
            if (clock != null) {
                calendar.setTime(clock);
            }
        }
        return calendar;
    }

    /** Stores the time of the app clock. */
    public static void setClock(final Date time) {
        synchronized (Dates.class) {
            clock = time == null ? null : new Date(time.getTime());
        }
    }

    /** The app clock's time in format DATE_TIME. */
    public static String nowText() {
        return format(DATE_TIME, now().getTime());
    }

    public static String format(final String format, final Date date) {
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    public static Date parse(final String format, final String text) throws ParseException {
        return new SimpleDateFormat(format, Locale.US).parse(text);
    }

    /** Reads the text in one format and writes it in another. */
    public static String convert(final String fromFormat, final String toFormat, final String text) throws ParseException {
        return format(toFormat, parse(fromFormat, text));
    }

    /** Reads the text in the given format and writes it with the given date format. */
    public static String convert(final String fromFormat, final DateFormat toFormat, final String text) throws ParseException {
        return toFormat.format(parse(fromFormat, text));
    }

    /**
     * True when the date falls on the calendar day of the app clock moved by the given hours,
     * e.g. with -4 a working day that runs until 4 a.m. of the next day.
     */
    public static boolean isToday(final Date date, final int hours) {
        final Calendar day = now();
        day.add(Calendar.HOUR_OF_DAY, hours);
        final Calendar other = Calendar.getInstance();
        other.setTime(date);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }
}

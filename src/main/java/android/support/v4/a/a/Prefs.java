/*
 * Wraps SharedPreferences so callers store and read single values by key, either in the app's
 * default preferences or in a named private file, and store lists of texts as one JSON string.
 * Reads take the raw map entry instead of a typed getter and pass it through asString, asLong or
 * asBoolean, which turn a value stored under another type into the wanted one or fall back to the
 * caller's default.
 */
package android.support.v4.a.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.simple.JSONArray;
import org.json.simple.JSONValue;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences read and write. put(...) writes, get(...) reads with a default. The forms
 * without a file name use the app's default preferences; the others use the named file.
 * A value stored as another type is converted on reading where it can be.
 */
public class Prefs {

    private static SharedPreferences prefs(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * MODE_PRIVATE keeps the named file to this app; the same name always gives the same file, so
     * a get must use the name its put used.
     */
    private static SharedPreferences prefs(final Context context, final String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(final Context context, final String key, final String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void put(final Context context, final String key, final int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void put(final Context context, final String key, final long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void put(final Context context, final String key, final boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void put(final Context context, final String file, final String key, final String value) {
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void put(final Context context, final String file, final String key, final int value) {
        prefs(context, file).edit().putInt(key, value).commit();
    }

    public static void put(final Context context, final String file, final String key, final long value) {
        prefs(context, file).edit().putLong(key, value).commit();
    }

    public static void put(final Context context, final String file, final String key, final boolean value) {
        prefs(context, file).edit().putBoolean(key, value).commit();
    }

    /**
     * Reading the raw map entry instead of getString means an int or boolean stored under the key
     * still comes back as its toString, rather than throwing ClassCastException.
     */
    public static String get(final Context context, final String key, final String defaultValue) {
        return asString(prefs(context).getAll().get(key), defaultValue);
    }

    /**
     * Goes through asLong and narrows by cast: a stored 7L or "7" gives 7, while a long outside
     * the int range keeps only its low 32 bits.
     */
    public static int get(final Context context, final String key, final int defaultValue) {
        return (int) asLong(prefs(context).getAll().get(key), defaultValue);
    }

    public static long get(final Context context, final String key, final long defaultValue) {
        return asLong(prefs(context).getAll().get(key), defaultValue);
    }

    public static boolean get(final Context context, final String key, final boolean defaultValue) {
        return asBoolean(prefs(context).getAll().get(key), defaultValue);
    }

    public static String get(final Context context, final String file, final String key, final String defaultValue) {
        return asString(prefs(context, file).getAll().get(key), defaultValue);
    }

    public static int get(final Context context, final String file, final String key, final int defaultValue) {
        return (int) asLong(prefs(context, file).getAll().get(key), defaultValue);
    }

    public static long get(final Context context, final String file, final String key, final long defaultValue) {
        return asLong(prefs(context, file).getAll().get(key), defaultValue);
    }

    public static boolean get(final Context context, final String file, final String key, final boolean defaultValue) {
        return asBoolean(prefs(context, file).getAll().get(key), defaultValue);
    }

    /** Stores a list of texts in the named file (kept as a JSON array). */
    @SuppressWarnings("unchecked")
    public static void put(final Context context, final String file, final String key, final List<?> values) {
        // A null list stores "[]"; each element is kept as its toString and a null element as a
        // JSON null, so the list [3, null] is stored as ["3",null].
        final JSONArray array = new JSONArray();
        if (values != null) {
            for (final Object value : values) {
                array.add(value == null ? null : value.toString());
            }
        }
        prefs(context, file).edit().putString(key, array.toJSONString()).commit();
    }

    /** The list of texts stored under the key in the named file; empty when none is stored. */
    public static ArrayList<String> getList(final Context context, final String file, final String key) {
        final ArrayList<String> list = new ArrayList<String>();
        final Object stored = prefs(context, file).getAll().get(key);
        // Only a stored String is parsed; an int under the key, or text that does not parse to a
        // JSON list, leaves the returned list empty.
        final Object parsed = stored instanceof String ? JSONValue.parse((String) stored) : null;
        if (parsed instanceof List) {
            for (final Object value : (List<?>) parsed) {
                // Elements come back as text: a number in the JSON turns into its digits, and a
                // JSON null stays null.
                list.add(value == null ? null : value.toString());
            }
        }
        return list;
    }

    private static String asString(final Object value, final String defaultValue) {
        // Any non-null stored value wins over the default, including an empty string.
        return value == null ? defaultValue : value.toString();
    }

    private static long asLong(final Object value, final long defaultValue) {
        // Covers Integer, Long and Float entries; a stored 2.9f gives 2 since longValue drops the
        // fraction.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Trimming lets " 42 " read as 42; "4.5" or "" fails the parse and gives the
                // default.
                return Long.parseLong(((String) value).trim());
            } catch (final NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    private static boolean asBoolean(final Object value, final boolean defaultValue) {
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        if (value instanceof String) {
            // Text is true only when it equals "true" ignoring case; any other text, such as "1"
            // or "yes", gives false, not the default.
            return Boolean.parseBoolean((String) value);
        }
        return defaultValue;
    }
}

package android.support.v4.d;

import android.util.Base64;
import android.util.Log;

import org.json.simple.JSONArray;

import java.nio.charset.Charset;

/**
 * The app's string and value helpers: empty test, to-string, joining, error logging, the
 * reversible encoding of cached data, and the one-letter pieces the app builds its texts from.
 */
public class StringUtils {

    /** opening mark of a weekday token "(n)" */
    public static final String A = "(";
    /** closing mark of a weekday token "(n)" */
    public static final String B = ")";
    public static final String C = "C";
    /** zero / none value: default id, a status ending, the lookup default */
    public static final String D = "0";
    public static final String F = "F";
    public static final String G = "G";
    public static final String H = "H";
    public static final String J = "J";
    public static final String K = "K";
    public static final String L = "L";
    public static final String N = "N";
    public static final String O = "O";
    public static final String P = "P";
    public static final String Q = "Q";
    public static final String S = "S";
    public static final String V = "V";
    public static final String Z = "Z";
    public static final String aA = "aA";
    public static final String aB = "aB";
    public static final String aD = "aD";
    /** start marker of an array-shaped reply */
    public static final String aE = "[";
    /** path separator */
    public static final String a_3 = "/";
    public static final String aa = "aa";
    public static final String ab = "ab";
    public static final String ac = "ac";
    public static final String af = "af";
    public static final String ag = "ag";
    public static final String ah = "ah";
    public static final String ai = "ai";
    public static final String aj = "aj";
    public static final String ak = "ak";
    public static final String al = "al";
    public static final String an = "an";
    public static final String ao = "ao";
    public static final String aq = "aq";
    public static final String ar = "ar";
    public static final String as = "as";
    public static final String at = "at";
    /** success status value; also the "yes" value of flags and a status ending */
    public static final String av = "1";
    public static final String aw = "aw";
    public static final String ay = "ay";
    public static final String az = "az";
    public static final String b = "b";
    public static final String c = "c";
    public static final String d = "d";
    public static final String e = "e";
    public static final String f = "f";
    public static final String g = "g";
    public static final String h = "h";
    /** start marker of an object-shaped reply */
    public static final String i_3 = "{";
    public static final String k = "k";
    public static final String m = "m";
    /** with q, pattern letters of the upload notification id, which must format to digits */
    public static final String n = "S";
    public static final String o = "o";
    public static final String q = "D";
    public static final String r = "r";
    public static final String s = "s";
    public static final String v = "v";
    public static final String w = "w";
    public static final String y = "y";
    public static final String z = "z";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** True when the value is null or its text is empty or blank. */
    public static boolean isEmpty(final Object value) {
        return value == null || value.toString().trim().length() == 0;
    }

    /** The value as text; null gives "". */
    public static String toText(final Object value) {
        return value == null ? "" : value.toString();
    }

    /** The value as text, or the default when {@link #isEmpty(Object)} holds for it. */
    public static String toText(final Object value, final String defaultValue) {
        return isEmpty(value) ? defaultValue : toText(value);
    }

    public static String toText(final int value) {
        return String.valueOf(value);
    }

    public static String toText(final long value) {
        return String.valueOf(value);
    }

    public static String toText(final double value) {
        return String.valueOf(value);
    }

    /** Joins the pieces in order; a null piece adds nothing. */
    public static String join(final String... pieces) {
        final StringBuilder sb = new StringBuilder();
        if (pieces != null) {
            for (final String piece : pieces) {
                if (piece != null) {
                    sb.append(piece);
                }
            }
        }
        return sb.toString();
    }

    /** A new array holding the rows of the first array, then those of the second. */
    @SuppressWarnings("unchecked")
    public static JSONArray concat(final JSONArray first, final JSONArray second) {
        final JSONArray joined = new JSONArray();
        if (first != null) {
            joined.addAll(first);
        }
        if (second != null) {
            joined.addAll(second);
        }
        return joined;
    }

    public static void log(final Exception e) {
        Log.e("StringUtils", String.valueOf(e), e);
    }

    /** Encodes data with the key: UTF-8 bytes XOR-ed with the key's bytes, then Base64. */
    public static String encode(final String data, final String key) {
        return Base64.encodeToString(xor(toText(data).getBytes(UTF8), key), Base64.NO_WRAP);
    }

    /** Reverses {@link #encode(String, String)} for the same key. */
    public static String decode(final String data, final String key) {
        return new String(xor(Base64.decode(toText(data), Base64.NO_WRAP), key), UTF8);
    }

    private static byte[] xor(final byte[] bytes, final String key) {
        final byte[] k = toText(key).getBytes(UTF8);
        if (k.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ k[i % k.length]);
            }
        }
        return bytes;
    }
}

package android.support.v4.f.a;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes a text for a form field of the card payment page: URL-safe Base64 of its UTF-8 bytes,
 * on one line, so it passes a form body unchanged.
 */
public class FormEncoder {

	public static String encode(final String text) {
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
	}
}

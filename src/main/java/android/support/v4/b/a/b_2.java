package android.support.v4.b.a;

import android.database.Cursor;

/**
 * Runs one SQL statement on the database as soon as it is made, on the calling thread, so
 * statements run in the order they are made. Type 1 is a query whose cursor goes to the callback;
 * type 0 is any other statement, after which the callback gets null. A failed statement is
 * logged and gives no callback.
 */
public class b_2 {

	public b_2(final c_2 callback, final String sql, final int type, final a_2 database) {
		final Cursor cursor;
		try {
			if (type == 1) {
				cursor = database.b().rawQuery(sql, null);
			} else {
				database.b().execSQL(sql);
				cursor = null;
			}
		} catch (final RuntimeException e) {
			android.support.v4.d.c_2.a(e);
			return;
		}
		if (callback != null)
			callback.a(cursor);
		else if (cursor != null)
			cursor.close();
	}
}

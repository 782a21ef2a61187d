package android.support.v4.b.a;

import android.database.Cursor;
import android.support.v4.d.StringUtils;

/**
 * Runs one SQL statement on the database as soon as it is made, on the calling thread, so
 * statements run in the order they are made. Type 1 is a query whose cursor goes to the callback;
 * type 0 is any other statement, after which the callback gets null. A failed statement is
 * logged and gives no callback.
 */
public class SqlStatement {

	public SqlStatement(final SqlCallback callback, final String sql, final int type, final Database database) {
		final Cursor cursor;
		try {
			if (type == 1) {
				cursor = database.open().rawQuery(sql, null);
			} else {
				database.open().execSQL(sql);
				cursor = null;
			}
		} catch (final RuntimeException e) {
			StringUtils.log(e);
			return;
		}
		if (callback != null)
			callback.onResult(cursor);
		else if (cursor != null)
			cursor.close();
	}
}

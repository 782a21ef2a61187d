package android.support.v4.b.a;

import android.database.Cursor;

/**
 * Result of a {@link SqlStatement} statement: the rows of a query (the receiver closes the cursor), or
 * null after any other statement.
 */
public interface SqlCallback {

	void onResult(Cursor cursor);
}

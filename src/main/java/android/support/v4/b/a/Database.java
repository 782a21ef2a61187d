package android.support.v4.b.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The app's SQLite database file, opened in the given mode on first use and opened again after
 * {@link #close()}.
 */
public class Database {

	private static final String NAME = "driver.db";

	private final Context context;
	private final int version;
	private final int mode;
	private transient SQLiteDatabase database;

	public Database(final Context context, final int version, final int mode) {
		this.context = context;
		this.version = version;
		this.mode = mode;
	}

	/** Runs one statement; the callback, if any, gets null afterwards. */
	public void execute(final SqlCallback callback, final String sql) {
		new SqlStatement(callback, sql, 0, this);
	}

	final synchronized SQLiteDatabase open() {
		if (database == null || !database.isOpen()) {
			database = context.openOrCreateDatabase(NAME, mode, null);
			if (database.getVersion() < version)
				database.setVersion(version);
		}
		return database;
	}

	public synchronized void close() {
		if (database != null && database.isOpen())
			database.close();
	}
}

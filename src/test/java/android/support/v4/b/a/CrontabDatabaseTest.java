/*
 * Exercises CrontabDatabase on a Robolectric SQLite store. saveCrontab inserts a row when position
 * is "0" and updates the row whose id it carries, and deleteCrontab removes by id. save keeps one
 * encoded reply per action name. Reads go through the class's own query text.
 */
package android.support.v4.b.a;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.support.v4.d.StringUtils;
import com.brilelix.driver.CrontabDatabase;

import org.json.simple.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The schedule table and the reply cache, through CrontabDatabase's own statements. */
@RunWith(RobolectricTestRunner.class)
public class CrontabDatabaseTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs the SQL through SqlStatement and collects one column from every row, closing the cursor
	 * afterwards. The list is returned right after the statement is built, so the assertions see
	 * rows only if the callback has already run by then.
	 */
	private static List<String> column(final String sql, final int index, final Database database) {
		final List<String> values = new ArrayList<String>();
		new SqlStatement(new SqlCallback() {
			@Override
			public void onResult(final Cursor cursor) {
				while (cursor.moveToNext())
					values.add(cursor.getString(index));
				cursor.close();
			}
		}, sql, 1, database);
		return values;
	}

	/**
	 * Builds a complete schedule row. Only position, title and count vary; position "0" asks for
	 * an insert and an existing id asks for an update.
	 */
	private static JSONObject schedule(final String position, final String title, final int count) {
		final JSONObject data = new JSONObject();
		data.put("position", position);
		data.put("title", title);
		data.put("count", count);
		data.put("enable", 1);
		data.put("next_run_date", 1L);
		data.put("next_run_date2", 2L);
		data.put("start_date", 3L);
		data.put("end_date", 4L);
		data.put("period", 86400000);
		data.put("weekday", "");
		data.put("remark", "");
		return data;
	}

	@Test
	public void schedulesAreInsertedUpdatedAndDeleted() {
		final CrontabDatabase db = new CrontabDatabase(app);
		db.saveCrontab(schedule("0", "Driver's shift", 3));
		assertEquals(1, column(db.crontabQuery(), 0, db.getDatabase()).size());
		// Column 0 of crontabQuery holds the row id that the update and delete below target.
		final String id = column(db.crontabQuery(), 0, db.getDatabase()).get(0);

		db.saveCrontab(schedule(id, "Late shift", 2));
		// A one-element list after the second save shows that it replaced the row instead of
		// adding one.
		assertEquals("[Late shift]", column(db.crontabQuery(), 1, db.getDatabase()).toString());

		db.deleteCrontab(id);
		assertEquals(0, column(db.crontabQuery(), 0, db.getDatabase()).size());
	}

	@Test
	public void cacheKeepsTheLastReplyPerAction() {
		final CrontabDatabase db = new CrontabDatabase(app);
		db.save("getOrders", "{\"v\":1}");
		db.save("getOrders", "{\"v\":2}");
		db.save("getCredit", "{\"v\":3}");
		db.closeDatabase();

		final List<String> rows = column(db.tempDataQuery("getOrders"), 0, db.getDatabase());
		// Two saves under getOrders leave a single row holding the later reply. It reads back only
		// when decoded with the same key string used by save.
		assertEquals(1, rows.size());
		assertEquals("{\"v\":2}", StringUtils.decode(rows.get(0), "27032015"));
	}
}

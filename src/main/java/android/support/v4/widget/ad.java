package android.support.v4.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import org.json.simple.JSONArray;

/**
 * Base of the app's list adapters: one row per element of a JSON array.
 */
public abstract class ad extends BaseAdapter {

    /** The context passed in (the activity). */
    public Context a;
    /** The application context. */
    public Context b;
    /** The rows. */
    public JSONArray c;

    public ad(final Context context, final JSONArray rows) {
        a = context;
        b = context.getApplicationContext();
        c = rows;
    }

    @Override
    public int getCount() {
        return c == null ? 0 : c.size();
    }

    @Override
    public Object getItem(final int position) {
        return c.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }
}

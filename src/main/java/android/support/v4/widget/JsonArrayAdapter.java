package android.support.v4.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import org.json.simple.JSONArray;

/**
 * Base of the app's list adapters: one row per element of a JSON array.
 */
public abstract class JsonArrayAdapter extends BaseAdapter {

    /** The context passed in (the activity). */
    public Context context;
    /** The application context. */
    public Context appContext;
    /** The rows. */
    public JSONArray rows;

    public JsonArrayAdapter(final Context context, final JSONArray rows) {
        this.context = context;
        appContext = context.getApplicationContext();
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public Object getItem(final int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }
}

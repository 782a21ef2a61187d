package android.support.v4.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Choice dialog that shows itself: one row per item, with its icon when icons are given. The
 * listener gets the index of the chosen row.
 */
public class ChoiceDialog {

    public ChoiceDialog(final Context context, final String[] items, final Drawable[] icons,
            final DialogInterface.OnClickListener listener) {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final TextView view = (TextView) super.getView(position, convertView, parent);
                if (icons != null && position < icons.length && icons[position] != null) {
                    view.setCompoundDrawablesWithIntrinsicBounds(icons[position], null, null, null);
                    view.setCompoundDrawablePadding(10);
                }
                return view;
            }
        };
        new AlertDialog.Builder(context).setAdapter(adapter, listener).show();
    }
}

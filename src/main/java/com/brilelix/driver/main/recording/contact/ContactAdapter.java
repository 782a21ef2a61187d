/*
 * Binds contact rows from a JSONArray into adp_contact views, keeping each view's holder in its
 * tag. getView inflates and wires a row on first use or takes the holder from a recycled view,
 * storing it in the shared holder field. bindView then fills that holder for the position, so the
 * two must run in that order. The three icons are scaled to 20 dp once in the constructor and
 * shared by every row.
 */
package com.brilelix.driver.main.recording.contact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.JsonArrayAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import com.brilelix.driver.R;

/**
 * Each row reads three keys from its JSONObject: a title, a status text and an icon resource id.
 * The icon resource id picks one of three preloaded icons.
 */
public class ContactAdapter extends JsonArrayAdapter {

	/**
	 * Holder of the row being bound; getView sets it just before bindView reads it.
	 */
	private transient ContactViewHolder holder;
	private final transient Drawable enquiryIcon;
	private final transient Drawable mailIcon;
	private final transient Drawable settingIcon;

	public ContactAdapter(final Context context, final JSONArray jsonArray) {
		super(context, jsonArray);
		// Built once here and reused by every row instead of being scaled per bind.
		this.enquiryIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_enquiry, DisplayUtils.dpToPx(20));
		this.mailIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_mail, DisplayUtils.dpToPx(20));
		this.settingIcon = DisplayUtils.scaledDrawable(appContext, R.drawable.icon_menu_setting, DisplayUtils.dpToPx(20));
	}

	private final void bindView(final int position) {
		final JSONObject data = (JSONObject) rows.get(position);

		holder.titleView.setText(StringUtils.toText(data.get("he2UsTug")));
		holder.statusView.setText(StringUtils.toText(data.get("ChaKetr4")));

		// The icon field holds an int resource id, as ContactFragment puts there, read back
		// through its text form. Mail and setting ids get their own icons, and any other id,
		// including 0 from a missing TypedArray entry, gets the enquiry icon. Text that is not an
		// integer makes parseInt throw NumberFormatException.
		if (R.drawable.icon_mail == Integer.parseInt(StringUtils.toText(data.get("nUph8dep")))) {
			holder.iconView.setImageDrawable(mailIcon);
		} else {
			if(R.drawable.icon_menu_setting == Integer.parseInt(StringUtils.toText(data.get("nUph8dep")))) {
				holder.iconView.setImageDrawable(settingIcon);
			} else {
				holder.iconView.setImageDrawable(enquiryIcon);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		if (convertView == null) {
			holder = new ContactViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adp_contact, parent, false);

			holder.titleView = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.statusView = (TextView) convertView.findViewById(R.id.txtStatus);
			holder.iconView = (RecyclingImageView) convertView.findViewById(R.id.imgIcon);

			final ContactTouchListener listener = new ContactTouchListener(this);
			// Each new row gets its own TapTouchListener wrapping a ContactTouchListener bound to
			// this adapter.
			convertView.setOnTouchListener(new TapTouchListener(appContext, listener));
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its holder, so its child views are not looked up
			// again.
			holder = (ContactViewHolder) convertView.getTag();
		}

		bindView(position);
		return convertView;
	}
}

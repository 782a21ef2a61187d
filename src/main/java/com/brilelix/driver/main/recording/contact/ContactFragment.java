/*
 * Shows a contact screen: a header logo above a list of rows built from string resources, with the
 * app version in the last row, and a waiting-orders badge. onCreateView builds that default list
 * and then sends a bank request. The reply comes through CreditBankCallback and may replace the
 * adapter with the default rows, one company row and one row per bank. initContactList sets
 * listView and contactView, which the reply handler and CountBadgeUpdater read later.
 */
package com.brilelix.driver.main.recording.contact;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapTouchListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

public class ContactFragment extends BaseFragment {

	private transient ListView listView;
	/**
	 * Package-private so that CountBadgeUpdater can find the badge text view through it.
	 */
	transient View contactView;
	private transient FrameLayout emptyLayout;

	private final void initContactList() {
		// With a root given, inflate attaches frg_list to emptyLayout and returns emptyLayout
		// itself, so contactView lookups search the attached layout.
		contactView = View.inflate(activity, R.layout.frg_list, emptyLayout);

		// keys and values are parallel arrays, and values needs at least as many entries as keys
		// because every key index is read from it.
		String[] keys = context.getResources().getStringArray(R.array.items_contact_key);
		String[] values = context.getResources().getStringArray(R.array.item_contact_value);

		int[] icons;
		int length = keys.length;
		TypedArray iconArray = context.getResources().obtainTypedArray(R.array.items_contact_icon);
		icons = new int[length];

		for (int idx = 0; idx < length; ++idx) {
			// getResourceId returns the default 0 for an entry that is not a resource, and
			// ContactAdapter shows that with the enquiry icon.
			icons[idx] = iconArray.getResourceId(idx, 0);
		}

		iconArray.recycle();
		// the last entry shows the app version
		try {
			values[keys.length - 1] = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			StringUtils.log(e);
		}

		JSONArray contents = new JSONArray();
		for (int i = 0, iLen = keys.length; i < iLen; ++i) {
			JSONObject row = new JSONObject();
			// These three keys are the ones ContactAdapter reads: the key text as title, the icon
			// id, and the value text as status.
			row.put("he2UsTug", keys[i]);
			row.put("nUph8dep", icons[i]);
			row.put("ChaKetr4", values[i]);
			contents.add(row);
		}

		final View headView = View.inflate(context, R.layout.view_contact_head, null);

		// A stored height of 480 or less hides the logo. Otherwise the logo is scaled to half the
		// stored width, so the default 1080 gives 540 pixels.
		int height = Prefs.get(activity, "bRezEqe8", 1920);
		if (height <= 480) {
			((ImageView) headView.findViewById(R.id.imgLogo)).setVisibility(View.GONE);
		} else {
			int width = Prefs.get(context, "dat5xemE", 1080);
			((ImageView) headView.findViewById(R.id.imgLogo)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.splash_logo, width / 2));
			((ImageView) headView.findViewById(R.id.imgLogo)).setVisibility(View.VISIBLE);
		}

		listView = (ListView) contactView.findViewById(R.id.listView);
		// The header is added before setAdapter, an order older Android versions require.
		listView.addHeaderView(headView);
		listView.setAdapter(new ContactAdapter(activity, contents));
		listView.setOnItemClickListener(new ContactItemClickListener(this));

		((Button) contactView.findViewById(R.id.btnNoRecord)).setText("");

		setupButtons();
	}

	private void updateCount(final int count) {
		// The badge views are touched only inside the Runnable, which runOnUiThread runs on the UI
		// thread.
		final Runnable countBadgeUpdater = new CountBadgeUpdater(this, count);
		activity.runOnUiThread(countBadgeUpdater);
	}

	/**
	 * The adapter is replaced only when the response gave bank rows. An invalid or non-matching
	 * response, or an empty bank array, keeps the default entries.
	 */
	final void handleCreditBankResponse(final String data) {
		((Act_Main) activity).resetIdleTimer();

		System.out.println("handleGETCREDITBANK-->" + data);
		// contents stays empty unless bank rows are parsed, which leaves the current adapter in
		// place.
		JSONArray contents = new JSONArray();

		if (((Act_Main) activity).checkResponse(data)) {
			JSONObject jsonObject = (JSONObject) JSONValue.parse(data);
			// Only a result starting with StringUtils.aE is cached under Keys.Z and parsed as the bank
			// array.
			if (StringUtils.toText(jsonObject.get("result")).indexOf(StringUtils.aE) == 0) {

				((Act_Main) activity).sessionStore.save(Keys.Z, data);
				// The result text itself is parsed again as the JSON array of banks.
				JSONArray bankArray = (JSONArray) JSONValue.parse(StringUtils.toText(jsonObject.get("result")));
				// A missing or empty bank array leaves contents empty, and the list as it was.
				if (bankArray == null || bankArray.isEmpty()) {
				} else {
					String[] keys = context.getResources().getStringArray(R.array.items_contact_key);
					String[] values = context.getResources().getStringArray(R.array.item_contact_value);

					int i = 0;
					int[] icons;
					int length = keys.length;
					TypedArray iconArray = context.getResources().obtainTypedArray(R.array.items_contact_icon);
					icons = new int[length];

					for (int idx = 0; idx < length; ++idx) {
						icons[idx] = iconArray.getResourceId(idx, 0);
					}

					iconArray.recycle();
					try {
						values[keys.length - 1] = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
					} catch (Exception exception) {
						StringUtils.log(exception);
					}
					int iLen = keys.length;
					while (i < iLen) {
						JSONObject row = new JSONObject();
						row.put("he2UsTug", keys[i]);
						row.put("nUph8dep", icons[i]);
						row.put("ChaKetr4", values[i]);
						contents.add(row);
						++i;
					}

					// The company row always sits between the default rows and the bank rows.
					JSONObject companyObj = new JSONObject();
					companyObj.put("he2UsTug", context.getString(R.string.bankin_company));
					companyObj.put("nUph8dep", R.drawable.icon_mail);
					companyObj.put("ChaKetr4", context.getString(R.string.app_company));
					contents.add(companyObj);

					// Each bank adds one mail-icon row titled by bank_des. For example, five
					// default keys and two banks give 5 + 1 + 2 = 8 rows.
					int count = bankArray.size();
					for (i = 0; i < count; i++) {
						JSONObject childJsonObject = (JSONObject) bankArray.get(i);
						JSONObject bankRow = new JSONObject();
						bankRow.put("he2UsTug", StringUtils.toText(childJsonObject.get("bank_des")));
						bankRow.put("nUph8dep", R.drawable.icon_mail);
						bankRow.put("ChaKetr4", StringUtils.toText(childJsonObject.get(Keys.s)));
						contents.add(bankRow);
					}
				}
			}
		}

		if (!contents.isEmpty())
			listView.setAdapter(new ContactAdapter(activity, contents));
	}

	private final void setupButtons() {
		((TextView) contactView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new TitleTouchListener(this)));

		((ImageButton) contactView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new HomeButtonTouchListener(this)));

		((ImageButton) contactView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new OtherButtonTouchListener(this)));

		((ImageButton) contactView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
		((ImageButton) contactView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));

		((TextView) contactView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.contact));

		// The counter's file name is itself stored under "rUQu4uth", with "SharedPreference" as
		// the default name; a missing count reads as 0 and hides the badge.
		String fileName = Prefs.get(activity, "rUQu4uth", "SharedPreference");
		int count = Prefs.get(context, fileName, "howmanywaitorders", 0);

		updateCount(count);
	}

	/**
	 * The request carries the type Keys.Z, staffidValue from the preferences file and the stored
	 * value under Keys.av.
	 */
	private final void sendBankRequest() {
		JSONObject requestObject = new JSONObject();
		// The reply reaches handleCreditBankResponse through CreditBankCallback.
		requestObject.put(Keys.b, Keys.Z);
		String fileName = Prefs.get(activity, "rUQu4uth", "SharedPreference");
		String staffidValue = Prefs.get(activity, fileName, Keys.br, StringUtils.D);
		requestObject.put(Keys.br, staffidValue);
		requestObject.put(Keys.av, Prefs.get(activity, Keys.av, 0));

		((Act_Main) activity).sendRequest(requestObject, new CreditBankCallback(this), true);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_empty, container, false);

		emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);


		// The default list must exist before the request is sent, because the response handler
		// replaces the adapter on listView when banks come.
		initContactList();
		// The request is sent only after initContactList has set listView.
		sendBankRequest();		
		return view;
	}
}

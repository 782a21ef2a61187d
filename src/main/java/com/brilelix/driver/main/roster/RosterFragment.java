package com.brilelix.driver.main.roster;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.as;
import android.support.v4.app.k;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import android.support.v4.view.bf;
import android.support.v4.widget.HorizontalListView;
import android.support.v4.widget.ax;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Screen for adding roster photos and uploading them. Its view is inflated once into the empty
 * frame and then reused.
 */
public class RosterFragment extends k {

	private transient FrameLayout container;

	private final transient ResultBroadcastReceiver receiver = new ResultBroadcastReceiver(
			new RosterBroadcastListener(this));

	transient as photoList;

	transient View view;

	private void updateCount(final int count) {
		b.runOnUiThread(new CountBadgeUpdater(this, count));
	}

	final void handleResult(final String content) {
		((Act_Main) b).resetIdleTimer();
		final boolean result;
		// Success needs a response that passes checkResponse and whose result field starts with
		// c_2.i_3. Anything else counts as failure.
		if (((Act_Main) b).checkResponse(content)) {
			result = c_2.b(
					((JSONObject) JSONValue.parse(content))
							.get("result"))
					.indexOf(c_2.i_3) == 0;
		} else {
			result = false;
		}
		showUploadResult(result);
	}

	private final void showUploadResult(final boolean success) {
		b.runOnUiThread(new UploadStatusRunnable(this, success));
	}

	final void showPhotoChooser() {
		new ax(b, c.getResources().getStringArray(
				R.array.items_photo), new Drawable[] {
				android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_gallery,
						android.support.v4.graphics.a.a_2.a(20),
						android.support.v4.graphics.a.a_2.a(20)),
				android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_camera,
						android.support.v4.graphics.a.a_2.a(20),
						android.support.v4.graphics.a.a_2.a(20)) },
				new PhotoSourceListener(this));
	}

	final void uploadRoster() {
		// Nothing is uploaded without at least one photo; a missing-info toast is shown instead.
		if (!photoList.b.isEmpty()) {
			((Act_Main) b).a();
			// photoList.a becomes the output path, built from external storage, the package name,
			// a timestamp and a stored value. submitRoster later sends only its file name.
			photoList.a = c_2.a(
					c_2.b(Environment.getExternalStorageDirectory()),
					c_2.a_3, c_2.Q,
					c_2.at, c_2.ac,
					c_2.w, c_2.d,
					c_2.az, c_2.ac,
					c_2.a_3, c_2.ac,
					c_2.s, c_2.J,
					c_2.s, c_2.a_3,
					c.getPackageName(), c_2.a_3,
					c_2.m, c_2.aq,
					c_2.f,
					android.support.v4.i.d.a(c.getString(R.string.format_unifile),
							new Date()), c_2.f,
					android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b,
							"rUQu4uth", c_2.D),
							a_2.bs, ""),
					c_2.g, c_2.C,
					c_2.az, c_2.r);
			final ArrayList<String> imagePaths = new ArrayList<String>();
			for (int i = 0, j = photoList.b.size(); i < j; i++) {
				imagePaths.add(c_2.b(((JSONObject) photoList.b
						.get(i)).get(a_2.au)));
			}
			// The background task gets every chosen image path and the output path.
			// ImagePathCallback runs when it finishes.
			new android.support.v4.graphics.c_2(imagePaths, 2048, photoList.a,
					new ImagePathCallback(this)).execute(new Void[0]);
		} else {
			((Act_Main) b).a(c.getString(R.string.alert_info_missing));
		}
	}

	private final void setupView() {
		// Inflated only on the first call. Later calls only rebind the header buttons and the
		// count.
		if (view == null) {
			view = View.inflate(b,
					R.layout.frg_roster, container);
			((ImageButton) view.findViewById(R.id.btnAddPhoto))
					.setImageDrawable(android.support.v4.graphics.a.a_2.a(c,
							R.drawable.icon_add_photo,
								android.support.v4.graphics.a.a_2.a(20)));
			view.findViewById(R.id.btnAddPhoto).setOnTouchListener(
					new bf(c, new PhotoButtonListener(this)));
			photoList = new as(b, (HorizontalListView) view
					.findViewById(R.id.listImage));
			view.findViewById(R.id.btnCancel).setOnTouchListener(
					new bf(c, new ResetButtonListener(this)));
			view.findViewById(R.id.btnConfirm).setOnTouchListener(
					new bf(c, new ConfirmButtonListener(this)));
		}
		bindButtons();
	}

	private final void bindButtons() {
		((TextView) view.findViewById(R.id.txtTitle))
				.setOnTouchListener(new bf(c,
						new HomeTitleListener(this)));
		((ImageButton) view.findViewById(R.id.imgbtnHome))
				.setOnTouchListener(new bf(c,
						new HistoryDrawerListener(this)));
		((ImageButton) view.findViewById(R.id.imgbtnOther))
				.setOnTouchListener(new bf(c,
						new HistoryPanelListener(this)));
		((ImageButton) view.findViewById(R.id.imgbtnHome))
				.setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_drawer,
						android.support.v4.graphics.a.a_2.a(20)));
		((ImageButton) view.findViewById(R.id.imgbtnOther))
				.setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.btn_panel,
						android.support.v4.graphics.a.a_2.a(20)));
		((TextView) view.findViewById(R.id.txtTitle))
				.setText(c.getText(R.string.roster_add));

		// The badge shows the stored wait-order count, or 0 when none is stored.
		updateCount(android.support.v4.a.a.a_2.b(
				c,
				android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"),
				"howmanywaitorders", 0));
	}

	/**
	 * Resets the output path and the photo list.
	 */
	final void clearRoster() {
		photoList.a = "";
		photoList.b = new JSONArray();
		photoList.a();
	}

	/**
	 * Registers the result receiver before the view is built, then starts with an empty photo
	 * list.
	 */
	public void startRoster() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(a_2.d);
		b.registerReceiver(receiver, filter);
		setupView();
		clearRoster();
	}

	public void submitRoster() {
		final JSONObject map = new JSONObject();
		map.put(a_2.b, a_2.n);
		map.put(
				a_2.br,
				android.support.v4.a.a.a_2.b(b,
						android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"),
						a_2.br,
						c_2.D));
		// Only the file name of the output path is sent, not the full path.
		map.put(a_2.au, new File(photoList.a).getName());
		((Act_Main) b).a();
		((Act_Main) b).sendRequest(map, new UploadResultCallback(this));
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// -1 is Activity.RESULT_OK. 77 and 88 are the gallery and camera requests started by
		// PhotoSourceListener.
		if ((-1 == resultCode)
				&& ((77 == requestCode) || (88 == requestCode))) {
			final String imagePath = data.getStringExtra("image_path");
			photoList.a(imagePath);
			photoList.a();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.frg_empty, container,
				false);
		this.container = (FrameLayout) view.findViewById(R.id.layoutEmpty);
		return view;
	}

	@Override
	public void onDestroy() {
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// e.g. when startRoster never ran.
		try {
			b.unregisterReceiver(receiver);
		} catch (final IllegalArgumentException e) {
			// receiver was not registered
		}
		super.onDestroy();
	}
}

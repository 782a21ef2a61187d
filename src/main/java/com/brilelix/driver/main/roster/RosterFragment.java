/*
 * Lets a driver collect photos for a roster, zip them, upload them and see the result. startRoster
 * registers the broadcast receiver, builds the view once and empties the photo strip. uploadRoster
 * zips the strip's images into photoList.packedPath, and ImagePathCallback then uploads that file.
 * The reply to submitRoster's request, or a broadcast of the matching type, reaches handleResult,
 * which shows the outcome on the UI thread. photoList and contentView are shared with this
 * package's listener classes.
 */
package com.brilelix.driver.main.roster;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.app.PhotoStrip;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.PhotoZipTask;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.ChoiceDialog;
import android.support.v4.widget.HorizontalListView;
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

public class RosterFragment extends BaseFragment {

	/**
	 * This is the frame the roster layout is inflated into. onCreateView sets it, so setupView
	 * must run after the view exists.
	 */
	private transient FrameLayout emptyLayout;

	/**
	 * Created together with the fragment, registered in startRoster and unregistered in onDestroy.
	 */
	private final transient ResultBroadcastReceiver receiver = new ResultBroadcastReceiver(
			new RosterBroadcastListener(this));

	/**
	 * Null until setupView runs. clearRoster and uploadRoster both read it, so startRoster calls
	 * setupView first.
	 */
	transient PhotoStrip photoList;

	/**
	 * Inflated only once, and later setupView calls reuse it.
	 */
	transient View contentView;

	private void updateCount(final int count) {
		// The badge update is posted to the UI thread because it changes views.
		activity.runOnUiThread(new CountBadgeUpdater(this, count));
	}

	/**
	 * Reached both from direct replies to the request and from broadcasts. Every call resets the
	 * idle timer, even when the reply fails.
	 */
	final void handleResult(final String content) {
		((Act_Main) activity).resetIdleTimer();
		final boolean result;
		// Success needs a response that passes checkResponse and whose result field starts with
		// StringUtils.i_3. Anything else counts as failure.
		if (((Act_Main) activity).checkResponse(content)) {
			result = StringUtils.toText(
					((JSONObject) JSONValue.parse(content))
							.get("result"))
					.indexOf(StringUtils.i_3) == 0;
		} else {
			result = false;
		}
		showUploadResult(result);
	}

	private final void showUploadResult(final boolean success) {
		// Posting to the UI thread lets the message and any page change touch views.
		activity.runOnUiThread(new UploadStatusRunnable(this, success));
	}

	/**
	 * Shows a two-item chooser with 20dp gallery and camera icons. PhotoSourceListener maps item 0
	 * to the gallery and any other item to the camera.
	 */
	final void showPhotoChooser() {
		new ChoiceDialog(activity, context.getResources().getStringArray(
				R.array.items_photo), new Drawable[] {
				DisplayUtils.scaledDrawable(activity, R.drawable.icon_gallery,
						DisplayUtils.dpToPx(20),
						DisplayUtils.dpToPx(20)),
				DisplayUtils.scaledDrawable(activity, R.drawable.icon_camera,
						DisplayUtils.dpToPx(20),
						DisplayUtils.dpToPx(20)) },
				new PhotoSourceListener(this));
	}

	final void uploadRoster() {
		// With no images, only the missing-info alert appears. Otherwise the progress indicator is
		// shown and the zip is handed to PhotoZipTask, whose callback is ImagePathCallback.
		if (!photoList.images.isEmpty()) {
			((Act_Main) activity).showProgress();
			// photoList.packedPath becomes the output path, built from external storage, the package name,
			// a timestamp and a stored value. submitRoster later sends only its file name.
			photoList.packedPath = StringUtils.join(
					StringUtils.toText(Environment.getExternalStorageDirectory()),
					StringUtils.a_3, StringUtils.Q,
					StringUtils.at, StringUtils.ac,
					StringUtils.w, StringUtils.d,
					StringUtils.az, StringUtils.ac,
					StringUtils.a_3, StringUtils.ac,
					StringUtils.s, StringUtils.J,
					StringUtils.s, StringUtils.a_3,
					context.getPackageName(), StringUtils.a_3,
					StringUtils.m, StringUtils.aq,
					StringUtils.f,
					Dates.format(context.getString(R.string.format_unifile),
							new Date()), StringUtils.f,
					Prefs.get(activity, Prefs.get(activity,
							"rUQu4uth", StringUtils.D),
							Keys.bs, ""),
					StringUtils.g, StringUtils.C,
					StringUtils.az, StringUtils.r);
			// Each image entry is a JSON object whose Keys.au field holds the image path. The list
			// keeps the strip's order.
			final ArrayList<String> imagePaths = new ArrayList<String>();
			for (int i = 0, j = photoList.images.size(); i < j; i++) {
				imagePaths.add(StringUtils.toText(((JSONObject) photoList.images
						.get(i)).get(Keys.au)));
			}
			new PhotoZipTask(imagePaths, 2048, photoList.packedPath,
					new ImagePathCallback(this)).execute(new Void[0]);
		} else {
			((Act_Main) activity).showMessage(context.getString(R.string.alert_info_missing));
		}
	}

	/**
	 * Builds the view only on the first call and rebinds the header on every call.
	 */
	private final void setupView() {
		if (contentView == null) {
			contentView = View.inflate(activity,
					R.layout.frg_roster, emptyLayout);
			((ImageButton) contentView.findViewById(R.id.btnAddPhoto))
					.setImageDrawable(DisplayUtils.scaledDrawable(context,
							R.drawable.icon_add_photo,
								DisplayUtils.dpToPx(20)));
			contentView.findViewById(R.id.btnAddPhoto).setOnTouchListener(
					new TapTouchListener(context, new PhotoButtonListener(this)));
			photoList = new PhotoStrip(activity, (HorizontalListView) contentView
					.findViewById(R.id.listImage));
			contentView.findViewById(R.id.btnCancel).setOnTouchListener(
					new TapTouchListener(context, new ResetButtonListener(this)));
			contentView.findViewById(R.id.btnConfirm).setOnTouchListener(
					new TapTouchListener(context, new ConfirmButtonListener(this)));
		}
		bindButtons();
	}

	/**
	 * Sets the header listeners, icons and title, then shows the waiting-order count stored under
	 * "howmanywaitorders".
	 */
	private final void bindButtons() {
		((TextView) contentView.findViewById(R.id.txtTitle))
				.setOnTouchListener(new TapTouchListener(context,
						new HomeTitleListener(this)));
		((ImageButton) contentView.findViewById(R.id.imgbtnHome))
				.setOnTouchListener(new TapTouchListener(context,
						new RosterDrawerListener(this)));
		((ImageButton) contentView.findViewById(R.id.imgbtnOther))
				.setOnTouchListener(new TapTouchListener(context,
						new RosterOtherListener(this)));
		((ImageButton) contentView.findViewById(R.id.imgbtnHome))
				.setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer,
						DisplayUtils.dpToPx(20)));
		((ImageButton) contentView.findViewById(R.id.imgbtnOther))
				.setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel,
						DisplayUtils.dpToPx(20)));
		((TextView) contentView.findViewById(R.id.txtTitle))
				.setText(context.getText(R.string.roster_add));

		// The count is 0 when nothing is stored, and a count of 0 hides the badge text.
		updateCount(Prefs.get(
				context,
				Prefs.get(activity, "rUQu4uth", "SharedPreference"),
				"howmanywaitorders", 0));
	}

	/**
	 * Resets the strip to no images and no packed path, then redraws it. photoList must already
	 * have been created by setupView.
	 */
	final void clearRoster() {
		photoList.packedPath = "";
		photoList.images = new JSONArray();
		photoList.show();
	}

	/**
	 * The order matters: the receiver is registered before any upload can start, and setupView
	 * must run before clearRoster.
	 */
	public void startRoster() {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Keys.d);
		activity.registerReceiver(receiver, filter);
		setupView();
		clearRoster();
	}

	/**
	 * Sends the roster request and shows progress; the reply goes to handleResult through
	 * UploadResultCallback.
	 */
	public void submitRoster() {
		final JSONObject map = new JSONObject();
		map.put(Keys.b, Keys.n);
		// Keys.br is read from the stored preferences and falls back to StringUtils.D when absent.
		map.put(
				Keys.br,
				Prefs.get(activity,
						Prefs.get(activity, "rUQu4uth", "SharedPreference"),
						Keys.br,
						StringUtils.D));
		// Only the last path segment is sent. For example, "/a/b/c.zip" gives "c.zip", and an
		// empty packedPath gives an empty name.
		map.put(Keys.au, new File(photoList.packedPath).getName());
		((Act_Main) activity).showProgress();
		((Act_Main) activity).sendRequest(map, new UploadResultCallback(this));
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// 77 and 88 are the gallery and camera requests started by PhotoSourceListener.
		if ((Activity.RESULT_OK == resultCode)
				&& ((77 == requestCode) || (88 == requestCode))) {
			// The editor returns the chosen file path in the "image_path" extra. That path is
			// added to the strip, and the strip is redrawn; any other code or a cancelled result
			// leaves the strip unchanged.
			final String imagePath = data.getStringExtra("image_path");
			photoList.add(imagePath);
			photoList.show();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Only the empty frame is inflated here, and setupView later adds the roster layout into
		// it.
		final View view = inflater.inflate(R.layout.frg_empty, container,
				false);
		this.emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);
		return view;
	}

	@Override
	public void onDestroy() {
		try {
			activity.unregisterReceiver(receiver);
		} catch (final IllegalArgumentException e) {
			// receiver was not registered
		}
		super.onDestroy();
	}
}

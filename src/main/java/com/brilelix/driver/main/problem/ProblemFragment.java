/*
 * Drives the problem report form from setup to submission. show and edit build the form once
 * through initForm, clear it with resetForm and ask the server for data; replies arrive through
 * callback objects and, for type lists and submits, also through eventDispatcher, and end in
 * loadTypes, loadProblemDetail or handleSubmitResult. submit either starts zipping the attached
 * photos or sends the report itself. Views, type lists and the media player sit in package-visible
 * or public fields that the small listener and callback classes here reach through their fragment
 * reference. onCreateView must run before the first show or edit, because the form is inflated
 * into the frame it creates.
 */
package com.brilelix.driver.main.problem;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.app.PhotoStrip;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.DownloadTask;
import android.support.v4.graphics.PhotoZipTask;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.ChoiceDialog;
import android.support.v4.widget.HorizontalListView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Problem report form. show() opens it empty or prefilled for a new report, and edit() loads an
 * existing one from the server. The first of them registers eventDispatcher, and onDestroy
 * unregisters it.
 */
public class ProblemFragment extends BaseFragment {
	/**
	 * Holds the attached images and packedPath, the zip path set by submit; ImageCompressCallback
	 * reads packedPath for the upload.
	 */
	transient public
	PhotoStrip photoAdapter;

	transient JSONObject	problemData;
	/**
	 * Null until the first initForm; show and edit test it so eventDispatcher is registered only
	 * on that first call.
	 */
	transient View  		formView;
	transient LinearLayout	playerLayout;

	transient ImageButton	playButton;
	transient TextView		elapsedText,
							durationText;
	transient Drawable		playDrawable,
							pauseDrawable;
	transient SeekBar		seekBar;
	/**
	 * At most one player exists at a time: setupVoicePlayer releases the old one before creating
	 * another, and onDestroy releases the last.
	 */
	transient MediaPlayer 	player;

	private transient FrameLayout	emptyLayout;
	private transient LinearLayout	idLayout;
	private transient EditText		idInput,
									commentInput;
	/**
	 * Package-visible because TypeFieldSetup attaches its tap listener and TypeChoiceListener
	 * writes the chosen name into it.
	 */
	transient EditText				typeInput;

	/**
	 * Empty means a new report; edit sets it, and submit then sends editProblem with this id
	 * instead of Keys.m.
	 */
	private transient String		problemId = "";

	/**
	 * type holds the chosen type code, not its display name; targetId goes into the report under
	 * Keys.at and resetForm clears it.
	 */
	transient String	type = "",
						targetId = "";

	/**
	 * Its filter matches only the action built from Keys.d; ServiceEventHandler then chooses a
	 * handler by event name.
	 */
	private final transient ResultBroadcastReceiver eventDispatcher = new ResultBroadcastReceiver(new ServiceEventHandler(this));

	/**
	 * Parallel lists: index i of typeNames is the label shown for the code at index i of
	 * typeCodes.
	 */
	transient ArrayList<String>	typeNames = new ArrayList<String>(),
								typeCodes = new ArrayList<String>();
	/**
	 * Path of the report's voice file; submit sends only its file name, and resetForm clears it.
	 */
	transient String	voicePath = "";

	/**
	 * Created with the fragment, so it posts to the looper of the thread that built it;
	 * progressUpdater runs through it.
	 */
	final transient Handler handler = new Handler();
	/**
	 * Reposts itself every second while audio plays, so the seek bar and elapsed time follow the
	 * player.
	 */
	final transient Runnable progressUpdater = new ProgressUpdater(this);

	/**
	 * Posts BadgeUpdater through runOnUiThread, so callers need not be on the UI thread.
	 */
	private void updateBadge(int count){
		activity.runOnUiThread(new BadgeUpdater(this, count));
	}

	/**
	 * Builds a player row for the audio file at path and puts it into layoutVoice. It does
	 * nothing when the file does not exist.
	 */
	final void setupVoicePlayer(final Activity act, final LinearLayout layoutVoice, String path) {
		// Sizes given in dp and converted to pixels: 20 for icons, 3 for margins, 30 for the
		// square buttons.
		final int iconSize = DisplayUtils.dpToPx(20), margin = DisplayUtils.dpToPx(3), buttonSize = DisplayUtils.dpToPx(30);

		final File file = new File(path);
		if (file.exists()) {

			playDrawable = DisplayUtils.scaledDrawable(context, R.drawable.icon_onoff_arrow, iconSize);
			pauseDrawable = DisplayUtils.scaledDrawable(context, R.drawable.player_pause, iconSize);
			final Drawable delDrawable = DisplayUtils.scaledDrawable(context, R.drawable.icon_delete, iconSize);

			final Drawable seekDraw = DisplayUtils.scaledDrawable(context, R.drawable.seek_thumb, iconSize);

			// Progress callbacks are removed before the release, so ProgressUpdater never reads a
			// released player. A paused or finished player is released too.
			if (player != null) {
				handler.removeCallbacks(progressUpdater);

				if (player.isPlaying())
					player.stop();
				player.release();
				player = null;
			}

			player = new MediaPlayer();
			player.reset();
			try {
				player.setDataSource(path);

			} catch (IOException e) {
			}
			player.setOnPreparedListener(new PlayerPreparedListener(this));
			try {
				// prepare runs synchronously, so the file is opened before the row is built; an
				// exception here is only logged and the row is still added.
				player.prepare();
			} catch (final Exception e) {
				StringUtils.log(e);
			}

			final LinearLayout.LayoutParams playerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			playerParams.setMargins(margin, margin, margin, margin);
			final LinearLayout layout = new LinearLayout(act);
			layout.setLayoutParams(playerParams);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setBackgroundResource(R.drawable.selector_corner_halo_main);
			layout.setGravity(Gravity.CENTER);

			playButton = new ImageButton(act);
			playButton.setLayoutParams(new LayoutParams(buttonSize, buttonSize));
			playButton.setBackgroundResource(R.drawable.selector_transparent);
			playButton.setImageDrawable(playDrawable);
			layout.addView(playButton);

			playButton.setOnTouchListener(new TapTouchListener(act, new PlayPauseClickListener(this)));

			elapsedText = new TextView(act);
			elapsedText.setText("00:00");
			elapsedText.setTextColor(Color.WHITE);
			elapsedText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			layout.addView(elapsedText);

			seekBar = new SeekBar(act);
			// Weight 1 lets the seek bar take all width left over by the fixed-size buttons and
			// the two time labels.
			seekBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
			seekBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.aseekbar_progress));
			seekBar.setThumb(seekDraw);
			layout.addView(seekBar);

			seekBar.setOnTouchListener(new SeekBarTouchListener(this));

			durationText = new TextView(act);
			durationText.setText("00:00");
			durationText.setTextColor(Color.WHITE);
			durationText.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			layout.addView(durationText);

			final ImageButton delButton = new ImageButton(act);
			delButton.setLayoutParams(new LayoutParams(buttonSize, buttonSize));
			delButton.setBackgroundResource(R.drawable.selector_transparent);
			delButton.setImageDrawable(delDrawable);
			layout.addView(delButton);

			delButton.setOnTouchListener(new TapTouchListener(act, new ClearClickListener(this, layoutVoice)));

			// Clearing first keeps at most one player row in layoutVoice.
			layoutVoice.removeAllViews();
			layoutVoice.addView(layout);
		}
	}

	/**
	 * Sets up type choice from a types reply. Success needs checkResponse to pass, the result text
	 * to start with StringUtils.aE, and that text to parse as a non-empty JSON array; once the aE
	 * check passes the reply is saved in sessionStore under Keys.ak. For an array of two items,
	 * typeNames gets their two Keys.aL values and typeCodes their two Keys.at values, at matching
	 * indexes.
	 */
	final void loadTypes(final String response) {
		((Act_Main) activity).resetIdleTimer();

		boolean success = false;
		if (((Act_Main) activity).checkResponse(response)) {
			final JSONObject json = (JSONObject) JSONValue.parse(response);
			if (StringUtils.toText(json.get("result")).indexOf(StringUtils.aE) == 0) {
				((Act_Main) activity).sessionStore.save(Keys.ak, response);

				// The result field is itself JSON text, so it is parsed a second time to get the
				// array.
				final JSONArray result = (JSONArray) JSONValue.parse(StringUtils.toText(json.get("result")));
				// New lists are built only for a non-empty array; otherwise the previous typeNames
				// and typeCodes stay in place.
				if (result != null && !result.isEmpty()) {
					typeNames = new ArrayList<String>();
					typeCodes = new ArrayList<String>();
					for (int i = 0, size = result.size(); i < size; i++) {
						final JSONObject item = (JSONObject) result.get(i);
						typeNames.add(StringUtils.toText(item.get(Keys.aL)));
						typeCodes.add(StringUtils.toText(item.get(Keys.at)));
					}
					success = true;
				}
			}
		}

		// This also runs on failure, where TypeFieldSetup leaves the type field as it was.
		setTypeSelectable(success);
	}

	private final void setTypeSelectable(final boolean success) {
		activity.runOnUiThread(new TypeFieldSetup(this, success));
	}

	/**
	 * The two icons, gallery then camera, must match the order of R.array.items_photo;
	 * ImageSourceDialogListener handles the chosen index.
	 */
	final void showPhotoPicker() {
		final DialogInterface.OnClickListener mDialogListener = new ImageSourceDialogListener(this);
		new ChoiceDialog(activity, context.getResources().getStringArray(R.array.items_photo),
				new Drawable[] {DisplayUtils.scaledDrawable(activity, R.drawable.icon_gallery, DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20)),
						DisplayUtils.scaledDrawable(activity, R.drawable.icon_camera, DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20))},
				mDialogListener);
	}
	/**
	 * Counts as success only when the reply passes checkResponse and its result text starts with
	 * StringUtils.i_3, then shows the outcome on the UI thread through UploadResultTask. It is
	 * reached both from SubmitCallback and from a Keys.m broadcast.
	 */
	final void handleSubmitResult(final String response) {
		((Act_Main) activity).resetIdleTimer();

		boolean success = false;
		if (((Act_Main) activity).checkResponse(response)) {
			final JSONObject json = (JSONObject) JSONValue.parse(response);
			success = StringUtils.toText(json.get("result")).indexOf(StringUtils.i_3) == 0;

		}

		showSubmitResult(success);
	}
	private final void showSubmitResult(final boolean success) {
		activity.runOnUiThread(new UploadResultTask(this, success));
	}
	/**
	 * Views and their listeners are built only on the first call; setupButtons runs on every call,
	 * so the header and badge refresh each time the form opens.
	 */
	private final void initForm() {
		if (formView == null) {
			// Inflates into emptyLayout, so onCreateView must already have run.
			formView = View.inflate(activity, R.layout.frg_problem, emptyLayout);
			playerLayout = (LinearLayout) formView.findViewById(R.id.layoutPlayer);
			idLayout = (LinearLayout) formView.findViewById(R.id.layoutId);
			idInput = (EditText) formView.findViewById(R.id.edtxtId);
			commentInput = (EditText) formView.findViewById(R.id.edtxtComment);
			typeInput = (EditText) formView.findViewById(R.id.edtxtType);

			final Drawable dropDraw = DisplayUtils.scaledDrawable(context, R.drawable.arrow_down, DisplayUtils.dpToPx(20));
			typeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, dropDraw, null);
			typeInput.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));

			formView.findViewById(R.id.btnSTT).setOnTouchListener(new TapTouchListener(context, new ShowDialogClickListener(this)));
			((Button) formView.findViewById(R.id.btnSTT)).setCompoundDrawablesWithIntrinsicBounds(DisplayUtils.scaledDrawable(context, R.drawable.icon_record, DisplayUtils.dpToPx(20)), null, null, null);
			((ImageButton) formView.findViewById(R.id.btnAddPhoto)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_add_photo, DisplayUtils.dpToPx(20)));

			formView.findViewById(R.id.btnAddPhoto).setOnTouchListener(new TapTouchListener(context, new AddPhotoClickListener(this)));

			photoAdapter = new PhotoStrip(activity, (HorizontalListView) formView.findViewById(R.id.listImage));

			((Button) formView.findViewById(R.id.btnCancel)).setText(context.getString(R.string.dialog_back));
			formView.findViewById(R.id.btnCancel).setOnTouchListener(new TapTouchListener(context, new ProblemBackTouchListener(this)));

			formView.findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(context, new ProblemConfirmTouchListener(this)));
		}
		setupButtons();
	}


	/**
	 * Fills the form from a getProblemDetail reply whose parsed result text starts with
	 * StringUtils.i_3 and saves that reply in sessionStore; any other reply changes nothing. It
	 * ends by requesting the type list, so type choice is set up only after the details are in.
	 */
	final void loadProblemDetail(final String response) {
		((Act_Main) activity).resetIdleTimer();

		if (((Act_Main) activity).checkResponse(response)) {
			final JSONObject json = (JSONObject) JSONValue.parse(response);
			if (StringUtils.toText(json.get("result")).indexOf(StringUtils.i_3) == 0) {
				((Act_Main) activity).sessionStore.save("getProblemDetail", response);

				final JSONObject result = (JSONObject) JSONValue.parse(StringUtils.toText(json.get("result")));
				// An empty Keys.t hides the id row; otherwise its value fills idInput and targetId
				// is cleared.
				if (StringUtils.isEmpty(result.get(Keys.t))) {
					idLayout.setVisibility(View.GONE);
				}
				else {
					targetId = "";
					idInput.setText(StringUtils.toText(result.get(Keys.t)));
					idLayout.setVisibility(View.VISIBLE);
				}

				// type takes the code under Keys.aM while typeInput shows the name under Keys.aL,
				// the same split TypeChoiceListener uses.
				type = StringUtils.toText(result.get(Keys.aM));
				commentInput.setText(StringUtils.toText(result.get(Keys.v)));
				typeInput.setText(StringUtils.toText(result.get(Keys.aL)));
				if (!StringUtils.isEmpty(result.get("images"))) {
					final JSONArray imageArray = (JSONArray) JSONValue.parse(StringUtils.toText(result.get("images")));
					// Each entry's files value is added to the strip, and show refreshes the strip
					// after every add.
					photoAdapter.images = new JSONArray();
					for (int j = 0; j < imageArray.size(); j++) {
						final JSONObject item = (JSONObject) imageArray.get(j);
						photoAdapter.add(StringUtils.toText(item.get("files")));
						photoAdapter.show();
					}
				}
				String voiceUrl = StringUtils.toText(result.get("voice_path"));
				if(!StringUtils.isEmpty(result.get("voice_path"))){
					// The voice file is saved locally as "a.amr". VoiceDownloadCallback handles the
					// result.
					new DownloadTask(activity, new VoiceDownloadCallback(this), voiceUrl, "a.amr", false).execute();
				}
				requestTypes();
			}
		}
	}
	/**
	 * Binds the title, home and other buttons, sets their 20 dp icons and the title text, then
	 * refreshes the badge from the stored howmanywaitorders count.
	 */
	private final void setupButtons() {
		((TextView) formView.findViewById(R.id.txtTitle)).setOnTouchListener(new TapTouchListener(context, new ProblemTitleTouchListener(this)));
		final ImageButton homeButton = (ImageButton) formView.findViewById(R.id.imgbtnHome);
		homeButton.setOnTouchListener(new TapTouchListener(context, new ProblemMenuTouchListener(this)));
		final ImageButton buttonOther = (ImageButton) formView.findViewById(R.id.imgbtnOther);
		buttonOther.setOnTouchListener(new TapTouchListener(context, new OtherButtonClick(this)));

		homeButton.setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
		buttonOther.setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));

		((TextView) formView.findViewById(R.id.txtTitle)).setText(context.getText(R.string.problem_add));

		//badge 표시
		updateBadge(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
	}

	/**
	 * Clears the sent fields, the attached images and the voice row, so a reused form starts
	 * empty; it needs the views initForm looks up, so show and edit call it after initForm.
	 */
	final void resetForm() {
		photoAdapter.packedPath = "";
		voicePath = "";

		photoAdapter.images = new JSONArray();
		photoAdapter.show();

		targetId = "";
		idInput.setText("");
		commentInput.setText("");
		typeInput.setText("");
		type = StringUtils.D;
		playerLayout.removeAllViews();
	}

	/**
	 * Keys.b is set to Keys.ak, the same name ServiceEventHandler routes to loadTypes, so a reply
	 * through TypesCallback and one through the broadcast both end in loadTypes.
	 */
	private final void requestTypes() {
		final JSONObject request = new JSONObject();
		request.put(Keys.b, Keys.ak);
		request.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		request.put(Keys.av, Prefs.get(activity, Keys.av, 0));

		((Act_Main) activity).sendRequest(request, new TypesCallback(this), true);
	}

	/**
	 * Asks for the report with id problemId, so edit sets problemId before calling this; the reply
	 * goes to DetailCallback.
	 */
	private final void requestDetail() {
		final JSONObject request = new JSONObject();
		request.put(Keys.b, "getProblemDetail");
		request.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		request.put(Keys.at, problemId);
		request.put(Keys.av, Prefs.get(activity, Keys.av, 0));

		((Act_Main) activity).sendRequest(request, new DetailCallback(this), true);
	}
	/**
	 * Works in two stages. With images attached it only builds packedPath, a path under external
	 * storage made from several StringUtils parts, the package name, the current time formatted by
	 * R.string.format_unifile and a Prefs value under Keys.bs, then starts PhotoZipTask and
	 * returns without sending the report. With no images it sends the report: Keys.m for a new
	 * one, or editProblem with problemID when problemId is set.
	 */
	public void submit() {
		if (!photoAdapter.images.isEmpty()) {
			//Non Blocking
			photoAdapter.packedPath = StringUtils.join(StringUtils.toText(Environment.getExternalStorageDirectory()),
					StringUtils.a_3, StringUtils.Q, StringUtils.at,
					StringUtils.ac, StringUtils.w, StringUtils.d,
					StringUtils.az, StringUtils.ac, StringUtils.a_3,
					StringUtils.ac, StringUtils.s, StringUtils.J,
					StringUtils.s, StringUtils.a_3, context.getPackageName(),
					StringUtils.a_3, StringUtils.ar, StringUtils.c,
					StringUtils.f,
					Dates.format(context.getString(R.string.format_unifile), new Date()),
					StringUtils.f,
					Prefs.get(activity, Prefs.get(activity, "rUQu4uth", StringUtils.D), Keys.bs, ""),
					StringUtils.g, StringUtils.C,
					StringUtils.az, StringUtils.r);
			// Each image entry's Keys.au value is a local file to zip, taken in the strip's order.
			final ArrayList<String> pathList = new ArrayList<String>();
			for (int i = 0, size = photoAdapter.images.size(); i < size; i++) {
				pathList.add(StringUtils.toText(((JSONObject) photoAdapter.images.get(i)).get(Keys.au)));
			}
			new PhotoZipTask(pathList, 2048, photoAdapter.packedPath, new ImageCompressCallback(this)).execute();

			return;
		}

		// This object is also handed to SubmitCallback, which reuses it for a follow-up alert.
		final JSONObject send = new JSONObject();
		if (StringUtils.isEmpty(problemId)) {
			send.put(Keys.b, Keys.m);
		} else {
			send.put(Keys.b, "editProblem");
			send.put("problemID", problemId);
		}
		send.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
		send.put(Keys.av, Prefs.get(activity, Keys.av, 0));
		send.put(Keys.aM, StringUtils.toText(type));
		send.put(Keys.v, StringUtils.toText(commentInput.getText()));
		// Only file names go to the server; a packedPath of /storage/app/report.zip sends
		// report.zip.
		send.put(Keys.au, new File(photoAdapter.packedPath).getName());
		send.put(Keys.bq, new File(voicePath).getName());
		send.put(Keys.t, StringUtils.toText(idInput.getText()));
		send.put(Keys.at, targetId);
		send.put(Keys.aY, StringUtils.av);

		((Act_Main) activity).showProgress();
		((Act_Main) activity).sendRequest(send, new SubmitCallback(this, send));
	}

	/**
	 * A null order opens a blank form with the id row hidden. Otherwise the target id and a
	 * combined id label come from order.
	 */
	public void show(final JSONObject order) {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(StringUtils.join(new String[] {Keys.d}));
		// Registered once, by the first show or edit (the one that builds the form).
		if (formView == null)
			activity.registerReceiver(eventDispatcher, filter);

		initForm();
		resetForm();
		// resetForm does not clear problemId, so it is cleared here; otherwise a form used by edit
		// before would submit as an edit.
		problemId = "";
		((Button) formView.findViewById(R.id.btnConfirm)).setText(context.getString(R.string.dialog_confirm));
		((Button) formView.findViewById(R.id.btnConfirm)).setVisibility(View.VISIBLE);

		if (order == null) {
			idLayout.setVisibility(View.GONE);
		}
		else {
			// Keeps the order; targetId comes from its Keys.at value, and idInput shows its
			// Keys.aC and Keys.t values joined by StringUtils.a_3.
			problemData = order;
			targetId = StringUtils.toText(order.get(Keys.at));
			idInput.setText(StringUtils.join(StringUtils.toText(order.get(Keys.aC)),
					StringUtils.a_3, StringUtils.toText(order.get(Keys.t))));
			idLayout.setVisibility(View.VISIBLE);
		}
		requestTypes();
	}
	/**
	 * Loads an existing report: problemId comes from the given object's Keys.at value, the confirm
	 * button is hidden here, and requestDetail fetches the details.
	 */
	public void edit(final JSONObject problem) {
		final IntentFilter filter = new IntentFilter();
		filter.addAction(StringUtils.join(new String[] {Keys.d}));
		// Registered once, by the first show or edit (the one that builds the form).
		if (formView == null)
			activity.registerReceiver(eventDispatcher, filter);

		initForm();
		resetForm();
		((Button) formView.findViewById(R.id.btnConfirm)).setText("Edit!");
		((Button) formView.findViewById(R.id.btnConfirm)).setVisibility(View.GONE);

		problemId = StringUtils.toText(problem.get(Keys.at));
		requestDetail();
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Requests 33 and 44 add the image only on success; a cancelled pick or capture brings no
		// data.
		if (Activity.RESULT_OK == resultCode && (33 == requestCode || 44 == requestCode)) {
			final String path = data.getStringExtra("image_path");
			photoAdapter.add(path);
			photoAdapter.show();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Only an empty frame is created here. The form itself is inflated later into emptyLayout by
		// initForm.
		final View view = inflater.inflate(R.layout.frg_empty, container, false);

		emptyLayout = (FrameLayout) view.findViewById(R.id.layoutEmpty);

		return view;

	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
	 * which is the case when neither show nor edit ran; that exception is caught and ignored.
	 */
	@Override
	public void onDestroy() {
		try {
			activity.unregisterReceiver(eventDispatcher);
		} catch (final IllegalArgumentException e) {
		}
		// Progress callbacks are removed first so none run against the player released below.
		handler.removeCallbacks(progressUpdater);
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}
}


/*
 * Runs the bank-in submission form. handleRequestData is the entry point: it registers the result
 * receiver, builds the widgets once, clears the form, copies remark, reference and amount from the
 * incoming data, and asks the server for the selectable items. Server replies reach
 * BankinEventListener through the receiver and are turned into UI updates by runnables posted to
 * the UI thread. On confirm, submit checks the form, packs the attached photos in the background
 * into the file named by packedPath, and submitBankin then sends the form with that file's name.
 * handleRequestData must run after onCreateView and before reset or submit, because those use
 * widgets that only initViews creates.
 */
package com.brilelix.driver.main.bankin;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import com.brilelix.driver.service.ResultBroadcastReceiver;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class BankinSubmitFragment extends BaseFragment {

    /**
     * Only setAmount writes this, so the amount label always shows the value that submitBankin
     * sends.
     */
    private transient double amount;
    private transient EditText idInput;
    /**
     * Created in initViews. It holds the attached photo entries (images) and the target archive
     * path (packedPath) that submit and submitBankin read.
     */
    transient PhotoStrip photoAdapter;
    transient EditText timeInput, typeInput;
    private transient TextView amountView;
    transient View contentView;
    /**
     * Copied from the incoming data under Keys.bc and Keys.u, cleared by reset, and sent back
     * under the same keys by submitBankin.
     */
    private transient String remark = "", reference = "";
    /**
     * submit refuses to send while this still equals StringUtils.D, and reset puts it back to that
     * value.
     */
    transient String paymentMethod = StringUtils.D;
    private transient FrameLayout emptyLayout;
    /**
     * Registered for the Keys.d action in handleRequestData and unregistered in onDestroy.
     */
    private final transient ResultBroadcastReceiver receiver = new ResultBroadcastReceiver(
            new BankinEventListener(this));
    /**
     * These are parallel lists: entry i of names and entry i of codes come from the same server
     * item. Each successful load replaces both lists together.
     */
    transient ArrayList<String> names = new ArrayList<String>(), codes = new ArrayList<String>();

    /**
     * Formats with two decimals after the StringUtils.z prefix, e.g. 12.5 becomes "12.50" and 0
     * becomes "0.00".
     */
    private final void setAmount(double value) {
        amount = value;
        amountView.setText(StringUtils.join(new String[]{StringUtils.z,
                new DecimalFormat("0.00").format(amount)}));
    }

    /**
     * Posts the count to the UI thread, so it is safe to call from a non-UI thread.
     */
    private void showMessage(int count) {
        activity.runOnUiThread(new BadgeCountUpdater(this, count));
    }

    /**
     * Accepts the reply only if checkResponse passes and the "result" text starts with
     * StringUtils.aE. It then caches the raw reply under Keys.Z and parses that text as a JSON
     * array. Each item gives a name from Keys.s and a code from Keys.at; two items yield two-entry
     * lists. A rejected reply or an empty array leaves the previous lists untouched and reports
     * false.
     */
    final void loadBankinItems(String response) {
        int i = 0;
        boolean loaded = false;
        ((Act_Main) activity).resetIdleTimer();
        if ((((Act_Main) activity).checkResponse(response)) &&
                (StringUtils.toText(((JSONObject) JSONValue.parse(response)).get("result")).
                        indexOf(StringUtils.aE) == 0)) {
            ((Act_Main) activity).sessionStore.save(Keys.Z, response);
            JSONArray items = (JSONArray) JSONValue.parse(
                    StringUtils.toText(((JSONObject) JSONValue.parse(response)).get("result")));
            if ((items != null) && (!items.isEmpty())) {
                names = new ArrayList<String>();
                codes = new ArrayList<String>();
                int j = items.size();
                while (i < j) {
                    JSONObject item = (JSONObject) items.get(i);
                    names.add(StringUtils.toText(item.get(Keys.s)));
                    codes.add(StringUtils.toText(item.get(Keys.at)));
                    i++;
                }
                loaded = true;
            }
        }
        // Reports on every reply, including failures, so the picker binder runs either way.
        notifyItemsLoaded(loaded);
    }

    private final void notifyItemsLoaded(boolean loaded) {
        activity.runOnUiThread(new BankPickerBinder(this, loaded));
    }

    /**
     * Icon 0 is the gallery picture and icon 1 the camera picture, each scaled to 20dp square and
     * shown next to the items_photo strings. ImageSourceDialogClick handles the chosen entry.
     */
    final void showPhotoPicker() {
        int iconWidth = DisplayUtils.dpToPx(20);
        int iconHeight = DisplayUtils.dpToPx(20);
        Drawable[] icons = new Drawable[2];
        icons[0] =
                DisplayUtils.scaledDrawable(this.activity, R.drawable.icon_gallery, iconWidth, iconHeight);
        icons[1] =
                DisplayUtils.scaledDrawable(this.activity, R.drawable.icon_camera, iconWidth, iconHeight);
        new ChoiceDialog(this.activity, this.context.getResources()
                .getStringArray(R.array.items_photo),
                icons, new ImageSourceDialogClick(this));
    }

    /**
     * A reply counts as a success only if checkResponse passes and its "result" text begins with
     * StringUtils.i_3. Anything else is reported as a failure.
     */
    final void handleSubmitResult(String response) {
        ((Act_Main) activity).resetIdleTimer();
        boolean success = (((Act_Main) activity).checkResponse(response)) &&
                (StringUtils.toText(((JSONObject) JSONValue.parse(response)).
                        get("result")).indexOf(StringUtils.i_3) == 0);
        notifySubmitResult(success);
    }

    private final void notifySubmitResult(boolean success) {
        activity.runOnUiThread(new UploadResultRunnable(this, success));
    }

    /**
     * Sends nothing and shows alert_info_missing if any of these is missing: the id, the amount,
     * at least one photo, or a chosen payment method.
     */
    final void submit() {
        if ((StringUtils.isEmpty(idInput.getText())) ||
                (StringUtils.isEmpty(Double.valueOf(amount))) ||
                (photoAdapter.images.isEmpty()) ||
                (StringUtils.D.equals(paymentMethod))) {
            ((Act_Main) activity).showMessage(context.getString(R.string.alert_info_missing));
        } else {
            ((Act_Main) activity).showProgress();
            // The progress indicator is shown before the background packing starts, so it covers
            // both the packing and the request.
            if (!photoAdapter.images.isEmpty()) {
                // Target file for the processed photos
                photoAdapter.packedPath = StringUtils.join(StringUtils.toText(Environment.getExternalStorageDirectory()), StringUtils.a_3, StringUtils.Q, StringUtils.at, StringUtils.ac, StringUtils.w, StringUtils.d, StringUtils.az, StringUtils.ac, StringUtils.a_3, StringUtils.ac, StringUtils.s, StringUtils.J, StringUtils.s, StringUtils.a_3, this.context.getPackageName(), StringUtils.a_3, StringUtils.c, StringUtils.k, StringUtils.f, Dates.format(
                        this.context.getString(R.string.format_unifile),
                        new Date()), StringUtils.f,
                        Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"),
                                Keys.bs,
                                ""), StringUtils.g, StringUtils.C,
                        StringUtils.az,
                        StringUtils.r);
                // Collects the Keys.au path of each attached photo, in the order the strip holds
                // them.
                ArrayList paths = new ArrayList();
                int i = photoAdapter.images.size();
                for (int j = 0; j < i; j++) {
                    paths.add(StringUtils.toText(((JSONObject) photoAdapter.images.get(j)).get(Keys.au)));
                }
                // Processing runs asynchronously. PhotosZippedCallback continues the submission
                // once the target file is written.
                PhotoZipTask task = new PhotoZipTask(paths, 2048, photoAdapter.packedPath, new PhotosZippedCallback(this));
                task.execute(new Void[0]);
                // Returning here stops submitBankin from running now, when it would read
                // packedPath before the archive is written.
                return;
            }
            submitBankin();
        }
    }

    /**
     * The contentView check inflates frg_bankin2 into emptyLayout only once. Later calls reuse the
     * same widgets and PhotoStrip instead of adding a second form, while bindViews still runs on
     * every call. emptyLayout comes from onCreateView, so that must run first.
     */
    private final void initViews() {
        if (contentView == null) {
            contentView = View.inflate(activity, R.layout.frg_bankin2, emptyLayout);
            int iconSize = DisplayUtils.dpToPx(20);
            amountView = (TextView) contentView.findViewById(R.id.edtxtBankinAmount);
            typeInput = (EditText) contentView.findViewById(R.id.edtxtBankinType);
            typeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(context, R.drawable.arrow_down, iconSize), null);
            typeInput.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
            timeInput = (EditText) contentView.findViewById(R.id.edtxtBankinTime);
            timeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, DisplayUtils.scaledDrawable(context, R.drawable.arrow_down, iconSize), null);
            timeInput.setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
            // Tapping the time field opens date selection through DatePickClick instead of typing.
            timeInput.setOnTouchListener(new TapTouchListener(activity, new DatePickClick(this)));
            idInput = (EditText) contentView.findViewById(R.id.edtxtBankinId);
            ((ImageButton) contentView.findViewById(R.id.btnAddPhoto)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_add_photo, DisplayUtils.dpToPx(20)));
            contentView.findViewById(R.id.btnAddPhoto).setOnTouchListener(new TapTouchListener(context, new AddPhotoClick(this)));
            photoAdapter = new PhotoStrip(context, (HorizontalListView) contentView.findViewById(R.id.listImage));
            contentView.findViewById(R.id.btnCancel).setOnTouchListener(new TapTouchListener(context, new CancelClick(this)));
            contentView.findViewById(R.id.btnConfirm).setOnTouchListener(new TapTouchListener(context, new SubmitClick(this)));
        }
        bindViews();
    }

    /**
     * Attaches the header listeners, sets the title and refreshes the badge from the stored
     * "howmanywaitorders" count, which defaults to 0 when nothing is stored.
     */
    private final void bindViews() {
        TextView txtTitle = (TextView) contentView.findViewById(R.id.txtTitle);
        txtTitle.setOnTouchListener(new TapTouchListener(context, new TitleClick(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new TapTouchListener(context, new DrawerOpenClick(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new TapTouchListener(context, new MenuOpenClick(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_drawer, DisplayUtils.dpToPx(20)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.btn_panel, DisplayUtils.dpToPx(20)));
        TextView txtTitle2 = (TextView) contentView.findViewById(R.id.txtTitle);
        txtTitle2.setText(context.getText(R.string.bankin));
        showMessage(Prefs.get(context, Prefs.get(activity, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
    }

    /**
     * Clears photos, packedPath, text fields, remark, reference, payment method and amount, and
     * sets the time field to today's date in the Dates.DATE format. It needs initViews to have
     * run, since it touches photoAdapter and the inputs.
     */
    final void reset() {
        photoAdapter.packedPath = "";
        photoAdapter.images = new JSONArray();
        photoAdapter.show();
        idInput.setText("");
        typeInput.setText("");
        timeInput.setText(Dates.format(Dates.DATE, Dates.now().getTime()));
        remark = "";
        reference = "";
        paymentMethod = StringUtils.D;
        setAmount(0);
    }

    /**
     * Asks the server for the item list (Keys.b set to Keys.Z) for the stored Keys.br value, with
     * StringUtils.D as the fallback. ResponseForwarder receives the reply.
     */
    final void requestInfo() {
        JSONObject request = new JSONObject();
        request.put(Keys.b, Keys.Z);
        request.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
        ((Act_Main) activity).sendRequest(request, new ResponseForwarder(this), true);
    }

    /**
     * Builds the Keys.i request from the current form state and sends it. SubmitResponseForwarder
     * receives the reply.
     */
    public void submitBankin() {
        JSONObject request = new JSONObject();
        request.put(Keys.b, Keys.i);
        request.put(Keys.br, Prefs.get(activity, Prefs.get(activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
        // Only the archive's file name is sent, not its full path; an empty packedPath gives an
        // empty name.
        request.put(Keys.au, new File(photoAdapter.packedPath).getName());
        request.put(Keys.x, String.valueOf(timeInput.getText()));
        request.put(Keys.p, Double.valueOf(amount));
        request.put(Keys.aX, StringUtils.toText(idInput.getText()));
        request.put(Keys.bc, remark);
        request.put(Keys.w, paymentMethod);
        request.put(Keys.u, reference);
        ((Act_Main) activity).showProgress();
        ((Act_Main) activity).sendRequest(request, new SubmitResponseForwarder(this));
    }

    /**
     * Steps run in this order: register, build, clear, then copy. reset must come before the
     * copies, or it would wipe the remark, reference and amount just taken from data.
     */
    public void handleRequestData(JSONObject data) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Keys.d);
        activity.registerReceiver(receiver, filter);
        initViews();
        reset();
        // String.valueOf turns a missing entry into the text "null" instead of failing.
        remark = String.valueOf(data.get(Keys.bc));
        reference = String.valueOf(data.get(Keys.u));
        // The amount must be stored as a Double under Keys.p. Any other type throws
        // ClassCastException, and a missing entry throws NullPointerException.
        setAmount(((Double) data.get(Keys.p)).doubleValue());
        requestInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK for request code 11 or 22 adds a photo. All other results are
        // ignored.
        if ((Activity.RESULT_OK == resultCode) && ((11 == requestCode) || (22 == requestCode))) {
            // The photo path is read from the "image_path" extra, then the strip is redrawn to
            // show it.
            String str = intent.getStringExtra("image_path");
            photoAdapter.add(str);
            photoAdapter.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only an empty frame is inflated here. initViews later fills emptyLayout with the actual
        // form.
        View view = inflater.inflate(R.layout.frg_empty, container, false);
        emptyLayout = ((FrameLayout) view.findViewById(R.id.layoutEmpty));
        return view;
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, for example if handleRequestData never ran. Catching it lets super.onDestroy
        // still run.
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {

        }
        super.onDestroy();
    }

}

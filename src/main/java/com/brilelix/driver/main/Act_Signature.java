/*
 * Captures a signature, a comment and optional photos for one job and sends them to the server.
 * onCreate sets the locale, registers the result receiver, reads the job identifiers from the
 * intent extras and calls initViews, which wires the buttons and binds the socket service. submit
 * saves the drawn view, uploads the stored photo path if there is one, and then either packs the
 * attached photos with PhotoZipTask or calls sendSignatureRequest directly. A socket reply reaches
 * handleResponse through SignatureEventListener, and postResult passes the outcome to the UI
 * thread. onDestroy releases the receiver, the service binding and the reset button's bitmap.
 */
package com.brilelix.driver.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseActivity;
import android.support.v4.app.PhotoStrip;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.HttpPostTask;
import android.support.v4.g.a.SftpUpload;
import android.support.v4.graphics.PhotoZipTask;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.support.v4.i.DeviceUtils;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.ChoiceDialog;
import android.support.v4.widget.HorizontalListView;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brilelix.driver.R;
import com.brilelix.driver.service.ResultBroadcastReceiver;
import com.brilelix.driver.service.Service_Socket;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Act_Signature extends BaseActivity {

    /**
     * Job identifiers are read from the "ChaKetr4" JSON extra in onCreate and sent as Keys.at,
     * Keys.aC and Keys.aE. clearFields resets them to empty strings.
     */
    private transient String jobId;
    private transient String jobReference;
    private transient String customerReference;
    /**
     * Holds the SignatureView that initViews adds at full size. submit enables its drawing cache
     * before passing it to saveViewAsImage.
     */
    private transient LinearLayout signatureLayout;
    transient SignatureView signatureView;
    /**
     * Its text is sent as the Keys.v field of the request.
     */
    private transient EditText commentField;
    /**
     * Attached photos: onActivityResult adds to it, cleanUp empties it, and submit packs its
     * images into the file named by packedPath.
     */
    transient PhotoStrip imageList;
    /**
     * Registered for the Keys.d action in onCreate and removed in onDestroy. Through
     * SignatureEventListener it passes only Keys.o results on to handleResponse.
     */
    private final transient ResultBroadcastReceiver statusReceiver = new ResultBroadcastReceiver(new SignatureEventListener(this));
    /**
     * Bound in initViews and unbound in onDestroy.
     */
    private final transient ServiceConnection serviceConnection = new SignatureServiceConnection(this);
    /**
     * Null until it is assigned. While it is null, sendSignatureRequest uses HTTP even when socket
     * mode is stored.
     */
    transient Service_Socket socketService;
    /**
     * Path of a saved image. When it is non-empty, submit uploads it and sendSignatureRequest
     * sends its last segment.
     */
    transient String photoPath;

    /**
     * Offline, only the network alert is shown and nothing is uploaded. Online, SftpUpload gets
     * its first value from the stored Keys.bb, whose default is joined from StringUtils constants,
     * as are the next three arguments. It also gets the file and an UploadProgressMonitor that
     * carries this screen, requestCode and filePath so they can be reported back.
     */
    final void uploadSignature(final String filePath, final int requestCode) {
        if (DeviceUtils.isOnline(activity)) {
            new SftpUpload(Prefs.get(context,
                    Keys.bb, StringUtils
                            .join(StringUtils.av, StringUtils.av, StringUtils.P, StringUtils.g, StringUtils.P, StringUtils.g,
                                    StringUtils.av, StringUtils.av, StringUtils.D, StringUtils.g, StringUtils.N, StringUtils.ag)
                    ), StringUtils.join(
                    StringUtils.aD, StringUtils.ac,
                    StringUtils.w, StringUtils.ao, StringUtils.d, StringUtils.S, StringUtils.az,
                    StringUtils.an, StringUtils.as
            ), StringUtils.join(
                    StringUtils.aD, StringUtils.ac,
                    StringUtils.w, StringUtils.aa, StringUtils.y, StringUtils.ab, StringUtils.z
            ), StringUtils.join(
                    StringUtils.a_3,
                    StringUtils.ak, StringUtils.s, StringUtils.w,
                    StringUtils.a_3, StringUtils.K, StringUtils.K, StringUtils.K,
                    StringUtils.a_3, StringUtils.aD, StringUtils.ac, StringUtils.w,
                    StringUtils.ao, StringUtils.d, StringUtils.S, StringUtils.az,
                    StringUtils.an, StringUtils.as, StringUtils.a_3,
                    StringUtils.n, StringUtils.az, StringUtils.L, StringUtils.at,
                    StringUtils.s, StringUtils.J, StringUtils.aj, StringUtils.w,
                    StringUtils.as
            ), filePath, new UploadProgressMonitor(this, requestCode, filePath));
        } else
            showMessage(context
                    .getString(R.string.alert_not_found_network));
    }

    /**
     * Going through runOnUiThread lets a caller on any thread report the outcome;
     * UploadResultRunnable receives the success flag.
     */
    private final void postResult(final boolean success) {
        activity.runOnUiThread(new UploadResultRunnable(this, success));
    }

    /**
     * Success needs all of these: a non-empty response starting with StringUtils.i_3, a status equal to
     * StringUtils.av, and a result that also starts with StringUtils.i_3. Empty or non-matching input reports
     * failure, and postResult runs on every path.
     */
    final void handleResponse(final String responseStr) {
        boolean ok = false;
        if (!StringUtils.isEmpty(responseStr)
                && responseStr.indexOf(StringUtils.i_3) == 0) {
            // The parse happens only after the prefix check above, and its result is used directly
            // as a JSONObject.
            final JSONObject response = (JSONObject) JSONValue.parse(responseStr);
            if (!StringUtils
                    .isEmpty(response.get("status"))
                    && StringUtils.av.equals(StringUtils.toText(response
                    .get("status")))
                    && !StringUtils.isEmpty(response.get("result"))
                    && StringUtils
                    .toText(response.get("result")).indexOf(StringUtils.i_3) == 0)
                ok = true;
            else if (!StringUtils
                    .isEmpty(response.get("status"))
                    && "108".equals(StringUtils.toText(response
                    .get("status")))) {
                // Status "108" is treated as an invalid token: the alert is shown and the screen
                // is finished. Execution still continues to postResult with false.
                ok = false;
                showMessage(context
                        .getString(R.string.alert_invalid_token));
                finish();
            } else {
                // Any other status shows the server's result text as the message, for example a
                // status other than StringUtils.av or "108".
                ok = false;
                showMessage(StringUtils
                        .toText(response.get("result")));
            }
        }
        postResult(ok);
    }

    /**
     * Offers the two entries of R.array.items_photo, gallery icon first and camera icon second,
     * each scaled to 20 dp square. ImageSourceClickListener acts on the choice.
     */
    final void showPhotoPicker() {
        new ChoiceDialog(activity, context
                .getResources().getStringArray(R.array.items_photo),
                new Drawable[]{
                        DisplayUtils.scaledDrawable(activity, R.drawable.icon_gallery,
                                DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20)),
                        DisplayUtils.scaledDrawable(activity,
                                R.drawable.icon_camera, DisplayUtils.dpToPx(20),
                                DisplayUtils.dpToPx(20))},
                new ImageSourceClickListener(this)
        );
    }

    /**
     * Progress is shown and the signature saved before any upload starts. The photo upload under
     * code 55 and the packing or request below are not chained to each other here.
     */
    final void submit() {
        showProgress();
        signatureLayout.setDrawingCacheEnabled(true);
        signatureView.saveViewAsImage(signatureLayout);
        if (!StringUtils.isEmpty(photoPath))
            uploadSignature(photoPath, 55);
        // With no attached photos, the request is sent at once, skipping the packing step.
        if (!imageList.images.isEmpty()) {
            // The packed name joins the external storage directory, fixed StringUtils segments,
            // the package name, the current time in R.string.format_unifile and the value stored
            // under Keys.bs (empty by default) in the preference file named under "rUQu4uth".
            // sendSignatureRequest later sends only its file name.
            imageList.packedPath = StringUtils.join(
                    StringUtils.toText(Environment.getExternalStorageDirectory()),
                    StringUtils.a_3, StringUtils.Q, StringUtils.at,
                    StringUtils.ac, StringUtils.w, StringUtils.d, StringUtils.az, StringUtils.ac,
                    StringUtils.a_3, StringUtils.ac, StringUtils.s, StringUtils.J, StringUtils.s,
                    StringUtils.a_3, context.getPackageName(), StringUtils.a_3,
                    StringUtils.n, StringUtils.al, StringUtils.f, Dates.format(
                            context.getString(R.string.format_unifile),
                            new Date()), StringUtils.f,
                    Prefs.get(activity,
                            Prefs.get(activity,
                                    "rUQu4uth",
                                    StringUtils.D),
                            Keys.bs, ""), StringUtils.g, StringUtils.C,
                    StringUtils.az, StringUtils.r);
            // Collects each image's Keys.au path, in list order, for the packing task.
            ArrayList<String> filePaths = new ArrayList<String>();
            for (int i = 0; i < imageList.images.size(); i++) {
                final JSONObject image = (JSONObject) imageList.images.get(i);
                filePaths.add(StringUtils
                        .toText(image.get(Keys.au)));
            }
            // Packing runs in the background and UploadFileCallback receives the outcome. On this
            // path, this method does not send the request itself.
            final PhotoZipTask task = new PhotoZipTask(
                    filePaths,
                    2048,
                    imageList.packedPath,
                    new UploadFileCallback(this)
            );
            task.execute(new Void[0]);
        } else
            sendSignatureRequest();
    }

    /**
     * Must run after setContentView, because every view is looked up by id. Each button gets a
     * TapTouchListener that wraps its own click handler. The socket service is started if needed
     * and then bound with BIND_AUTO_CREATE.
     */
    private final void initViews() {
        signatureView = new SignatureView(this, activity, null);
        signatureLayout = (LinearLayout) findViewById(R.id.layoutSign);
        signatureLayout.addView(signatureView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((ImageButton) findViewById(R.id.btnAddPhoto))
                .setImageDrawable(DisplayUtils.scaledDrawable(context, R.drawable.icon_add_photo,
                        DisplayUtils.dpToPx(20)));
        findViewById(R.id.btnAddPhoto).setOnTouchListener(new TapTouchListener(context, new AddPhotoClickListener(this)));
        // This strip wraps listImage and is the one that onActivityResult, submit and cleanUp work
        // on.
        imageList = new PhotoStrip(context, (HorizontalListView) findViewById(R.id.listImage));
        ((ImageButton) findViewById(R.id.btnReset))
                .setOnTouchListener(new TapTouchListener(context, new ClearButtonClickListener(this)));
        ((ImageButton) findViewById(R.id.btnReset))
                .setImageDrawable(DisplayUtils.scaledDrawable(context,
                        R.drawable.icon_sign_here, DisplayUtils.dpToPx(20)));
        ((Button) findViewById(R.id.btnCancel)).setText(context
                .getString(R.string.dialog_cancel));
        ((Button) findViewById(R.id.btnCancel)).setOnTouchListener(new TapTouchListener(context, new FinishButtonClickListener(this)));
        commentField = (EditText) findViewById(R.id.edtxtComment);
        ((Button) findViewById(R.id.btnConfirm)).setOnTouchListener(new TapTouchListener(context, new SignatureConfirmListener(this)));
        Service_Socket.startServiceIfNotRunning(activity);
        context.bindService(
                new Intent(activity, Service_Socket.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Resets the job identifiers, the comment and the drawing. The photo list is left for cleanUp.
     */
    final void clearFields() {
        jobReference = jobId = customerReference = "";
        commentField.setText("");
        signatureView.clear();
    }

    /** Empties the attached photo list and the name of its processed file. */
    final void cleanUp() {
        imageList.packedPath = "";
        // A new JSONArray replaces the list, so any holder of the old array keeps its entries.
        // show then redraws the strip.
        imageList.images = new org.json.simple.JSONArray();
        imageList.show();
    }

    /**
     * Builds the request from stored preferences and this screen's fields. Its first field is
     * Keys.o, the same action SignatureEventListener waits for.
     */
    final void sendSignatureRequest() {
        final JSONObject params = new JSONObject();
        params.put(Keys.b,
                Keys.o);
        // Keys.br comes from the preference file whose name is stored under "rUQu4uth" (default
        // "SharedPreference"). If that file has no value, StringUtils.D is used.
        params.put(
                Keys.br,
                Prefs.get(activity,
                        Prefs.get(activity,
                                "rUQu4uth",
                                "SharedPreference"),
                        Keys.br,
                        StringUtils.D));
        // This is the same stored integer that chooses the locale in onCreate, default 0.
        params.put(
                Keys.av,
                Prefs.get(activity,
                        Keys.av, 0));
        params.put(Keys.at,
                jobId);
        params.put(Keys.aC,
                jobReference);
        params.put(Keys.aE,
                customerReference);
        // The photo entry runs from the last occurrence of StringUtils.a_3 in photoPath to the end, that
        // occurrence included.
        if (!StringUtils.isEmpty(photoPath))
            params.put(Keys.bi,
                    photoPath.substring(photoPath.lastIndexOf(StringUtils.a_3), photoPath.length()));
        params.put(Keys.v,
                StringUtils.toText(commentField.getText()));
        // Only the file name of packedPath is sent, not its directory.
        params.put(Keys.au,
                new File(imageList.packedPath).getName());
        // A stored "rESp4Jet" value of 2 sends over the socket service once it is bound. Any other
        // value, including the default 0, and 2 before the bind, goes through the HTTP task.
        if (DeviceUtils.isOnline(activity)) {
            if (Prefs.get(activity,
                    "rESp4Jet", 0) == 2 && socketService != null)
                socketService.sendRequest(params, 1);
            else {
                // The URL joins the base stored under Keys.bv, the action from Keys.b and Keys.aK.
                // SignatureInputListener receives the reply.
                final HttpPostTask task = new HttpPostTask(new SignatureInputListener(this),
                        StringUtils.join(Prefs
                                        .get(context, Keys.bv,
                                                "https://backend.example/api3/app/"),
                                StringUtils.toText(params.get(Keys.b)),
                                Keys.aK
                        ), params, true
                );
                task.execute(new Void[0]);
            }
        } else
            showMessage(context
                    .getString(R.string.alert_not_found_network));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // -1 is Activity.RESULT_OK. Only results for request codes 55 and 66 add the returned
        // "image_path" to the strip, so a cancelled pick (result 0) changes nothing.
        if (-1 == resultCode && (55 == requestCode || 66 == requestCode)) {
            final String path = data.getStringExtra("image_path");
            imageList.add(path);
            imageList.show();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView so the layout's strings resolve in it. A stored
        // Keys.av of 0 gives Locale.TAIWAN; any other value, such as 1, gives Locale.US.
        final Configuration config = context
                .getResources().getConfiguration();
        if (Prefs.get(activity,
                Keys.av, 0) == 0)
            config.locale = Locale.TAIWAN;
        else
            config.locale = Locale.US;
        context
                .getResources().updateConfiguration(config,
                        context.getResources().getDisplayMetrics());
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Keys.d);
        activity.registerReceiver(statusReceiver, filter);
        // When there are no extras, or the parse yields null, the job identifiers stay null.
        final Bundle params = getIntent().getExtras();
        if (params != null) {
            final JSONObject param = (JSONObject) JSONValue
                    .parse(params.getString("ChaKetr4"));
            if (param != null) {
                jobId = StringUtils
                        .toText(param.get(Keys.at));
                jobReference = StringUtils
                        .toText(param.get(Keys.aC));
                customerReference = StringUtils.toText(param
                        .get(Keys.aE));
            }
        }
        setContentView(R.layout.act_signature);
        initViews();
    }

    @Override
    public void onDestroy() {
        hideProgress();
        try {
            // The try allows for a receiver that is not registered; unregisterReceiver throws
            // IllegalArgumentException in that case.
            activity.unregisterReceiver(statusReceiver);
        } catch (IllegalArgumentException e1) {
        }
        // the binding made in initViews ends with the screen
        context.unbindService(serviceConnection);
        ((BitmapDrawable) ((ImageButton) findViewById(R.id.btnReset))
                .getDrawable()).getBitmap().recycle();
        super.onDestroy();
    }
}

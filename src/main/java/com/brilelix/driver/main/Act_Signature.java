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
import android.support.v4.app.as;
import android.support.v4.app.l;
import android.support.v4.d.c_2;
import android.support.v4.g.a.d;
import android.support.v4.view.bf;
import android.support.v4.widget.HorizontalListView;
import android.support.v4.widget.ax;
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

/**
 * Screen that collects a drawn signature, a comment and attached images for one job, then sends
 * them in one request.
 */
public class Act_Signature extends l {

    /**
     * The three job identifiers are set in onCreate from the launching intent. They stay unset if
     * there are no extras or the extra parses to null. clearFields sets them to empty strings.
     */
    private transient String jobId;
    private transient String jobReference;
    private transient String customerReference;
    private transient LinearLayout signatureLayout;
    transient SignatureView signatureView;
    private transient EditText commentField;
    transient as imageList;
    /**
     * Registered in onCreate and unregistered in onDestroy. It hands incoming results to
     * SignatureEventListener.
     */
    private final transient ResultBroadcastReceiver statusReceiver = new ResultBroadcastReceiver(new SignatureEventListener(this));
    private final transient ServiceConnection serviceConnection = new SignatureServiceConnection(this);
    transient Service_Socket socketService;
    transient String photoPath;
    transient Context context; // b and c_3 under the names the helpers read
    transient Context appContext;

    /**
     * The upload starts only when the network check passes; otherwise the no-network alert is
     * shown. The request code and path go to UploadProgressMonitor so its completion can be tied
     * to this file.
     */
    final void uploadSignature(final String filePath, final int requestCode) {
        if (android.support.v4.i.s.a(b)) {
            new d(android.support.v4.a.a.a_2.b(c_3,
                    android.support.v4.h.a_2.bb, c_2
                            .a(c_2.av, c_2.av, c_2.P, c_2.g, c_2.P, c_2.g,
                                    c_2.av, c_2.av, c_2.D, c_2.g, c_2.N, c_2.ag)
                    ), c_2.a(
                    c_2.aD, c_2.ac,
                    c_2.w, c_2.ao, c_2.d, c_2.S, c_2.az,
                    c_2.an, c_2.as
            ), c_2.a(
                    c_2.aD, c_2.ac,
                    c_2.w, c_2.aa, c_2.y, c_2.ab, c_2.z
            ), c_2.a(
                    c_2.a_3,
                    c_2.ak, c_2.s, c_2.w,
                    c_2.a_3, c_2.K, c_2.K, c_2.K,
                    c_2.a_3, c_2.aD, c_2.ac, c_2.w,
                    c_2.ao, c_2.d, c_2.S, c_2.az,
                    c_2.an, c_2.as, c_2.a_3,
                    c_2.n, c_2.az, c_2.L, c_2.at,
                    c_2.s, c_2.J, c_2.aj, c_2.w,
                    c_2.as
            ), filePath, new UploadProgressMonitor(this, requestCode, filePath));
        } else
            a(c_3
                    .getString(R.string.alert_not_found_network));
    }

    /**
     * Posts to the UI thread, so the result runnable may touch views whichever thread delivered
     * the response.
     */
    private final void postResult(final boolean success) {
        b.runOnUiThread(new UploadResultRunnable(this, success));
    }

    /**
     * Success needs all of these: a non-empty response starting with c_2.i_3, a status equal to
     * c_2.av, and a result that also starts with c_2.i_3. Empty or non-matching input reports
     * failure, and postResult runs on every path.
     */
    final void handleResponse(final String responseStr) {
        boolean ok = false;
        if (!c_2.a(responseStr)
                && responseStr.indexOf(c_2.i_3) == 0) {
            final JSONObject response = (JSONObject) JSONValue.parse(responseStr);
            if (!c_2
                    .a(response.get("status"))
                    && c_2.av.equals(c_2.b(response
                    .get("status")))
                    && !c_2.a(response.get("result"))
                    && c_2
                    .b(response.get("result")).indexOf(c_2.i_3) == 0)
                ok = true;
            else if (!c_2
                    .a(response.get("status"))
                    && "108".equals(c_2.b(response
                    .get("status")))) {
                // Status "108" shows the invalid-token alert and closes the screen.
                // postResult(false) still runs after finish().
                ok = false;
                a(c_3
                        .getString(R.string.alert_invalid_token));
                finish();
            } else {
                // Any other status shows the server's result text to the user.
                ok = false;
                a(c_2
                        .b(response.get("result")));
            }
        }
        postResult(ok);
    }

    /**
     * Offers the items_photo choices with gallery and camera icons. ImageSourceClickListener
     * handles the selection.
     */
    final void showPhotoPicker() {
        new ax(b, c_3
                .getResources().getStringArray(R.array.items_photo),
                new Drawable[]{
                        android.support.v4.graphics.a.a_2.a(b, R.drawable.icon_gallery,
                                android.support.v4.graphics.a.a_2.a(20), android.support.v4.graphics.a.a_2.a(20)),
                        android.support.v4.graphics.a.a_2.a(b,
                                R.drawable.icon_camera, android.support.v4.graphics.a.a_2.a(20),
                                android.support.v4.graphics.a.a_2.a(20))},
                new ImageSourceClickListener(this)
        );
    }

    /**
     * Order matters: the signature is saved as an image before anything is uploaded. If photoPath
     * is set, it is uploaded with request code 55.
     */
    final void submit() {
        a();
        // The drawing cache is enabled before the layout is saved as an image.
        signatureLayout.setDrawingCacheEnabled(true);
        signatureView.saveViewAsImage(signatureLayout);
        if (!c_2.a(photoPath))
            uploadSignature(photoPath, 55);
        // With attached images, the background task and UploadFileCallback take over. Without
        // them, the signature request is sent at once.
        if (!imageList.b.isEmpty()) {
            // The assigned value combines the external storage directory, the package name and the
            // current time formatted with format_unifile. sendSignatureRequest later uses only its
            // file name.
            imageList.a = c_2.a(
                    c_2.b(Environment.getExternalStorageDirectory()),
                    c_2.a_3, c_2.Q, c_2.at,
                    c_2.ac, c_2.w, c_2.d, c_2.az, c_2.ac,
                    c_2.a_3, c_2.ac, c_2.s, c_2.J, c_2.s,
                    c_2.a_3, c_3.getPackageName(), c_2.a_3,
                    c_2.n, c_2.al, c_2.f, android.support.v4.i.d.a(
                            c_3.getString(R.string.format_unifile),
                            new Date()), c_2.f,
                    android.support.v4.a.a.a_2.b(b,
                            android.support.v4.a.a.a_2.b(b,
                                    "rUQu4uth",
                                    c_2.D),
                            android.support.v4.h.a_2.bs, ""), c_2.g, c_2.C,
                    c_2.az, c_2.r);
            // Collects the path stored in each attached image entry, in list order.
            ArrayList<String> filePaths = new ArrayList<String>();
            for (int i = 0; i < imageList.b.size(); i++) {
                final JSONObject image = (JSONObject) imageList.b.get(i);
                filePaths.add(c_2
                        .b(image.get(android.support.v4.h.a_2.au)));
            }
            final android.support.v4.graphics.c_2 task = new android.support.v4.graphics.c_2(
                    filePaths,
                    2048,
                    imageList.a,
                    new UploadFileCallback(this)
            );
            task.execute(new Void[0]);
        } else
            sendSignatureRequest();
    }

    /**
     * Must run after setContentView, because every view here is looked up by id.
     */
    private final void initViews() {
        signatureView = new SignatureView(this, b, null);
        signatureLayout = (LinearLayout) findViewById(R.id.layoutSign);
        signatureLayout.addView(signatureView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ((ImageButton) findViewById(R.id.btnAddPhoto))
                .setImageDrawable(android.support.v4.graphics.a.a_2.a(c_3, R.drawable.icon_add_photo,
                        android.support.v4.graphics.a.a_2.a(20)));
        findViewById(R.id.btnAddPhoto).setOnTouchListener(new bf(c_3, new FirstButtonClickListener(this)));
        // The image list is created here; onActivityResult and submit both depend on it.
        imageList = new as(c_3, (HorizontalListView) findViewById(R.id.listImage));
        ((ImageButton) findViewById(R.id.btnReset))
                .setOnTouchListener(new bf(c_3, new ClearButtonClickListener(this)));
        ((ImageButton) findViewById(R.id.btnReset))
                .setImageDrawable(android.support.v4.graphics.a.a_2.a(c_3,
                        R.drawable.icon_sign_here, android.support.v4.graphics.a.a_2.a(20)));
        ((Button) findViewById(R.id.btnCancel)).setText(c_3
                .getString(R.string.dialog_cancel));
        ((Button) findViewById(R.id.btnCancel)).setOnTouchListener(new bf(c_3, new FinishButtonClickListener(this)));
        commentField = (EditText) findViewById(R.id.edtxtComment);
        ((Button) findViewById(R.id.btnConfirm)).setOnTouchListener(new bf(c_3, new SecondButtonClickListener(this)));
        // The service is started separately before binding. BIND_AUTO_CREATE also creates it for
        // the binding if it is not running.
        Service_Socket.startServiceIfNotRunning(b);
        c_3.bindService(
                new Intent(b, Service_Socket.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Identifiers become empty strings, not null, so a later request sends empty values.
     */
    final void clearFields() {
        jobReference = jobId = customerReference = "";
        commentField.setText("");
        signatureView.clear();
    }

    /** Empties the attached photo list and the name of its processed file. */
    final void cleanUp() {
        imageList.a = "";
        imageList.b = new org.json.simple.JSONArray();
        imageList.a();
    }

    /**
     * Builds the request from stored preferences and this screen's fields. Its first field is
     * a_2.o, the same action SignatureEventListener waits for.
     */
    final void sendSignatureRequest() {
        final JSONObject params = new JSONObject();
        params.put(android.support.v4.h.a_2.b,
                android.support.v4.h.a_2.o);
        params.put(
                android.support.v4.h.a_2.br,
                android.support.v4.a.a.a_2.b(b,
                        android.support.v4.a.a.a_2.b(b,
                                "rUQu4uth",
                                "SharedPreference"),
                        android.support.v4.h.a_2.br,
                        c_2.D));
        params.put(
                android.support.v4.h.a_2.av,
                android.support.v4.a.a.a_2.b(b,
                        android.support.v4.h.a_2.av, 0));
        params.put(android.support.v4.h.a_2.at,
                jobId);
        params.put(android.support.v4.h.a_2.aC,
                jobReference);
        params.put(android.support.v4.h.a_2.aE,
                customerReference);
        // The photo entry runs from the last occurrence of c_2.a_3 in photoPath to the end, that
        // occurrence included.
        if (!c_2.a(photoPath))
            params.put(android.support.v4.h.a_2.bi,
                    photoPath.substring(photoPath.lastIndexOf(c_2.a_3), photoPath.length()));
        params.put(android.support.v4.h.a_2.v,
                c_2.b(commentField.getText()));
        params.put(android.support.v4.h.a_2.au,
                new File(imageList.a).getName());
        // A stored "rESp4Jet" value of 2 sends over the socket service once it is bound. Any other
        // value, including the default 0, and 2 before the bind, goes through the HTTP task.
        if (android.support.v4.i.s.a(b)) {
            if (android.support.v4.a.a.a_2.b(b,
                    "rESp4Jet", 0) == 2 && socketService != null)
                socketService.sendRequest(params, 1);
            else {
                final android.support.v4.f.a.g task = new android.support.v4.f.a.g(new SignatureInputListener(this),
                        c_2.a(android.support.v4.a.a.a_2
                                        .b(c_3, android.support.v4.h.a_2.bv,
                                                "https://backend.example/api3/app/"),
                                c_2.b(params.get(android.support.v4.h.a_2.b)),
                                android.support.v4.h.a_2.aK
                        ), params, true
                );
                task.execute(new Void[0]);
            }
        } else
            a(c_3
                    .getString(R.string.alert_not_found_network));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // -1 is Activity.RESULT_OK. Only request codes 55 and 66 add an image, taken from the
        // "image_path" extra.
        if (-1 == resultCode && (55 == requestCode || 66 == requestCode)) {
            final String path = data.getStringExtra("image_path");
            imageList.a(path);
            imageList.a();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = b;
        appContext = c_3;
        // The locale is set before setContentView so the layout inflates in the chosen language. A
        // stored value of 0 selects Taiwan Chinese; anything else selects US English.
        final Configuration config = c_3
                .getResources().getConfiguration();
        if (android.support.v4.a.a.a_2.b(b,
                android.support.v4.h.a_2.av, 0) == 0)
            config.locale = Locale.TAIWAN;
        else
            config.locale = Locale.US;
        c_3
                .getResources().updateConfiguration(config,
                        c_3.getResources().getDisplayMetrics());
        final IntentFilter filter = new IntentFilter();
        // Registered before the layout is built, so a result arriving during setup is not missed.
        filter.addAction(android.support.v4.h.a_2.d);
        b.registerReceiver(statusReceiver, filter);
        // Job identifiers come from a JSON string in the "ChaKetr4" extra.
        final Bundle params = getIntent().getExtras();
        if (params != null) {
            final JSONObject param = (JSONObject) JSONValue
                    .parse(params.getString("ChaKetr4"));
            if (param != null) {
                jobId = c_2
                        .b(param.get(android.support.v4.h.a_2.at));
                jobReference = c_2
                        .b(param.get(android.support.v4.h.a_2.aC));
                customerReference = c_2.b(param
                        .get(android.support.v4.h.a_2.aE));
            }
        }
        // initViews needs the inflated layout, so this order must stay.
        setContentView(R.layout.act_signature);
        initViews();
    }

    @Override
    public void onDestroy() {
        b();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is ignored.
        try {
            b.unregisterReceiver(statusReceiver);
        } catch (IllegalArgumentException e1) {
        }
        // the binding made in initViews ends with the screen
        c_3.unbindService(serviceConnection);
        ((BitmapDrawable) ((ImageButton) findViewById(R.id.btnReset))
                .getDrawable()).getBitmap().recycle();
        // The reset button's bitmap is recycled above, before superclass teardown. Its drawable
        // must be a BitmapDrawable or the cast fails.
        super.onDestroy();
    }
}

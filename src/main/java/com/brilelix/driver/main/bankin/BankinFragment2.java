package com.brilelix.driver.main.bankin;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.bf;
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

/**
 * Second bank-in screen. It takes the selection from handleRequestData, loads names and codes by
 * broadcast, collects photos and submits.
 */
public class BankinFragment2 extends android.support.v4.app.k {

    /**
     * Assigned only in setAmount, which keeps amountView showing the same value.
     */
    private transient double amount;
    private transient EditText idInput;
    transient android.support.v4.app.as photoAdapter;
    transient EditText timeInput, typeInput;
    private transient TextView amountView;
    transient View contentView;
    private transient String remark = "", reference = "";
    /**
     * Starts at the same value that submit() rejects as unchosen, and reset() restores it.
     */
    transient String paymentMethod = android.support.v4.d.c_2.D;
    private transient FrameLayout emptyLayout;
    /**
     * Final, so the instance registered in handleRequestData is the one unregistered in onDestroy.
     */
    private final transient ResultBroadcastReceiver receiver = new ResultBroadcastReceiver(
            new BankinEventListener(this));
    /**
     * Parallel lists: index i of names and of codes come from the same item.
     */
    transient ArrayList<String> names = new ArrayList<String>(), codes = new ArrayList<String>();

    private final void setAmount(double value) {
        amount = value;
        // "0.00" always gives two decimals and a leading zero: 5.5 shows "5.50", and 0.125 shows
        // "0.12" under DecimalFormat's default half-even rounding.
        amountView.setText(android.support.v4.d.c_2.a(new String[]{android.support.v4.d.c_2.z,
                new DecimalFormat("0.00").format(amount)}));
    }

    private void showMessage(int count) {
        // Posted through runOnUiThread so views are only touched on the UI thread, whichever
        // thread calls this.
        b.runOnUiThread(new BadgeCountUpdater(this, count));
    }

    final void loadBankinItems(String response) {
        int i = 0;
        boolean loaded = false;
        ((Act_Main) b).resetIdleTimer();
        // The response is stored only if checkResponse passes and its "result" string starts with
        // the marker. Otherwise the lists keep their earlier contents.
        if ((((Act_Main) b).checkResponse(response)) &&
                (android.support.v4.d.c_2.b(((JSONObject) JSONValue.parse(response)).get("result")).
                        indexOf(android.support.v4.d.c_2.aE) == 0)) {
            ((Act_Main) b).sessionStore.save(android.support.v4.h.a_2.Z, response);
            JSONArray items = (JSONArray) JSONValue.parse(
                    android.support.v4.d.c_2.b(((JSONObject) JSONValue.parse(response)).get("result")));
            // A null or empty array leaves the previous names and codes in place and reports
            // loaded as false.
            if ((items != null) && (!items.isEmpty())) {
                // New lists replace the old ones, so one load never appends to another.
                names = new ArrayList<String>();
                codes = new ArrayList<String>();
                int j = items.size();
                while (i < j) {
                    JSONObject item = (JSONObject) items.get(i);
                    ArrayList nameList = names;
                    Object nameValue = item.get(android.support.v4.h.a_2.s);
                    Object name = android.support.v4.d.c_2.b(nameValue);
                    nameList.add(name);
                    ArrayList codeList = codes;
                    Object codeValue = item.get(android.support.v4.h.a_2.at);
                    Object code = android.support.v4.d.c_2.b(codeValue);
                    codeList.add(code);
                    i++;
                }
                loaded = true;
            }
        }
        // Runs on every path, so the UI always hears back, with false on any failure.
        notifyItemsLoaded(loaded);
    }

    private final void notifyItemsLoaded(boolean loaded) {
        b.runOnUiThread(new TouchBinder(this, loaded));
    }

    final void showPhotoPicker() {
        int iconWidth = android.support.v4.graphics.a.a_2.a(20);
        int iconHeight = android.support.v4.graphics.a.a_2.a(20);
        // Icon order must match the items_photo array: index 0 is gallery, index 1 is camera.
        Drawable[] icons = new Drawable[2];
        icons[0] =
                android.support.v4.graphics.a.a_2.a(this.b, R.drawable.icon_gallery, iconWidth, iconHeight);
        icons[1] =
                android.support.v4.graphics.a.a_2.a(this.b, R.drawable.icon_camera, iconWidth, iconHeight);
        new android.support.v4.widget.ax(this.b, this.c.getResources()
                .getStringArray(R.array.items_photo),
                icons, new ImageSourceDialogClick(this));
    }

    final void handleSubmitResult(String response) {
        ((Act_Main) b).resetIdleTimer();
        // Short-circuit: the response is parsed only after checkResponse passes.
        boolean success = (((Act_Main) b).checkResponse(response)) &&
                (android.support.v4.d.c_2.b(((JSONObject) JSONValue.parse(response)).
                        get("result")).indexOf(android.support.v4.d.c_2.i_3) == 0);
        notifySubmitResult(success);
    }

    private final void notifySubmitResult(boolean success) {
        b.runOnUiThread(new UploadResultRunnable(this, success));
    }

    final void submit() {
        // Any missing field shows one alert and returns before the progress indicator appears.
        if ((android.support.v4.d.c_2.a(idInput.getText())) ||
                (android.support.v4.d.c_2.a(Double.valueOf(amount))) ||
                (photoAdapter.b.isEmpty()) ||
                (android.support.v4.d.c_2.D.equals(paymentMethod))) {
            ((Act_Main) b).a(c.getString(R.string.alert_info_missing));
        } else {
            ((Act_Main) b).a();
            if (!photoAdapter.b.isEmpty()) {
                // Target file for the processed photos
                photoAdapter.a = android.support.v4.d.c_2.a(android.support.v4.d.c_2.b(Environment.getExternalStorageDirectory()), android.support.v4.d.c_2.a_3, android.support.v4.d.c_2.Q, android.support.v4.d.c_2.at, android.support.v4.d.c_2.ac, android.support.v4.d.c_2.w, android.support.v4.d.c_2.d, android.support.v4.d.c_2.az, android.support.v4.d.c_2.ac, android.support.v4.d.c_2.a_3, android.support.v4.d.c_2.ac, android.support.v4.d.c_2.s, android.support.v4.d.c_2.J, android.support.v4.d.c_2.s, android.support.v4.d.c_2.a_3, this.c.getPackageName(), android.support.v4.d.c_2.a_3, android.support.v4.d.c_2.c, android.support.v4.d.c_2.k, android.support.v4.d.c_2.f, android.support.v4.i.d.a(
                        this.c.getString(R.string.format_unifile),
                        new Date()), android.support.v4.d.c_2.f,
                        android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"),
                                android.support.v4.h.a_2.bs,
                                ""), android.support.v4.d.c_2.g, android.support.v4.d.c_2.C,
                        android.support.v4.d.c_2.az,
                        android.support.v4.d.c_2.r);
                // Paths keep the same order as the photo list.
                ArrayList paths = new ArrayList();
                int i = photoAdapter.b.size();
                for (int j = 0; j < i; j++) {
                    ArrayList pathList = paths;
                    Object photo = photoAdapter.b.get(j);
                    Object pathValue = ((JSONObject) photo).get(android.support.v4.h.a_2.au);
                    Object path = android.support.v4.d.c_2.b(pathValue);
                    pathList.add(path);
                }
                // Processing runs asynchronously. ImagePickedCallback continues the submission
                // once the target file is written.
                android.support.v4.graphics.c_2 task = new android.support.v4.graphics.c_2(paths, 2048, photoAdapter.a, new ImagePickedCallback(this));
                task.execute(new Void[0]);
                // Returning here stops submitBankin from running before the photos are processed.
                return;
            }
            submitBankin();
        }
    }

    private final void initViews() {
        // Views are inflated once into emptyLayout, so onCreateView must have run first. Later
        // calls reuse them.
        if (contentView == null) {
            contentView = View.inflate(b, R.layout.frg_bankin2, emptyLayout);
            int iconSize = android.support.v4.graphics.a.a_2.a(20);
            amountView = (TextView) contentView.findViewById(R.id.edtxtBankinAmount);
            typeInput = (EditText) contentView.findViewById(R.id.edtxtBankinType);
            typeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.graphics.a.a_2.a(c, R.drawable.arrow_down, iconSize), null);
            typeInput.setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
            timeInput = (EditText) contentView.findViewById(R.id.edtxtBankinTime);
            timeInput.setCompoundDrawablesWithIntrinsicBounds(null, null, android.support.v4.graphics.a.a_2.a(c, R.drawable.arrow_down, iconSize), null);
            timeInput.setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
            timeInput.setOnTouchListener(new bf(b, new DatePickClick(this)));
            idInput = (EditText) contentView.findViewById(R.id.edtxtBankinId);
            ((ImageButton) contentView.findViewById(R.id.btnAddPhoto)).setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_add_photo, android.support.v4.graphics.a.a_2.a(20)));
            contentView.findViewById(R.id.btnAddPhoto).setOnTouchListener(new bf(c, new ResetClick(this)));
            photoAdapter = new android.support.v4.app.as(c, (HorizontalListView) contentView.findViewById(R.id.listImage));
            contentView.findViewById(R.id.btnCancel).setOnTouchListener(new bf(c, new SubmitClick(this)));
            contentView.findViewById(R.id.btnConfirm).setOnTouchListener(new bf(c, new RefreshClick(this)));
        }
        // Runs on every call, which re-attaches the header listeners and refreshes the wait-order
        // count.
        bindViews();
    }

    private final void bindViews() {
        TextView txtTitle = (TextView) contentView.findViewById(R.id.txtTitle);
        txtTitle.setOnTouchListener(new bf(c, new ShowInfoClick(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setOnTouchListener(new bf(c, new DrawerOpenClick(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setOnTouchListener(new bf(c, new MenuOpenClick(this)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnHome)).setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.icon_drawer, android.support.v4.graphics.a.a_2.a(20)));
        ((ImageButton) contentView.findViewById(R.id.imgbtnOther)).setImageDrawable(android.support.v4.graphics.a.a_2.a(c, R.drawable.btn_panel, android.support.v4.graphics.a.a_2.a(20)));
        TextView txtTitle2 = (TextView) contentView.findViewById(R.id.txtTitle);
        txtTitle2.setText(c.getText(R.string.bankin));
        // Reads "howmanywaitorders", defaulting to 0 when unset.
        showMessage(android.support.v4.a.a.a_2.b(c, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), "howmanywaitorders", 0));
    }

    /**
     * Clears every form field. The time field gets the current time instead of being blanked.
     */
    final void reset() {
        photoAdapter.a = "";
        photoAdapter.b = new JSONArray();
        photoAdapter.a();
        idInput.setText("");
        typeInput.setText("");
        timeInput.setText(android.support.v4.i.d.a(android.support.v4.i.d.a, android.support.v4.i.d.a().getTime()));
        remark = "";
        reference = "";
        paymentMethod = android.support.v4.d.c_2.D;
        setAmount(0);
    }

    final void requestInfo() {
        JSONObject request = new JSONObject();
        request.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.Z);
        // An unset preference falls back to the same value that paymentMethod starts with.
        request.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
        ((Act_Main) b).sendRequest(request, new ResponseForwarder(this), true);
    }

    public void submitBankin() {
        JSONObject request = new JSONObject();
        request.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.i);
        request.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(b, android.support.v4.a.a.a_2.b(b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
        // Only the file name is sent, not the full path.
        request.put(android.support.v4.h.a_2.au, new File(photoAdapter.a).getName());
        request.put(android.support.v4.h.a_2.x, String.valueOf(timeInput.getText()));
        request.put(android.support.v4.h.a_2.p, Double.valueOf(amount));
        request.put(android.support.v4.h.a_2.aX, android.support.v4.d.c_2.b(idInput.getText()));
        request.put(android.support.v4.h.a_2.bc, remark);
        request.put(android.support.v4.h.a_2.w, paymentMethod);
        request.put(android.support.v4.h.a_2.u, reference);
        ((Act_Main) b).a();
        ((Act_Main) b).sendRequest(request, new ErrorForwarder(this));
    }

    /**
     * Order matters. reset() must run before remark, reference and amount are copied from data, or
     * it would wipe them.
     */
    public void handleRequestData(JSONObject data) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.support.v4.h.a_2.d);
        b.registerReceiver(receiver, filter);
        initViews();
        reset();
        // A missing key becomes the text "null", because String.valueOf is given a null Object.
        remark = String.valueOf(data.get(android.support.v4.h.a_2.bc));
        reference = String.valueOf(data.get(android.support.v4.h.a_2.u));
        // data must hold a Double under this key. Otherwise the cast or unboxing throws.
        setAmount(((Double) data.get(android.support.v4.h.a_2.p)).doubleValue());
        requestInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK (-1) for request code 11 or 22 adds a photo. All other results are
        // ignored.
        if ((-1 == resultCode) && ((11 == requestCode) || (22 == requestCode))) {
            String str = intent.getStringExtra("image_path");
            photoAdapter.a(str);
            photoAdapter.a();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only an empty frame is inflated here. The real layout is added later by initViews.
        View view = inflater.inflate(R.layout.frg_empty, container, false);
        emptyLayout = ((FrameLayout) view.findViewById(R.id.layoutEmpty));
        return view;
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered. The exception is swallowed so super.onDestroy still runs.
        try {
            b.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {

        }
        super.onDestroy();
    }

}

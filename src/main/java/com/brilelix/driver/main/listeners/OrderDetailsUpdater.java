package com.brilelix.driver.main.listeners;

import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import android.support.v4.i.d;
import android.widget.TextView;

import com.brilelix.driver.R;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

/**
 * Refills the whole detail view from owner.orderInfo on each run. It touches views directly, so it
 * must run on the UI thread.
 */
class OrderDetailsUpdater implements Runnable {
    final OrderDetailFragment owner;

    OrderDetailsUpdater(OrderDetailFragment v) {
        owner = v;
    }

    @Override
    public void run() {
        // Each time field is parsed on its own; a ParseException leaves that label with its
        // previous text and does not stop the rest.
        try {
            ((TextView) owner.detailView.findViewById(R.id.txtPuTime)).setText(c_2.a(new String[]{d.a(d.b, d.c, c_2.b(owner.orderInfo.get(a_2.aN)))}));
        } catch (ParseException e) {
        }
        try {
            ((TextView) owner.detailView.findViewById(R.id.txtDlTime)).setText(c_2.a(new String[]{d.a(d.b, d.c, c_2.b(owner.orderInfo.get(a_2.B)))}));
        } catch (ParseException e) {
        }
        try {
            ((TextView) owner.detailView.findViewById(R.id.txtPuQTime)).setText(c_2.a(new String[]{d.a(d.b, d.c, c_2.b(owner.orderInfo.get(a_2.aT)))}));
        } catch (ParseException e) {
        }
        // Starts empty so the label is cleared when the end time cannot be parsed.
        String dl_quote_time = "";
        try {
            dl_quote_time = d.a(d.b, d.c, c_2.b(owner.orderInfo.get(a_2.H)));
            // Builds "from-to". If only the from time fails to parse, the end time set above is
            // shown alone.
            dl_quote_time = c_2.a(d.a(d.b, d.c, c_2.b(owner.orderInfo.get("dl_quote_time_from"))), "-", dl_quote_time);
        } catch (ParseException e) {
        }
        ((TextView) owner.detailView.findViewById(R.id.txtDlQTime)).setText(dl_quote_time);
        ((TextView) owner.detailView.findViewById(R.id.txtOrderNo)).setText(c_2.a(new String[]{c_2.b(owner.orderInfo.get(a_2.aC))}));
        ((TextView) owner.detailView.findViewById(R.id.txtOrderNo)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtOrderNo)).setOnClickListener(new CopyOrderNoListener(this));
        ((TextView) owner.detailView.findViewById(R.id.txtOrderCNo)).setText(c_2.a(new String[]{c_2.a_3, c_2.b(owner.orderInfo.get(a_2.t))}));
        // setSelected is applied only when the lookup returns 0; otherwise the view's selected
        // state is left unchanged.
        if (android.support.v4.a.a.a_2.b(owner.activity, android.support.v4.a.a.a_2.b(owner.activity, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0) {
            ((TextView) owner.detailView.findViewById(R.id.txtOrderCNo)).setSelected(true);
        }
        try {
            // Computed once and shared by every drawable set on the button below.
            int ICON_SIZE = android.support.v4.graphics.a.a_2.a(32);
            // Codes between 331 and 349 count down to the delivery quote time, all others to the pickup quote time
            if (350 > Integer.parseInt(c_2.a((Object) owner.orderInfo.get(a_2.aE), c_2.D)) && 330 < Integer.parseInt(c_2.a((Object) owner.orderInfo.get(a_2.aE), c_2.D))) {
                // Whole seconds from now until the order date plus the delivery quote time shown
                // in txtDlQTime. toSeconds truncates, and the value is negative once that moment
                // has passed.
                long diff = TimeUnit.MILLISECONDS.toSeconds(d.a(c_2.a(d.a, " ", d.c), c_2.a(c_2.b(owner.orderInfo.get(a_2.y)), " ", c_2.b(owner.orderInfo.get(a_2.H)))).getTime() - d.a().getTime().getTime());
                String label = owner.context.getString(R.string.seconds);
                // Beyond ±60 s the value switches to minutes with integer division, e.g. 150 s
                // becomes 2 minutes.
                if (diff > 60 || diff < -60) {
                    diff /= 60;
                    label = owner.context.getString(R.string.minutes);
                }
                // Checked against the minutes already computed: 5400 s gives 90 min and stays in
                // minutes, while 5460 s gives 91 min and becomes 1 hour.
                if (diff > 90 || diff < -90) {
                    diff /= 60;
                    label = owner.context.getString(R.string.hours);
                }
                // Any negative value gets the red "now" styling whatever its unit, so -30 s and -3
                // h look the same. Zero is not negative and shows as 0 seconds.
                if (diff < 0) {
                    String label2 = owner.context.getString(R.string.now);
                    owner.editTimeButton.setText(label2);
                    owner.editTimeButton.setTextColor(owner.activity.getResources().getColor(R.color.white));
                    owner.editTimeButton.setBackgroundResource(R.drawable.selector_corner_p_red);
                    owner.editTimeButton.setCompoundDrawablesWithIntrinsicBounds(null, android.support.v4.graphics.a.a_2.a(owner.context, R.drawable.btn_edit_time_2, ICON_SIZE), null, null);
                } else {
                    String str = c_2.a(new String[]{c_2.a(diff), label});
                    owner.editTimeButton.setText(str);
                    owner.editTimeButton.setTextColor(owner.activity.getResources().getColor(R.color.black));
                    owner.editTimeButton.setBackgroundResource(R.drawable.selector_corner_p_main);
                    owner.editTimeButton.setCompoundDrawablesWithIntrinsicBounds(null, android.support.v4.graphics.a.a_2.a(owner.context, R.drawable.btn_edit_time_black, ICON_SIZE), null, null);
                }
            } else {
                // Same countdown, measured against pickup_date plus the pickup quote time shown in
                // txtPuQTime.
                long diff2 = TimeUnit.MILLISECONDS.toSeconds(d.a(c_2.a(d.a, " ", d.c), c_2.a(c_2.b(owner.orderInfo.get("pickup_date")), " ", c_2.b(owner.orderInfo.get(a_2.aT)))).getTime() - d.a().getTime().getTime());
                String label3 = owner.context.getString(R.string.seconds);
                // Unit steps and red past-due styling match the delivery branch, so edit both
                // branches together.
                if (diff2 > 60 || diff2 < -60) {
                    diff2 /= 60;
                    label3 = owner.context.getString(R.string.minutes);
                }
                if (diff2 > 90 || diff2 < -90) {
                    diff2 /= 60;
                    label3 = owner.context.getString(R.string.hours);
                }
                if (diff2 < 0) {
                    String label4 = owner.context.getString(R.string.now);
                    owner.editTimeButton.setText(label4);
                    owner.editTimeButton.setTextColor(owner.activity.getResources().getColor(R.color.white));
                    owner.editTimeButton.setBackgroundResource(R.drawable.selector_corner_p_red);
                    owner.editTimeButton.setCompoundDrawablesWithIntrinsicBounds(null, android.support.v4.graphics.a.a_2.a(owner.context, R.drawable.btn_edit_time_2, ICON_SIZE), null, null);
                } else {
                    String str = c_2.a(new String[]{c_2.a(diff2), label3});
                    owner.editTimeButton.setText(str);
                    owner.editTimeButton.setTextColor(owner.activity.getResources().getColor(R.color.black));
                    owner.editTimeButton.setBackgroundResource(R.drawable.selector_corner_p_main);
                    owner.editTimeButton.setCompoundDrawablesWithIntrinsicBounds(null, android.support.v4.graphics.a.a_2.a(owner.context, R.drawable.btn_edit_time_black, ICON_SIZE), null, null);
                }
            }
        } catch (ParseException e) {
            // On a parse failure the button keeps whatever text and style it had before.
            c_2.a(e);
        }
        // Rebuilt from empty on every run so text from earlier runs does not pile up. With neither
        // part present it stays empty.
        owner.lastStatus = "";
        if (!c_2.a((Object) owner.orderInfo.get(a_2.aS))) {
            owner.lastStatus = c_2.a(owner.lastStatus, c_2.b(owner.orderInfo.get(a_2.aS)), c_2.e, " ");
        }
        if (!c_2.a((Object) owner.orderInfo.get(a_2.aU))) {
            owner.lastStatus = c_2.a(new String[]{owner.lastStatus, c_2.b(owner.orderInfo.get(a_2.aU))});
        }
        // Built the same way as lastStatus and appended to the drop-off address below.
        owner.lastAction = "";
        if (!c_2.a((Object) owner.orderInfo.get(a_2.G))) {
            owner.lastAction = c_2.a(owner.lastAction, c_2.b(owner.orderInfo.get(a_2.G)), c_2.e, " ");
        }
        if (!c_2.a((Object) owner.orderInfo.get(a_2.I))) {
            owner.lastAction = c_2.a(new String[]{owner.lastAction, c_2.b(owner.orderInfo.get(a_2.I))});
        }
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setTextColor(owner.context.getResources().getColor(R.color.white));
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setBackgroundColor(owner.context.getResources().getColor(R.color.transparent));
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setPaintFlags(0);
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setOnClickListener(new NoOpClickListener(this));
        // The txtAmount reset just above runs every time. Without it, a view last styled by the
        // fallback branch would keep its colours after the payment type changes.
        String amountText;
        // All three branches set the same amount text and differ only in icon and styling.
        if (c_2.N.equals(c_2.b(owner.orderInfo.get(a_2.aI)))) {
            amountText = c_2.a(c_2.b(owner.orderInfo.get(a_2.aH)), " ", c_2.z, c_2.b(owner.orderInfo.get(a_2.aG)));
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setText(amountText);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablesWithIntrinsicBounds(null, null, owner.paidIcon, null);
        } else if (c_2.ah.equals(c_2.b(owner.orderInfo.get(a_2.aI)))) {
            amountText = c_2.a(c_2.b(owner.orderInfo.get(a_2.aH)), " ", c_2.z, c_2.b(owner.orderInfo.get(a_2.aG)));
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setText(amountText);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablesWithIntrinsicBounds(null, null, owner.vodIcon, null);
        } else {
            // Any other value, including a missing one, takes this recoloured branch.
            amountText = c_2.a(c_2.b(owner.orderInfo.get(a_2.aH)), " ", c_2.z, c_2.b(owner.orderInfo.get(a_2.aG)));
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setText(amountText);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setTextColor(owner.context.getResources().getColor(R.color.main));
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setBackgroundResource(R.drawable.selector_transparent);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablesWithIntrinsicBounds(null, null, owner.codIcon, null);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        }
        String dl_remark = c_2.b(owner.orderInfo.get(a_2.aY));
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setCompoundDrawablesWithIntrinsicBounds(owner.enquiryIcon, null, null, null);
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setText(c_2.a(c_2.b(owner.orderInfo.get(a_2.aQ)), " ", c_2.b(owner.orderInfo.get(a_2.aR))));
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setOnClickListener(new DialPhoneListener(this));
        // Only a non-empty address gets the extra pieces, including the line break, so an empty
        // one adds no blank line. lastStatus is then appended to the view's current text.
        String pu_address = c_2.a(new String[]{c_2.b(owner.orderInfo.get(a_2.aP))});
        if ("".equals(pu_address)) {
            ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setText("");
        } else {
            ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setText(c_2.a(pu_address, c_2.e, "\n"));
        }
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setCompoundDrawablesWithIntrinsicBounds(owner.mapIcon, null, null, null);
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setText(c_2.a(new String[]{((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).getText().toString(), owner.lastStatus}));
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setOnClickListener(new PickupMenuListener(this));
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setCompoundDrawablesWithIntrinsicBounds(owner.enquiryIcon, null, null, null);
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setText(c_2.a(c_2.b(owner.orderInfo.get(a_2.E)), " ", c_2.b(owner.orderInfo.get(a_2.F))));
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setOnClickListener(new CallPhoneListener(this));
        // Same pattern as the pickup address, with lastAction appended afterwards.
        String dl_address = c_2.a(new String[]{c_2.b(owner.orderInfo.get(a_2.D))});
        if ("".equals(dl_address)) {
            ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setText("");
        } else {
            ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setText(c_2.a(dl_address, c_2.e, "\n"));
        }
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setCompoundDrawablesWithIntrinsicBounds(owner.mapIcon, null, null, null);
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setCompoundDrawablePadding(android.support.v4.graphics.a.a_2.a(3));
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setText(c_2.a(new String[]{((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).getText().toString(), owner.lastAction}));
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setOnClickListener(new DropoffMenuListener(this));
        ((TextView) owner.detailView.findViewById(R.id.txtRemark)).setText(dl_remark);
        // Re-enabled only after every field is filled. The two calls below run last, so they can
        // change anything set earlier in this run.
        owner.confirmButton.setEnabled(true);
        owner.bindOrderStatus(owner.orderInfo);
        owner.applyOrderState(owner.orderInfo);
    }
}

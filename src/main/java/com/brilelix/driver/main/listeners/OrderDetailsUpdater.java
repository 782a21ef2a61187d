/*
 * Fills the order detail screen from the fragment's order map: times, order numbers, a countdown
 * on the edit-time button, amount, phones, addresses and remark. OrderDetailFragment holds the
 * shared state (orderInfo, detailView, editTimeButton, the icons, lastStatus and lastAction), and
 * this runnable reads and writes that state directly. Each run overwrites the fields, rebuilds
 * lastStatus and lastAction, and attaches fresh click listeners that reach back to the fragment
 * through this object. It finishes by enabling confirmButton and handing the same map to
 * bindOrderStatus and applyOrderState.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.widget.TextView;

import com.brilelix.driver.R;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

/**
 * It changes views, so it has to run on the UI thread.
 */
class OrderDetailsUpdater implements Runnable {
    /**
     * Package-visible so the listeners created in run() can reach the fragment as owner.owner.
     */
    final OrderDetailFragment owner;

    OrderDetailsUpdater(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Converts the Keys.aN value from Dates.TIME to Dates.SHORT_TIME. If the value does not
        // parse, the exception is dropped and txtPuTime keeps its previous text. The next two
        // blocks do the same for Keys.B and Keys.aT.
        try {
            ((TextView) owner.detailView.findViewById(R.id.txtPuTime)).setText(StringUtils.join(new String[]{Dates.convert(Dates.TIME, Dates.SHORT_TIME, StringUtils.toText(owner.orderInfo.get(Keys.aN)))}));
        } catch (ParseException e) {
        }
        try {
            ((TextView) owner.detailView.findViewById(R.id.txtDlTime)).setText(StringUtils.join(new String[]{Dates.convert(Dates.TIME, Dates.SHORT_TIME, StringUtils.toText(owner.orderInfo.get(Keys.B)))}));
        } catch (ParseException e) {
        }
        try {
            ((TextView) owner.detailView.findViewById(R.id.txtPuQTime)).setText(StringUtils.join(new String[]{Dates.convert(Dates.TIME, Dates.SHORT_TIME, StringUtils.toText(owner.orderInfo.get(Keys.aT)))}));
        } catch (ParseException e) {
        }
        // Builds the delivery window as from-to, so from A and to B give "A-B". If the to-time
        // fails to parse, the label is empty. If only the from-time fails, it shows just the
        // to-time. Unlike the three fields above, txtDlQTime is always set.
        String dl_quote_time = "";
        try {
            dl_quote_time = Dates.convert(Dates.TIME, Dates.SHORT_TIME, StringUtils.toText(owner.orderInfo.get(Keys.H)));
            dl_quote_time = StringUtils.join(Dates.convert(Dates.TIME, Dates.SHORT_TIME, StringUtils.toText(owner.orderInfo.get("dl_quote_time_from"))), "-", dl_quote_time);
        } catch (ParseException e) {
        }
        ((TextView) owner.detailView.findViewById(R.id.txtDlQTime)).setText(dl_quote_time);
        ((TextView) owner.detailView.findViewById(R.id.txtOrderNo)).setText(StringUtils.join(new String[]{StringUtils.toText(owner.orderInfo.get(Keys.aC))}));
        ((TextView) owner.detailView.findViewById(R.id.txtOrderNo)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtOrderNo)).setOnClickListener(new CopyOrderNoListener(this));
        ((TextView) owner.detailView.findViewById(R.id.txtOrderCNo)).setText(StringUtils.join(new String[]{StringUtils.a_3, StringUtils.toText(owner.orderInfo.get(Keys.t))}));
        // The inner Prefs call reads a preferences name, defaulting to "SharedPreference". The
        // outer call reads an int from that store with default 1. Only a stored 0 marks
        // txtOrderCNo selected, and nothing here ever unselects it.
        if (Prefs.get(owner.activity, Prefs.get(owner.activity, "rUQu4uth", "SharedPreference"), "hoqHacqwecIHcb", 1) == 0) {
            ((TextView) owner.detailView.findViewById(R.id.txtOrderCNo)).setSelected(true);
        }
        try {
            // 32 dp converted to pixels; both countdown branches scale the button icon to this
            // size.
            int iconSize = DisplayUtils.dpToPx(32);
            // Codes between 331 and 349 count down to the delivery quote time, all others to the pickup quote time
            if (350 > Integer.parseInt(StringUtils.toText(owner.orderInfo.get(Keys.aE), StringUtils.D)) && 330 < Integer.parseInt(StringUtils.toText(owner.orderInfo.get(Keys.aE), StringUtils.D))) {
                // Seconds from now until the delivery quote moment. That moment is the Keys.y date
                // plus the Keys.H time, parsed with the pattern DATE + " " + SHORT_TIME. A
                // positive value lies in the future and a negative one in the past.
                long diff = TimeUnit.MILLISECONDS.toSeconds(Dates.parse(StringUtils.join(Dates.DATE, " ", Dates.SHORT_TIME), StringUtils.join(StringUtils.toText(owner.orderInfo.get(Keys.y)), " ", StringUtils.toText(owner.orderInfo.get(Keys.H)))).getTime() - Dates.now().getTime().getTime());
                String label = owner.context.getString(R.string.seconds);
                // More than 60 seconds either way becomes minutes, and then more than 90 minutes
                // becomes hours, each step by truncating division. So 7500 s gives 125 min and
                // then 2 hours, 3000 s gives 50 minutes, and 45 s stays in seconds.
                if (diff > 60 || diff < -60) {
                    diff /= 60;
                    label = owner.context.getString(R.string.minutes);
                }
                if (diff > 90 || diff < -90) {
                    diff /= 60;
                    label = owner.context.getString(R.string.hours);
                }
                // Any negative difference, even a few seconds, shows the now label in white on the
                // red selector with the btn_edit_time_2 icon. Zero or more shows the number and
                // unit in black on the main selector.
                if (diff < 0) {
                    String nowText = owner.context.getString(R.string.now);
                    owner.editTimeButton.setText(nowText);
                    owner.editTimeButton.setTextColor(owner.activity.getResources().getColor(R.color.white));
                    owner.editTimeButton.setBackgroundResource(R.drawable.selector_corner_p_red);
                    owner.editTimeButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(owner.context, R.drawable.btn_edit_time_2, iconSize), null, null);
                } else {
                    String str = StringUtils.join(new String[]{StringUtils.toText(diff), label});
                    owner.editTimeButton.setText(str);
                    owner.editTimeButton.setTextColor(owner.activity.getResources().getColor(R.color.black));
                    owner.editTimeButton.setBackgroundResource(R.drawable.selector_corner_p_main);
                    owner.editTimeButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(owner.context, R.drawable.btn_edit_time_black, iconSize), null, null);
                }
            } else {
                // The same countdown for every other code, measured to the pickup quote moment
                // built from the pickup_date entry and the Keys.aT time. Scaling and styling below
                // match the branch above.
                long diff = TimeUnit.MILLISECONDS.toSeconds(Dates.parse(StringUtils.join(Dates.DATE, " ", Dates.SHORT_TIME), StringUtils.join(StringUtils.toText(owner.orderInfo.get("pickup_date")), " ", StringUtils.toText(owner.orderInfo.get(Keys.aT)))).getTime() - Dates.now().getTime().getTime());
                String label = owner.context.getString(R.string.seconds);
                if (diff > 60 || diff < -60) {
                    diff /= 60;
                    label = owner.context.getString(R.string.minutes);
                }
                if (diff > 90 || diff < -90) {
                    diff /= 60;
                    label = owner.context.getString(R.string.hours);
                }
                if (diff < 0) {
                    String nowText = owner.context.getString(R.string.now);
                    owner.editTimeButton.setText(nowText);
                    owner.editTimeButton.setTextColor(owner.activity.getResources().getColor(R.color.white));
                    owner.editTimeButton.setBackgroundResource(R.drawable.selector_corner_p_red);
                    owner.editTimeButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(owner.context, R.drawable.btn_edit_time_2, iconSize), null, null);
                } else {
                    String str = StringUtils.join(new String[]{StringUtils.toText(diff), label});
                    owner.editTimeButton.setText(str);
                    owner.editTimeButton.setTextColor(owner.activity.getResources().getColor(R.color.black));
                    owner.editTimeButton.setBackgroundResource(R.drawable.selector_corner_p_main);
                    owner.editTimeButton.setCompoundDrawablesWithIntrinsicBounds(null, DisplayUtils.scaledDrawable(owner.context, R.drawable.btn_edit_time_black, iconSize), null, null);
                }
            }
        } catch (ParseException e) {
            // A failed date parse in either branch is only logged and leaves editTimeButton as it
            // was.
            StringUtils.log(e);
        }
        // lastStatus and lastAction are fragment fields rebuilt from empty on every run, so
        // repeated runs do not pile up text. They are appended to the pickup and delivery address
        // texts below.
        owner.lastStatus = "";
        if (!StringUtils.isEmpty(owner.orderInfo.get(Keys.aS))) {
            // Adds Keys.aS, then StringUtils.e and a space, only when that entry is non-empty;
            // Keys.aU is then appended directly. With both entries empty, the result stays empty.
            owner.lastStatus = StringUtils.join(owner.lastStatus, StringUtils.toText(owner.orderInfo.get(Keys.aS)), StringUtils.e, " ");
        }
        if (!StringUtils.isEmpty(owner.orderInfo.get(Keys.aU))) {
            owner.lastStatus = StringUtils.join(new String[]{owner.lastStatus, StringUtils.toText(owner.orderInfo.get(Keys.aU))});
        }
        // Built the same way from Keys.G and Keys.I, and later appended to the delivery address.
        owner.lastAction = "";
        if (!StringUtils.isEmpty(owner.orderInfo.get(Keys.G))) {
            owner.lastAction = StringUtils.join(owner.lastAction, StringUtils.toText(owner.orderInfo.get(Keys.G)), StringUtils.e, " ");
        }
        if (!StringUtils.isEmpty(owner.orderInfo.get(Keys.I))) {
            owner.lastAction = StringUtils.join(new String[]{owner.lastAction, StringUtils.toText(owner.orderInfo.get(Keys.I))});
        }
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setTextColor(owner.context.getResources().getColor(R.color.white));
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setBackgroundColor(owner.context.getResources().getColor(R.color.transparent));
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setPaintFlags(0);
        ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setOnClickListener(new NoOpClickListener(this));
        // The txtAmount styling just above is reset on every run because only the last branch
        // below changes the text colour and background. Without the reset, that styling would stay
        // after the Keys.aI value changes.
        String amountText;
        // The Keys.aI value picks the right-hand icon. StringUtils.N gives paidIcon,
        // StringUtils.ah gives vodIcon, and anything else gives codIcon with the main colour and
        // the transparent selector. The text is the same in all three: Keys.aH, a space,
        // StringUtils.z and Keys.aG.
        if (StringUtils.N.equals(StringUtils.toText(owner.orderInfo.get(Keys.aI)))) {
            amountText = StringUtils.join(StringUtils.toText(owner.orderInfo.get(Keys.aH)), " ", StringUtils.z, StringUtils.toText(owner.orderInfo.get(Keys.aG)));
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setText(amountText);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablesWithIntrinsicBounds(null, null, owner.paidIcon, null);
        } else if (StringUtils.ah.equals(StringUtils.toText(owner.orderInfo.get(Keys.aI)))) {
            amountText = StringUtils.join(StringUtils.toText(owner.orderInfo.get(Keys.aH)), " ", StringUtils.z, StringUtils.toText(owner.orderInfo.get(Keys.aG)));
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setText(amountText);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablesWithIntrinsicBounds(null, null, owner.vodIcon, null);
        } else {
            amountText = StringUtils.join(StringUtils.toText(owner.orderInfo.get(Keys.aH)), " ", StringUtils.z, StringUtils.toText(owner.orderInfo.get(Keys.aG)));
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setText(amountText);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setTextColor(owner.context.getResources().getColor(R.color.main));
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setBackgroundResource(R.drawable.selector_transparent);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablesWithIntrinsicBounds(null, null, owner.codIcon, null);
            ((TextView) owner.detailView.findViewById(R.id.txtAmount)).setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        }
        // Read here but only written to txtRemark at the end of the run.
        String dl_remark = StringUtils.toText(owner.orderInfo.get(Keys.aY));
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setCompoundDrawablesWithIntrinsicBounds(owner.enquiryIcon, null, null, null);
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setText(StringUtils.join(StringUtils.toText(owner.orderInfo.get(Keys.aQ)), " ", StringUtils.toText(owner.orderInfo.get(Keys.aR))));
        ((TextView) owner.detailView.findViewById(R.id.txtPuPhone)).setOnClickListener(new DialPhoneListener(this));
        // txtPuPhone above shows Keys.aQ and Keys.aR and dials Keys.aR on click. The pickup
        // address is cleared when empty; otherwise it is followed by StringUtils.e and a newline.
        // The later setText reads this text back from the view and appends lastStatus, so the
        // address has to be written first. Because the address is rewritten from the map each
        // time, lastStatus is not appended twice.
        String pu_address = StringUtils.join(new String[]{StringUtils.toText(owner.orderInfo.get(Keys.aP))});
        if ("".equals(pu_address)) {
            ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setText("");
        } else {
            ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setText(StringUtils.join(pu_address, StringUtils.e, "\n"));
        }
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setCompoundDrawablesWithIntrinsicBounds(owner.mapIcon, null, null, null);
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setText(StringUtils.join(new String[]{((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).getText().toString(), owner.lastStatus}));
        ((TextView) owner.detailView.findViewById(R.id.txtPuAddress)).setOnClickListener(new PickupMenuListener(this));
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setCompoundDrawablesWithIntrinsicBounds(owner.enquiryIcon, null, null, null);
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setText(StringUtils.join(StringUtils.toText(owner.orderInfo.get(Keys.E)), " ", StringUtils.toText(owner.orderInfo.get(Keys.F))));
        ((TextView) owner.detailView.findViewById(R.id.txtDlPhone)).setOnClickListener(new CallPhoneListener(this));
        // The delivery side mirrors the pickup side. txtDlPhone shows Keys.E and Keys.F, and the
        // delivery address gets lastAction appended by the same read-back, so it has to be written
        // first.
        String dl_address = StringUtils.join(new String[]{StringUtils.toText(owner.orderInfo.get(Keys.D))});
        if ("".equals(dl_address)) {
            ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setText("");
        } else {
            ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setText(StringUtils.join(dl_address, StringUtils.e, "\n"));
        }
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setPaintFlags(8);
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setCompoundDrawablesWithIntrinsicBounds(owner.mapIcon, null, null, null);
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setCompoundDrawablePadding(DisplayUtils.dpToPx(3));
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setText(StringUtils.join(new String[]{((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).getText().toString(), owner.lastAction}));
        ((TextView) owner.detailView.findViewById(R.id.txtDlAddress)).setOnClickListener(new DropoffMenuListener(this));
        ((TextView) owner.detailView.findViewById(R.id.txtRemark)).setText(dl_remark);
        // Enabled only after every field above is filled. The same order map then goes to
        // bindOrderStatus and then to applyOrderState.
        owner.confirmButton.setEnabled(true);
        owner.bindOrderStatus(owner.orderInfo);
        owner.applyOrderState(owner.orderInfo);
    }
}

/*
 * Click handler for the order number. It copies the Keys.aC value to the clipboard and shows the
 * copied message through Act_Main. It then opens a share chooser carrying the order number
 * together with the Keys.t value. It reaches the fragment and its order map through owner.owner,
 * the fragment of the OrderDetailsUpdater that created it.
 */
package com.brilelix.driver.main.listeners;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.text.ClipboardManager;
import android.view.View;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;

class CopyOrderNoListener implements View.OnClickListener {
    final OrderDetailsUpdater owner;

    CopyOrderNoListener(OrderDetailsUpdater updater) {
        owner = updater;
    }

    @Override
    public void onClick(View v) {
        // Below API 11 only the old text clipboard exists, so it is used there; newer levels store
        // a ClipData labelled "Copied Text".
        if (Build.VERSION.SDK_INT < 11) {
            ((ClipboardManager) owner.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(StringUtils.join(new String[]{StringUtils.toText(owner.owner.orderInfo.get(Keys.aC))}));
        } else {
            ((android.content.ClipboardManager) owner.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Copied Text", StringUtils.join(new String[]{StringUtils.toText(owner.owner.orderInfo.get(Keys.aC))})));
        }
        ((Act_Main) owner.owner.activity).showMessage(owner.owner.context.getString(R.string.alert_copied));
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The shared text is the order number, then StringUtils.a_3, then the Keys.t value, which
        // is the same pair txtOrderNo and txtOrderCNo show.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, StringUtils.join(StringUtils.toText(owner.owner.orderInfo.get(Keys.aC)), StringUtils.a_3, StringUtils.toText(owner.owner.orderInfo.get(Keys.t))));
        owner.owner.startActivity(Intent.createChooser(sharingIntent, "Send"));
    }
}

package com.brilelix.driver.main.listeners;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import android.support.v4.d.c_2;
import android.support.v4.h.a_2;
import org.json.simple.JSONObject;

import java.net.URLEncoder;

/**
 * The dialog is cancelled after any choice, and indexes other than 0 and 1 only close it.
 */
class PickupMenuItemListener implements DialogInterface.OnClickListener {

  final PickupMenuListener owner;

  PickupMenuItemListener(PickupMenuListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        // Any failure below, whether in the clipboard, the encoding or a missing map handler, goes
        // to c_2.a(e), and the dialog still closes.
        try {
          // Gets a handle to the clipboard service.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // ClipData needs Honeycomb, so older devices use the legacy android.text
            // ClipboardManager.
            ClipboardManager clipboard =
                (ClipboardManager) owner.owner.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Sets the clipboard's contents to the specified text.
            clipboard.setText(owner.owner.owner.lastStatus);
          } else {
            android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) owner.owner.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Sets the clipboard's contents to the specified Clip.
            ClipData clip = ClipData.newPlainText("Copied Text", owner.owner.owner.lastStatus);
            clipboard.setPrimaryClip(clip);
          }
          ((Act_Main) owner.owner.owner.activity).a(owner.owner.owner.context.getString(
              R.string.alert_copied
          ));
          // The text is copied before the map opens, so it stays copied even if no app handles the
          // intent. '#' and c_2.a_3 are removed before UTF-8 encoding.
          owner.owner.owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse(c_2.a(new String[] {
                  "https://www.google.com.hk/maps/place/",
                  URLEncoder.encode(owner.owner.owner.lastStatus.replace("#", "").replace(c_2.a_3, ""), "UTF-8")
              }))));
        } catch (Exception e) {
          c_2.a(e);
        }
        break;
      case 1:
        final JSONObject params = new JSONObject();
        // Each geo location is used unless c_2.a returns true for it. In that case the order's
        // a_2.aU or a_2.I value is sent instead.
        if (!c_2.a(owner.owner.owner.orderInfo.get("pu_geo_location"))) {
          params.put(a_2.aU, c_2.b(owner.owner.owner.orderInfo.get("pu_geo_location")));
        } else {
          params.put(a_2.aU, c_2.b(owner.owner.owner.orderInfo.get(a_2.aU)));
        }
        if (!c_2.a(owner.owner.owner.orderInfo.get("dl_geo_location"))) {
          params.put(a_2.I, c_2.b(owner.owner.owner.orderInfo.get("dl_geo_location")));
        } else {
          params.put(a_2.I, c_2.b(owner.owner.owner.orderInfo.get(a_2.I)));
        }
        params.put(a_2.aE, c_2.a(owner.owner.owner.orderInfo.get(a_2.aE), c_2.D));
        ((Act_Main) owner.owner.owner.activity).notifyProblem(params);
        break;
    }
    dialog.cancel();
  }

}

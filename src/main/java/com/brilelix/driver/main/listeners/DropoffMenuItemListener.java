package com.brilelix.driver.main.listeners;

import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.text.ClipboardManager;

import com.brilelix.driver.R;
import com.brilelix.driver.main.Act_Main;
import org.json.simple.JSONObject;

import java.net.URLEncoder;

/**
 * The dialog is cancelled after any choice, and indexes other than 0 and 1 only close it.
 */
class DropoffMenuItemListener implements DialogInterface.OnClickListener {

  final DropoffMenuListener owner;

  DropoffMenuItemListener(DropoffMenuListener owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
        // Any failure below, whether in the clipboard, the encoding or a missing map handler, goes
        // to StringUtils.log(e), and the dialog still closes.
        try {
          // Gets a handle to the clipboard service.
          if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // ClipData needs Honeycomb, so older devices use the legacy android.text
            // ClipboardManager.
            ClipboardManager clipboard =
                (ClipboardManager) owner.owner.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Sets the clipboard's contents to the specified text.
            clipboard.setText(owner.owner.owner.lastAction);
          } else {
            android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) owner.owner.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Sets the clipboard's contents to the specified Clip.
            ClipData clip = ClipData.newPlainText("Copied Text", owner.owner.owner.lastAction);
            clipboard.setPrimaryClip(clip);
          }
          ((Act_Main) owner.owner.owner.activity).showMessage(owner.owner.owner.context.getString(
              R.string.alert_copied
          ));
          // lastAction is copied before the map opens, so it stays copied even if no app handles
          // the intent. '#' and StringUtils.a_3 are removed before UTF-8 encoding.
          owner.owner.owner.activity.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse(StringUtils.join(new String[] {
                  "https://www.google.com.hk/maps/place/",
                  URLEncoder.encode(owner.owner.owner.lastAction.replace("#", "").replace(StringUtils.a_3, ""), "UTF-8")
              }))));
        } catch (Exception e) {
          StringUtils.log(e);
        }
        break;
      case 1:
        final JSONObject params = new JSONObject();
        // As on the pickup side, both pu and dl locations are sent. Each is used unless StringUtils.isEmpty
        // returns true for it, falling back to Keys.aU or Keys.I.
        if (!StringUtils.isEmpty(owner.owner.owner.orderInfo.get("pu_geo_location"))) {
          params.put(Keys.aU, StringUtils.toText(owner.owner.owner.orderInfo.get("pu_geo_location")));
        } else {
          params.put(Keys.aU, StringUtils.toText(owner.owner.owner.orderInfo.get(Keys.aU)));
        }
        if (!StringUtils.isEmpty(owner.owner.owner.orderInfo.get("dl_geo_location"))) {
          params.put(Keys.I, StringUtils.toText(owner.owner.owner.orderInfo.get("dl_geo_location")));
        } else {
          params.put(Keys.I, StringUtils.toText(owner.owner.owner.orderInfo.get(Keys.I)));
        }
        params.put(Keys.aE, StringUtils.toText(owner.owner.owner.orderInfo.get(Keys.aE), StringUtils.D));
        ((Act_Main) owner.owner.owner.activity).showDutyMap(params);
        break;
    }
    dialog.cancel();
  }

}

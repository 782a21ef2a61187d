/*
 * Applies a language pick. When the index differs from the one stored under Keys.av (current 0,
 * pick 1), it saves the index, sends a LOGOUT message through the host's socket service, and
 * starts the app's own launch intent. The dialog closes in every case.
 */
package com.brilelix.driver.main;
import android.support.v4.a.a.Prefs;
import android.support.v4.f.SocketMessage;
import android.support.v4.h.Keys;
import org.json.simple.JSONObject;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

class LanguageChoiceListener implements DialogInterface.OnClickListener {

    final LanguageOptionListener parent;

    LanguageChoiceListener(LanguageOptionListener parent) {
        this.parent = parent;
    }

    /**
     * InlinedApi is silenced because FLAG_ACTIVITY_CLEAR_TASK is only used behind the SDK check
     * below.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != Prefs.get(parent.fragment.activity, Keys.av, 0)) {
            Prefs.put(parent.fragment.activity, Keys.av, which);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Keys.b, SocketMessage.LOGOUT);
            ((Act_Main) parent.fragment.activity).getSocketService().send(jsonObject,
                    1);
            Intent i = parent.fragment.context.getPackageManager()
                    .getLaunchIntentForPackage(parent.fragment.context.getPackageName());
            // Above API 11 the task is cleared through the flag; on older releases this activity
            // is finished by hand before the relaunch.
            if (Build.VERSION.SDK_INT > 11)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            else
                parent.fragment.activity.finish();
            parent.fragment.activity.startActivity(i);
        }
        dialog.cancel();
    }
}

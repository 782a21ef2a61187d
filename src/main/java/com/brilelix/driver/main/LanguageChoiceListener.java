package com.brilelix.driver.main;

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

    @SuppressLint("InlinedApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a changed language is stored, sent to the socket service, and followed by
        // relaunching the app's launch intent.
        if (which != android.support.v4.a.a.a_2.b(parent.fragment.b, android.support.v4.h.a_2.av, 0)) {
            android.support.v4.a.a.a_2.a(parent.fragment.b, android.support.v4.h.a_2.av, which);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(android.support.v4.h.a_2.b, android.support.v4.f.h.h);
            ((Act_Main) parent.fragment.b).getSocketService().a(jsonObject,
                    1);
            Intent i = parent.fragment.c.getPackageManager()
                    .getLaunchIntentForPackage(parent.fragment.c.getPackageName());
            // Above API 11 the launch intent clears the existing task. On older levels the current
            // activity finishes itself instead.
            if (Build.VERSION.SDK_INT > 11)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            else
                parent.fragment.b.finish();
            parent.fragment.b.startActivity(i);
        }
        // Closes the dialog whether or not the language changed.
        dialog.cancel();
    }
}

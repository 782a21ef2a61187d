/*
 * Handles the server reply to a submitted report: it first runs the normal result handling, then,
 * when Act_Main has a socket service, sends an alert over it with code 1.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.ReplyCallback;
import android.support.v4.h.Keys;
import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

class SubmitCallback implements ReplyCallback {
    final ProblemFragment fragment;
    private final JSONObject send;

    SubmitCallback(ProblemFragment fragment, JSONObject send) {
        this.fragment = fragment;
        this.send = send;
    }

    @Override
        public void onReply(String result) {
            fragment.handleSubmitResult(result);
            if (((Act_Main) fragment.activity).getSocketService() != null) {
                // Reuses the very request object submit sent, so every report field goes along and
                // only Keys.b and Keys.br are overwritten.
                send.put(Keys.b, "problemalert");
				send.put(Keys.br, Prefs.get(fragment.activity, Prefs.get(fragment.activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
                ((Act_Main) fragment.activity).getSocketService().send(send, 1);
            }
        }

}

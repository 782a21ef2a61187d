package com.brilelix.driver.main.problem;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONObject;

/**
 * After showing the result, this reuses the same request object with a changed action and a
 * freshly read br.
 */
class SubmitCallback implements android.support.v4.f.a.f {
    final ProblemFragment fragment;
    private final JSONObject send;

    SubmitCallback(ProblemFragment fragment, JSONObject send) {
        this.fragment = fragment;
        this.send = send;
    }

    @Override
        public void a(String result) {
            fragment.handleSubmitResult(result);
            // It is forwarded over the socket service only if one exists, whether or not the
            // submit succeeded.
            if (((Act_Main) fragment.b).getSocketService() != null) {
                send.put(android.support.v4.h.a_2.b, "problemalert");
				send.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(fragment.b, android.support.v4.a.a.a_2.b(fragment.b, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
                ((Act_Main) fragment.b).getSocketService().a(send, 1);
            }
        }

}

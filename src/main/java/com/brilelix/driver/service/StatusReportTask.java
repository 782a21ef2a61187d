package com.brilelix.driver.service;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import android.support.v4.a.a.a_2;
import android.support.v4.d.c_2;
import android.support.v4.f.a.g;
import android.support.v4.i.s;

/**
 * Builds two requests that share the same fields and sends them in the way selected by the value
 * stored under "rESp4Jet".
 */
class StatusReportTask implements Runnable
{
    final Service_Socket socket;

    StatusReportTask(Service_Socket socket)
    {
        this.socket = socket;
    }

    @Override
    public void run()
    {
        // Same gate as the connection check, but without needing a connected monitor.
        if (s.a(socket.context)
                && a_2.b(socket.context, a_2.b(socket.context, "rUQu4uth", "SharedPreference"), "jA6rusPA", false)
                && !c_2.D.equals(a_2.b(socket.context, a_2.b(socket.context, "rUQu4uth", "SharedPreference"),
                        android.support.v4.h.a_2.br, c_2.D)))
        {
            JSONObject firstObject = new JSONObject();
            firstObject.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.ai);
            firstObject.put(android.support.v4.h.a_2.br, a_2.b(socket.context,
                    a_2.b(socket.context, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, c_2.D));
            firstObject.put(android.support.v4.h.a_2.av, a_2.b(socket.context, android.support.v4.h.a_2.av, 0));
            firstObject.put(android.support.v4.h.a_2.bd, a_2.b(socket.context,
                    a_2.b(socket.context, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.bd, 1));

            // Differs from firstObject only in the action value, af instead of ai.
            JSONObject secondObject = new JSONObject();
            secondObject.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.af);
            secondObject.put(android.support.v4.h.a_2.br, a_2.b(socket.context,
                    a_2.b(socket.context, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, c_2.D));
            secondObject.put(android.support.v4.h.a_2.av, a_2.b(socket.context, android.support.v4.h.a_2.av, 0));
            secondObject.put(android.support.v4.h.a_2.bd, a_2.b(socket.context,
                    a_2.b(socket.context, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.bd, 1));

            if (s.a(socket.context))
            {
                // Mode 2 batches both requests into one "mutiAction" message and queues it on the
                // socket. That exact spelling is what gets sent.
                if (a_2.b(socket.context, "rESp4Jet", 0) == 2)
                {
                    JSONArray jArray = new JSONArray();
                    jArray.add(firstObject);
                    jArray.add(secondObject);

                    JSONObject jObject = new JSONObject();
                    jObject.put(android.support.v4.h.a_2.b, "mutiAction");
                    jObject.put("jArray", jArray);

                    socket.a(jObject, 1);
                }
                else if (a_2.b(socket.context, "rESp4Jet", 0) == 3)
                {
                    // Mode 3 makes two separate HTTP requests. The first reply goes to order
                    // notifications and the second to new orders. Each URL is the stored base URL,
                    // with a fallback default, plus the request's action.
                    new g(new FirstReplyHandler(this),
                            c_2.a(
                                    a_2.b(socket.context, android.support.v4.h.a_2.bv, "https://courier-app.example/api3/app/"),
                                    c_2.b(firstObject.get(android.support.v4.h.a_2.b)),
                                    android.support.v4.h.a_2.aK
                            ),
                            firstObject,
                            true
                    ).execute();

                    new g(new SecondReplyHandler(this),
                            c_2.a(
                                    a_2.b(socket.context, android.support.v4.h.a_2.bv, "https://courier-app.example/api3/app/"),
                                    c_2.b(secondObject.get(android.support.v4.h.a_2.b)),
                                    android.support.v4.h.a_2.aK
                            ),
                            secondObject,
                            true
                    ).execute();
                }
                else
                {
                    // Any other mode, including the default 0, sends the batched message over
                    // HTTP. MultiActionReplyHandler splits the reply.
                    JSONArray jArray = new JSONArray();
                    jArray.add(firstObject);
                    jArray.add(secondObject);

                    JSONObject jObject = new JSONObject();
                    jObject.put(android.support.v4.h.a_2.b, "mutiAction");
                    jObject.put("jArray", jArray);

                    new g(new MultiActionReplyHandler(this),
                            c_2.a(
                                    a_2.b(socket.context, android.support.v4.h.a_2.bv, "https://courier-app.example/api3/app/"),
                                    c_2.b(jObject.get(android.support.v4.h.a_2.b)),
                                    android.support.v4.h.a_2.aK
                            ),
                            jObject,
                            true
                    ).execute();
                }
            }
        }

        // Reposted whether or not the gate passed. The default delay is 60000 ms.
        socket.handler.postDelayed(socket.noticeTask, a_2.b(socket.context, "y5zegaMuokqpojkwc", 60000));
    }
}

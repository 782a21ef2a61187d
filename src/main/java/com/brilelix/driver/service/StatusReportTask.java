/*
 * Periodic status report that, when the device is online, a stored flag is set and a stored value
 * differs from StringUtils.D, builds two request objects and sends them by one of three routes
 * chosen by the stored "rESp4Jet" mode. Mode 2 wraps both in a "mutiAction" object sent over the
 * socket; mode 3 posts each one separately, with replies going to FirstReplyHandler and
 * SecondReplyHandler; any other value posts the wrapped pair, with the reply going to
 * MultiActionReplyHandler. Whatever happens, it reposts socket.noticeTask.
 */
package com.brilelix.driver.service;
import android.support.v4.i.DeviceUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.HttpPostTask;
import android.support.v4.h.Keys;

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
        // Same gate as ConnectionCheckTask, except that the monitor need not be connected.
        if (DeviceUtils.isOnline(socket.context)
                && Prefs.get(socket.context, Prefs.get(socket.context, "rUQu4uth", "SharedPreference"), "jA6rusPA", false)
                && !StringUtils.D.equals(Prefs.get(socket.context, Prefs.get(socket.context, "rUQu4uth", "SharedPreference"),
                        Keys.br, StringUtils.D)))
        {
            // Both objects carry the stored Keys.br value, the Keys.av value (0 by default) and
            // the Keys.bd value (1 by default); only their Keys.b action differs, Keys.ai here and
            // Keys.af below. Keys.av is read without the store name looked up under "rUQu4uth",
            // unlike the other two.
            JSONObject firstObject = new JSONObject();
            firstObject.put(Keys.b, Keys.ai);
            firstObject.put(Keys.br, Prefs.get(socket.context,
                    Prefs.get(socket.context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
            firstObject.put(Keys.av, Prefs.get(socket.context, Keys.av, 0));
            firstObject.put(Keys.bd, Prefs.get(socket.context,
                    Prefs.get(socket.context, "rUQu4uth", "SharedPreference"), Keys.bd, 1));

            JSONObject secondObject = new JSONObject();
            secondObject.put(Keys.b, Keys.af);
            secondObject.put(Keys.br, Prefs.get(socket.context,
                    Prefs.get(socket.context, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
            secondObject.put(Keys.av, Prefs.get(socket.context, Keys.av, 0));
            secondObject.put(Keys.bd, Prefs.get(socket.context,
                    Prefs.get(socket.context, "rUQu4uth", "SharedPreference"), Keys.bd, 1));

            if (DeviceUtils.isOnline(socket.context))
            {
                // Mode 2 uses the socket connection instead of HTTP, so no reply callback is
                // attached in this method.
                if (Prefs.get(socket.context, "rESp4Jet", 0) == 2)
                {
                    JSONArray jArray = new JSONArray();
                    jArray.add(firstObject);
                    jArray.add(secondObject);

                    JSONObject jObject = new JSONObject();
                    // The action name "mutiAction" also becomes the URL path segment in the
                    // default branch below.
                    jObject.put(Keys.b, "mutiAction");
                    jObject.put("jArray", jArray);

                    socket.send(jObject, 1);
                }
                else if (Prefs.get(socket.context, "rESp4Jet", 0) == 3)
                {
                    // Each URL joins the stored Keys.bv base (a fixed default when unset), the
                    // object's Keys.b action and Keys.aK, so the two posts go to different
                    // endpoints.
                    new HttpPostTask(new FirstReplyHandler(this),
                            StringUtils.join(
                                    Prefs.get(socket.context, Keys.bv, "https://courier-app.example/api3/app/"),
                                    StringUtils.toText(firstObject.get(Keys.b)),
                                    Keys.aK
                            ),
                            firstObject,
                            true
                    ).execute();

                    new HttpPostTask(new SecondReplyHandler(this),
                            StringUtils.join(
                                    Prefs.get(socket.context, Keys.bv, "https://courier-app.example/api3/app/"),
                                    StringUtils.toText(secondObject.get(Keys.b)),
                                    Keys.aK
                            ),
                            secondObject,
                            true
                    ).execute();
                }
                else
                {
                    JSONArray jArray = new JSONArray();
                    jArray.add(firstObject);
                    jArray.add(secondObject);

                    JSONObject jObject = new JSONObject();
                    jObject.put(Keys.b, "mutiAction");
                    jObject.put("jArray", jArray);

                    // The reply is parsed by MultiActionReplyHandler, which dispatches each object
                    // in its result array as a socket message.
                    new HttpPostTask(new MultiActionReplyHandler(this),
                            StringUtils.join(
                                    Prefs.get(socket.context, Keys.bv, "https://courier-app.example/api3/app/"),
                                    StringUtils.toText(jObject.get(Keys.b)),
                                    Keys.aK
                            ),
                            jObject,
                            true
                    ).execute();
                }
            }
        }

        // Reposted on every run, whether or not the gate passed, after the stored
        // "y5zegaMuokqpojkwc" delay, 60000 ms by default; a failed gate only skips the send.
        socket.handler.postDelayed(socket.noticeTask, Prefs.get(socket.context, "y5zegaMuokqpojkwc", 60000));
    }
}

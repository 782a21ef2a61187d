package com.brilelix.driver.service;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import android.support.v4.d.c_2;
import android.support.v4.f.a.h;

/**
 * Splits a batched reply into single results and dispatches each one like a socket message.
 */
class MultiActionReplyHandler implements h
{
    final StatusReportTask task;

    MultiActionReplyHandler(StatusReportTask task)
    {
        this.task = task;
    }

    @Override
    public void a(String response)
    {
        // Only replies that start with c_2.i_3 are parsed. All others are dropped without notice.
        if (!c_2.a(response) &&
                response.indexOf(c_2.i_3) == 0) {

            JSONObject jObject = (JSONObject) JSONValue.parse(response);

            // The status must equal c_2.av, and the result must be text starting with c_2.aE.
            if (!c_2.a((Object) jObject.get("status")) &&
                    c_2.av.equals(c_2.b(jObject.get("status"))) &&
                    !c_2.a((Object) jObject.get("result")) &&
                    c_2.b(jObject.get("result")).indexOf(c_2.aE) == 0) {

                JSONArray jArray = (JSONArray) JSONValue.parse(c_2.b(jObject.get("result")));

                for (int i = 0; i < jArray.size(); i++) {
                    JSONObject tempObject = (JSONObject) jArray.get(i);
                    // Each element is turned back into JSON text before dispatch.
                    task.socket.dispatchMessage(tempObject.toJSONString());
                }
            }
        }
    }
}

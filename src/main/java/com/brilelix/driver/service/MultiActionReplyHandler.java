package com.brilelix.driver.service;

import lib.json.core.JsonArray;
import lib.json.core.JsonObject;
import lib.json.core.JsonParser;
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

            JsonObject jObject = (JsonObject) JsonParser.parse(response);

            // The status must equal c_2.av, and the result must be text starting with c_2.aE.
            if (!c_2.a((Object) jObject.get("status")) &&
                    c_2.av.equals(c_2.b(jObject.get("status"))) &&
                    !c_2.a((Object) jObject.get("result")) &&
                    c_2.b(jObject.get("result")).indexOf(c_2.aE) == 0) {

                JsonArray jArray = (JsonArray) JsonParser.parse(c_2.b(jObject.get("result")));

                for (int i = 0; i < jArray.size(); i++) {
                    JsonObject tempObject = (JsonObject) jArray.get(i);
                    // Each element is turned back into JSON text before dispatch.
                    task.socket.dispatchMessage(tempObject.toJson());
                }
            }
        }
    }
}

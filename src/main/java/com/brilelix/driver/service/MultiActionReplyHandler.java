package com.brilelix.driver.service;
import android.support.v4.f.a.HttpCallback;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import android.support.v4.d.StringUtils;

/**
 * Splits a batched reply into single results and dispatches each one like a socket message.
 */
class MultiActionReplyHandler implements HttpCallback
{
    final StatusReportTask task;

    MultiActionReplyHandler(StatusReportTask task)
    {
        this.task = task;
    }

    @Override
    public void onReply(String response)
    {
        // Only replies that start with StringUtils.i_3 are parsed. All others are dropped without notice.
        if (!StringUtils.isEmpty(response) &&
                response.indexOf(StringUtils.i_3) == 0) {

            JSONObject jObject = (JSONObject) JSONValue.parse(response);

            // The status must equal StringUtils.av, and the result must be text starting with StringUtils.aE.
            if (!StringUtils.isEmpty(jObject.get("status")) &&
                    StringUtils.av.equals(StringUtils.toText(jObject.get("status"))) &&
                    !StringUtils.isEmpty(jObject.get("result")) &&
                    StringUtils.toText(jObject.get("result")).indexOf(StringUtils.aE) == 0) {

                JSONArray jArray = (JSONArray) JSONValue.parse(StringUtils.toText(jObject.get("result")));

                for (int i = 0; i < jArray.size(); i++) {
                    JSONObject tempObject = (JSONObject) jArray.get(i);
                    // Each element is turned back into JSON text before dispatch.
                    task.socket.dispatchMessage(tempObject.toJSONString());
                }
            }
        }
    }
}

/*
 * Parses the reply to the batched mutiAction request and passes the action and payload of each
 * event in it to the fragment's handleEvent.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.d.StringUtils;
import android.support.v4.f.a.HttpCallback;
import android.support.v4.h.Keys;
import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class ResponseParserCallback implements HttpCallback
{
    final PeriodicRefreshRunnable owner;

    ResponseParserCallback(PeriodicRefreshRunnable runnable)
    {
        owner = runnable;
    }

    @Override
    public void onReply(String reply)
    {
        // Replies that checkResponse rejects are dropped without parsing.
        if(((Act_Main)owner.owner.activity).checkResponse(reply))
        {
            JSONObject response = (JSONObject)JSONValue.parse(reply);
            // The result field is parsed as a JSON array only when its text starts with
            // StringUtils.aE; otherwise nothing is dispatched.
            if(StringUtils.toText(response.get("result")).indexOf(StringUtils.aE) == 0)
            {
                JSONArray events = (JSONArray)JSONValue.parse(StringUtils.toText(response.get("result")));
                for(int i = 0; i < events.size(); i++)
                {
                    JSONObject event = (JSONObject)events.get(i);
                    // Events are handled in array order; each passes its b field as the event name
                    // and its g field as the payload, both as text.
                    owner.owner.handleEvent(StringUtils.toText(event.get(Keys.b)), StringUtils.toText(event.get(Keys.g)));
                }

            }
        }
    }
}

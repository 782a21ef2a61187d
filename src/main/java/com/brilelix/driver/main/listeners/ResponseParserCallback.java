package com.brilelix.driver.main.listeners;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class ResponseParserCallback implements android.support.v4.f.a.h
{
    final PeriodicRefreshRunnable owner;

    ResponseParserCallback(PeriodicRefreshRunnable runnable)
    {
        owner = runnable;
    }

    @Override
    public void a(String s)
    {
        // Replies that fail checkResponse are ignored.
        if(((Act_Main)owner.owner.activity).checkResponse(s))
        {
            JSONObject response = (JSONObject)JSONValue.parse(s);
            // The result is parsed as an event array only when its text starts with aE.
            if(android.support.v4.d.c_2.b(response.get("result")).indexOf(android.support.v4.d.c_2.aE) == 0)
            {
                // Each entry's b field is the event name and its g field the payload, handled in
                // array order.
                JSONArray events = (JSONArray)JSONValue.parse(android.support.v4.d.c_2.b(response.get("result")));
                for(int i = 0; i < events.size(); i++)
                {
                    JSONObject jsonobject = (JSONObject)events.get(i);
                    owner.owner.handleEvent(android.support.v4.d.c_2.b(jsonobject.get(android.support.v4.h.a_2.b)), android.support.v4.d.c_2.b(jsonobject.get(android.support.v4.h.a_2.g)));
                }

            }
        }
    }
}

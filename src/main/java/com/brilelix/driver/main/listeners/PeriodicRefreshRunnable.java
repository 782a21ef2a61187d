/*
 * Runs one refresh cycle of the order list. It builds two requests that differ only in their
 * action, Keys.ah and Keys.ae. It first feeds any cached results from the session database to the
 * fragment through two SqlStatement callbacks. Then, only when online, it sends the live requests
 * by one of three routes chosen by the rESp4Jet preference. Replies reach the fragment's
 * processOrderResponse, processWaitOrders or handleEvent through the callback classes. At the end
 * it posts the fragment's refreshRunnable again.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.a.a.Prefs;
import android.support.v4.b.a.SqlStatement;
import android.support.v4.d.StringUtils;
import android.support.v4.f.a.HttpPostTask;
import android.support.v4.h.Keys;
import android.support.v4.i.DeviceUtils;
import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

class PeriodicRefreshRunnable implements Runnable
{
    final OrderListFragment owner;

    PeriodicRefreshRunnable(OrderListFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void run()
    {
        // When the crepay preference equals StringUtils.av, the order list is also requested
        // directly before the rest of the cycle runs.
        if(StringUtils.av.equals(Prefs.get(owner.activity, "crepay", "")))
            owner.requestOrderList();
        JSONObject orderRequest = new JSONObject();
        orderRequest.put(Keys.b, Keys.ah);
        // Each br and bd lookup reads a store whose name comes from the rUQu4uth preference,
        // falling back to SharedPreference; br defaults to StringUtils.D and bd to 1.
        orderRequest.put(Keys.br, Prefs.get(owner.activity, Prefs.get(owner.activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
        orderRequest.put(Keys.av, Prefs.get(owner.activity, Keys.av, 0));
        orderRequest.put(Keys.bd, Prefs.get(owner.activity, Prefs.get(owner.activity, "rUQu4uth", "SharedPreference"), Keys.bd, 1));
        // Only the action differs from orderRequest; the other three fields are read the same way.
        JSONObject creditRequest = new JSONObject();
        creditRequest.put(Keys.b, Keys.ae);
        creditRequest.put(Keys.br, Prefs.get(owner.activity, Prefs.get(owner.activity, "rUQu4uth", "SharedPreference"), Keys.br, StringUtils.D));
        creditRequest.put(Keys.av, Prefs.get(owner.activity, Keys.av, 0));
        creditRequest.put(Keys.bd, Prefs.get(owner.activity, Prefs.get(owner.activity, "rUQu4uth", "SharedPreference"), Keys.bd, 1));
        // Load the cached results first
        new SqlStatement(new CachedOrdersCallback(this), ((Act_Main)owner.activity).sessionStore.tempDataQuery(StringUtils.toText(orderRequest.get(Keys.b))), 1, ((Act_Main)owner.activity).sessionStore.getDatabase());
        // Cached rows for the on-hand action go to processWaitOrders, those for the order action to
        // processOrderResponse.
        new SqlStatement(new CachedWaitOrdersCallback(this), ((Act_Main)owner.activity).sessionStore.tempDataQuery(StringUtils.toText(creditRequest.get(Keys.b))), 1, ((Act_Main)owner.activity).sessionStore.getDatabase());
        // Live requests go out only when DeviceUtils.isOnline returns true; otherwise only the cache is shown.
        if(DeviceUtils.isOnline(owner.activity))
            if(Prefs.get(owner.activity, "rESp4Jet", 0) == 2)
            {
                // Mode 2 wraps both requests in one mutiAction message under jArray and sends it
                // over the socket service, so no HTTP reply callback is attached on this route.
                JSONArray batch = new JSONArray();
                batch.add(orderRequest);
                batch.add(creditRequest);
                JSONObject multiAction = new JSONObject();
                multiAction.put(Keys.b, "mutiAction");
                multiAction.put("jArray", batch);
                ((Act_Main)owner.activity).getSocketService().send(multiAction, 1);
            } else
            if(Prefs.get(owner.activity, "rESp4Jet", 0) == 3)
            {
                // Mode 3 posts each request on its own to the base URL from Keys.bv, joined with
                // the request's action name and Keys.aK. The orders reply goes to
                // OrdersReplyCallback and the other to WaitOrdersReplyCallback.
                new HttpPostTask(new OrdersReplyCallback(this), StringUtils.join(Prefs.get(owner.activity, Keys.bv, "https://api.example/api3/app/"), StringUtils.toText(orderRequest.get(Keys.b)), Keys.aK), orderRequest, true).execute(new Void[0]);
                new HttpPostTask(new WaitOrdersReplyCallback(this), StringUtils.join(Prefs.get(owner.activity, Keys.bv, "https://api.example/api3/app/"), StringUtils.toText(creditRequest.get(Keys.b)), Keys.aK), creditRequest, true).execute(new Void[0]);
            } else
            {
                // Any other mode value, including the default 0, posts the same mutiAction batch
                // over HTTP and lets ResponseParserCallback split the reply into events.
                JSONArray batch = new JSONArray();
                batch.add(orderRequest);
                batch.add(creditRequest);
                JSONObject multiAction = new JSONObject();
                multiAction.put(Keys.b, "mutiAction");
                multiAction.put("jArray", batch);
                new HttpPostTask(new ResponseParserCallback(this), StringUtils.join(Prefs.get(owner.activity, Keys.bv, "https://api.example/api3/app/"), StringUtils.toText(multiAction.get(Keys.b)), Keys.aK), multiAction, true).execute(new Void[0]);
            }
        // This repost happens on every run, online or not, so the cycle keeps going offline too;
        // the delay comes from the y5zegaMu preference, 60000 ms if unset.
        owner.handler.postDelayed(owner.refreshRunnable, Prefs.get(owner.activity, "y5zegaMu", 60000));

    }

}

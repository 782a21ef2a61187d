package com.brilelix.driver.main.listeners;

import com.brilelix.driver.main.Act_Main;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Builds the order-list and credit requests, shows cached results, sends the live requests in the
 * configured mode and reschedules itself.
 */
class PeriodicRefreshRunnable implements Runnable
{
    final OrderListFragment owner;

    PeriodicRefreshRunnable(OrderListFragment listfragment)
    {
        owner = listfragment;
    }

    @Override
    public void run()
    {
        // requestOrderList runs only when the "crepay" preference equals av.
        if(android.support.v4.d.c_2.av.equals(android.support.v4.a.a.a_2.b(owner.activity, "crepay", "")))
            owner.requestOrderList();
        // Both requests carry the same three preference fields and differ only in the action under
        // key b, which also picks their cache query and URL path.
        JSONObject orderRequest = new JSONObject();
        orderRequest.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.ah);
        orderRequest.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(owner.activity, android.support.v4.a.a.a_2.b(owner.activity, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
        orderRequest.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(owner.activity, android.support.v4.h.a_2.av, 0));
        orderRequest.put(android.support.v4.h.a_2.bd, android.support.v4.a.a.a_2.b(owner.activity, android.support.v4.a.a.a_2.b(owner.activity, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.bd, 1));
        JSONObject creditRequest = new JSONObject();
        creditRequest.put(android.support.v4.h.a_2.b, android.support.v4.h.a_2.ae);
        creditRequest.put(android.support.v4.h.a_2.br, android.support.v4.a.a.a_2.b(owner.activity, android.support.v4.a.a.a_2.b(owner.activity, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.br, android.support.v4.d.c_2.D));
        creditRequest.put(android.support.v4.h.a_2.av, android.support.v4.a.a.a_2.b(owner.activity, android.support.v4.h.a_2.av, 0));
        creditRequest.put(android.support.v4.h.a_2.bd, android.support.v4.a.a.a_2.b(owner.activity, android.support.v4.a.a.a_2.b(owner.activity, "rUQu4uth", "SharedPreference"), android.support.v4.h.a_2.bd, 1));
        // Load the cached results first
        new android.support.v4.b.a.b_2(new FirstCursorCallback(this), ((Act_Main)owner.activity).sessionStore.tempDataQuery(android.support.v4.d.c_2.b(orderRequest.get(android.support.v4.h.a_2.b))), 1, ((Act_Main)owner.activity).sessionStore.getDatabase());
        // Cached rows for the on-hand action go to processWaitOrders, those for the order action to
        // processOrderResponse.
        new android.support.v4.b.a.b_2(new SecondCursorCallback(this), ((Act_Main)owner.activity).sessionStore.tempDataQuery(android.support.v4.d.c_2.b(creditRequest.get(android.support.v4.h.a_2.b))), 1, ((Act_Main)owner.activity).sessionStore.getDatabase());
        // Live requests go out only when s.a returns true; otherwise only the cache is shown.
        if(android.support.v4.i.s.a(owner.activity))
            if(android.support.v4.a.a.a_2.b(owner.activity, "rESp4Jet", 0) == 2)
            {
                // With mode 2 both requests go together as one batch over the socket service.
                JSONArray batch = new JSONArray();
                batch.add(orderRequest);
                batch.add(creditRequest);
                JSONObject multiAction = new JSONObject();
                multiAction.put(android.support.v4.h.a_2.b, "mutiAction");
                multiAction.put("jArray", batch);
                ((Act_Main)owner.activity).getSocketService().a(multiAction, 1);
            } else
            if(android.support.v4.a.a.a_2.b(owner.activity, "rESp4Jet", 0) == 3)
            {
                // With mode 3 each request is posted on its own, and the replies are parsed
                // separately as order list and credit.
                new android.support.v4.f.a.g(new FirstResponseCallback(this), android.support.v4.d.c_2.a(android.support.v4.a.a.a_2.b(owner.context, android.support.v4.h.a_2.bv, "https://api.example/api3/app/"), android.support.v4.d.c_2.b(orderRequest.get(android.support.v4.h.a_2.b)), android.support.v4.h.a_2.aK), orderRequest, true).execute(new Void[0]);
                new android.support.v4.f.a.g(new SecondResponseCallback(this), android.support.v4.d.c_2.a(android.support.v4.a.a.a_2.b(owner.context, android.support.v4.h.a_2.bv, "https://api.example/api3/app/"), android.support.v4.d.c_2.b(creditRequest.get(android.support.v4.h.a_2.b)), android.support.v4.h.a_2.aK), creditRequest, true).execute(new Void[0]);
            } else
            {
                // Any other mode, including the default 0, posts one batch over HTTP, and its
                // reply is handled entry by entry through handleEvent.
                JSONArray batch = new JSONArray();
                batch.add(orderRequest);
                batch.add(creditRequest);
                JSONObject multiAction = new JSONObject();
                multiAction.put(android.support.v4.h.a_2.b, "mutiAction");
                multiAction.put("jArray", batch);
                new android.support.v4.f.a.g(new ResponseParserCallback(this), android.support.v4.d.c_2.a(android.support.v4.a.a.a_2.b(owner.context, android.support.v4.h.a_2.bv, "https://api.example/api3/app/"), android.support.v4.d.c_2.b(multiAction.get(android.support.v4.h.a_2.b)), android.support.v4.h.a_2.aK), multiAction, true).execute(new Void[0]);
            }
        // Rescheduled on every run whatever the mode, after the "y5zegaMu" delay, by default 60000
        // ms.
        owner.handler.postDelayed(owner.refreshRunnable, android.support.v4.a.a.a_2.b(owner.context, "y5zegaMu", 60000));

    }

}

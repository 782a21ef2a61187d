package com.brilelix.driver.main.listeners;

import android.view.View;

class ScreenTouchListener implements android.support.v4.view.bh {
    
    final OrderListFragment owner;
    
    ScreenTouchListener(OrderListFragment orderlistfragment) {
        owner = orderlistfragment;
    }
    
    @Override
    public void a(View view) {
        // Calls only the static s.a(); the fragment and the view are not used.
        android.support.v4.i.s.a();
    }
}

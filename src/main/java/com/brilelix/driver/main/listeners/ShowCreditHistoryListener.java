package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

class ShowCreditHistoryListener
implements android.view.View.OnClickListener {
    
    final OrderListFragment owner;
    
    ShowCreditHistoryListener(OrderListFragment fragment) {
        owner = fragment;
    }
    
    /**
     * Every click shows page 10; the clicked view is not used.
     */
    public void onClick(View view) {
        ((Act_Main) owner.activity).showPage(10);
    }
}

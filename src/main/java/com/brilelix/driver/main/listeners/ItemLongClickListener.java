/*
 * When a list row is long-pressed, puts the fragment into its loading state.
 */
package com.brilelix.driver.main.listeners;

import android.view.View;

class ItemLongClickListener
implements android.widget.AdapterView.OnItemLongClickListener {
    
    final OrderListFragment owner;
    
    ItemLongClickListener(OrderListFragment fragment) {
        owner = fragment;
    }
    
    public boolean onItemLongClick(android.widget.AdapterView parent, View view, int position, long id) {
        owner.setLoading(true);
        // Returning false leaves the long press unconsumed, so a normal item click can still
        // follow it.
        return false;
    }
}

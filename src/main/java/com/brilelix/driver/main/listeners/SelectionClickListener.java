/*
 * Toggles the multi-selection of order rows on tap, keeping the adapter's selected flags and the
 * row backgrounds in step.
 */
package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.R;

class SelectionClickListener
implements android.widget.AdapterView.OnItemClickListener {
    
    final OrderListUpdater owner;
    
    SelectionClickListener(OrderListUpdater updater) {
        owner = updater;
    }
    
    // Toggles the selection of the tapped row and its highlight
    public void onItemClick(android.widget.AdapterView parent, View view, int position, long id) {
        // The flag is looked up by position, so the selection follows the row index rather than
        // the order object; a selected row gets main2 and a cleared one gets transparent.
        if(owner.owner.orderAdapter.selected.get(position)) {
            owner.owner.orderAdapter.setSelected(position, false);
            view.setBackgroundColor(owner.owner.activity.getResources().getColor(R.color.transparent));
        } else {
            owner.owner.orderAdapter.setSelected(position, true);
            view.setBackgroundColor(owner.owner.activity.getResources().getColor(R.color.main2));
        }
    }
}

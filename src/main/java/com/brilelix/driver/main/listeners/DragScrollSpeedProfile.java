/*
 * Sets how fast the drag-sort list scrolls during a drag, based on the fraction the library passes
 * in.
 */
package com.brilelix.driver.main.listeners;

import com.mobeta.android.dslv.DragSortListView;

class DragScrollSpeedProfile
implements DragSortListView.DragScrollProfile {
    
    final OrderListFragment owner;
    
    DragScrollSpeedProfile(OrderListFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public float getSpeed(float fraction, long time) {
        // Above 0.8 the speed jumps to the item count divided by 0.001, so 20 items give 20000;
        // below that it is linear, so 0.5 gives 5.
        if(fraction > 0.8F) {
            return (float)owner.orderAdapter.getCount() / 0.001F;
        } else {
            return 10F * fraction;
        }
    }
}

/*
 * Handles a finished drag in the order list by moving the dragged row in the adapter, numbering
 * the rows from 1 and passing the new ids and positions to the fragment's requestReassign.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import com.mobeta.android.dslv.DragSortListView;

import org.json.simple.JSONObject;

class OrderDropListener implements DragSortListView.DropListener {
	
	final OrderListFragment owner;
	
	OrderDropListener(OrderListFragment fragment)
	{
		super();
		owner = fragment;
	}
	
	@Override
	public void drop(int i, int j)
	{
		JSONObject item = (JSONObject)owner.orderAdapter.getItem(i);
		// The row only moves when the target lies in 0..itemCount-1, but the current order is
		// renumbered and sent either way.
		if(j < owner.itemCount && j >= 0)
		{
			owner.orderAdapter.notifyDataSetChanged();
			owner.orderAdapter.removeItem(item);
			owner.orderAdapter.insertItem(item, j);
		}
		
		// The last adapter row is left out, so with 5 rows, rows 0 to 3 get positions 1 to 4.
		int count = owner.orderAdapter.getCount() - 1;
		String itemIds = "";
		String positions = "";
		for(int k = 0; k < count; k++)
		{
			item = (JSONObject)owner.orderAdapter.getItem(k);
			item.put(Keys.aD, Integer.valueOf(k + 1));
			itemIds = StringUtils.join(itemIds, "(", StringUtils.toText(item.get(Keys.at)), ")", ",");
			positions = StringUtils.join(positions, "(", StringUtils.toText(k + 1), ")", ",");
		}

		owner.requestReassign(itemIds, positions);
	}
}

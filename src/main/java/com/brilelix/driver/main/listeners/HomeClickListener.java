/*
 * Tap handler that casts the owning fragment's activity to Act_Main and opens its drawer;
 * OrderListFragment attaches it to the imgbtnHome button.
 */
package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

class HomeClickListener implements TapListener {
	
	final OrderListFragment owner;
	
	HomeClickListener( OrderListFragment fragment )
	{
		owner = fragment;
	}
	
	@Override
	public void onTap( View v ) {
		((Act_Main)owner.activity).openDrawer();
	}
}

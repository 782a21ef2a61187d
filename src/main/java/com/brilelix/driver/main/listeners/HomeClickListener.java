package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Home button handler. Opens the main activity's drawer.
 */
class HomeClickListener implements android.support.v4.view.bh {
	
	final OrderListFragment owner;
	
	HomeClickListener( OrderListFragment fragment )
	{
		owner = fragment;
	}
	
	@Override
	public void a( View v ) {
		((Act_Main)owner.b).openDrawer();
	}
}

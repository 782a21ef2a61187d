package com.brilelix.driver.main.listeners;

import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Other button handler. Asks the main activity to show message 7.
 */
class OtherClickListener implements android.support.v4.view.bh {
	
	final OrderListFragment owner;
	
	OtherClickListener( OrderListFragment fragment )
	{
		owner = fragment;
	}
	
	@Override
	public void a(View view)
	{
		((Act_Main)owner.b).showMessage( 7 );
	}
}

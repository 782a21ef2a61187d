package com.brilelix.driver.main.listeners;

import android.support.v4.view.TapListener;
import android.view.View;

import com.brilelix.driver.main.Act_Main;

/**
 * Other button handler. Asks the main activity to show page 7.
 */
class OtherClickListener implements TapListener {
	
	final OrderListFragment owner;
	
	OtherClickListener( OrderListFragment fragment )
	{
		owner = fragment;
	}
	
	@Override
	public void onTap(View view)
	{
		((Act_Main)owner.activity).showPage( 7 );
	}
}

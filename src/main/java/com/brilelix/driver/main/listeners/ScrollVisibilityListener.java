package com.brilelix.driver.main.listeners;

import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.brilelix.driver.R;

class ScrollVisibilityListener
implements android.widget.AbsListView.OnScrollListener {
	final OrderListFragment owner;
	
	ScrollVisibilityListener(OrderListFragment fragment) {
		owner = fragment;
	}
	
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}
	
	public void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 0 is View.VISIBLE and 8 is View.GONE; the header shows on every scroll.
		owner.headerText.setVisibility(0);
		// When the visible range reaches past itemCount, footerText applies and footerText2 hides;
		// otherwise the reverse. An animation plays only on a change from gone to visible.
		if(owner.itemCount < firstVisibleItem + visibleItemCount) {
			// E.g. itemCount 10, first 8, 5 visible: the range ends past 10 but starts before it,
			// so footerText hides.
			if(firstVisibleItem <= owner.itemCount) {
				owner.footerText.setVisibility(8);
			} else {
				if(owner.footerText.getVisibility() == 8) {
					owner.footerText.startAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.push_down_in));
				}
				owner.footerText.setVisibility(0);
			}
			owner.footerText2.setVisibility(8);
			
		} else {
			if(firstVisibleItem + visibleItemCount > owner.itemCount) {
				owner.footerText2.setVisibility(8);
			} else {
				if(owner.footerText2.getVisibility() == 8) {
					owner.footerText2.startAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.push_up_in));
				}
				owner.footerText2.setVisibility(0);
			}
			owner.footerText.setVisibility(8);
		}
	}
}

/*
 * Shows or hides two footer labels as the list scrolls, based on whether the end of the visible
 * window has passed the fragment's itemCount. When a label goes from gone to visible, it slides in
 * with an animation, and the header is made visible on each scroll.
 */
package com.brilelix.driver.main.listeners;

import android.view.View;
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
		// The header shows on every scroll.
		owner.headerText.setVisibility(View.VISIBLE);
		// Here the window ends past itemCount. With itemCount 10, first 8 and 5 visible, the
		// window ends at 13 and 8 <= 10, so footerText is hidden; first 11 would show it instead.
		if(owner.itemCount < firstVisibleItem + visibleItemCount) {
			if(firstVisibleItem <= owner.itemCount) {
				owner.footerText.setVisibility(View.GONE);
			} else {
				// 8 is View.GONE, so the animation plays only when the label was hidden, not on
				// every scroll event.
				if(owner.footerText.getVisibility() == 8) {
					owner.footerText.startAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.push_down_in));
				}
				owner.footerText.setVisibility(View.VISIBLE);
			}
			// Only one footer stays visible at a time; each branch hides the other label.
			owner.footerText2.setVisibility(View.GONE);
			
		} else {
			if(firstVisibleItem + visibleItemCount > owner.itemCount) {
				owner.footerText2.setVisibility(View.GONE);
			} else {
				if(owner.footerText2.getVisibility() == 8) {
					owner.footerText2.startAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.push_up_in));
				}
				owner.footerText2.setVisibility(View.VISIBLE);
			}
			owner.footerText.setVisibility(View.GONE);
		}
	}
}

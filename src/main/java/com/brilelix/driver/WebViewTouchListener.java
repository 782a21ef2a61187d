package com.brilelix.driver;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the web view the focus when it is touched, so the page's form fields take the keyboard; the
 * touch itself goes on to the page. The payment screens' own listeners are this one.
 */
public class WebViewTouchListener implements View.OnTouchListener {

	/** the web view, or the screen that holds it */
	final Object owner;

	protected WebViewTouchListener( Object owner ) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch( View v , MotionEvent event ) {

		if ( (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) && !v.hasFocus() ) {
			v.requestFocus();
		}
		return false;

	}

}

package com.brilelix.driver.main.listeners;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the QR page focus on touch, so its fields take input; the touch itself is not consumed.
 */
class QrWebTouchListener implements View.OnTouchListener {
	final QrPaymentDialog owner;

	QrWebTouchListener( QrPaymentDialog dialog ) {
		owner = dialog;
	}

	public boolean onTouch( View v, MotionEvent event ) {
		if ( ( event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP ) && !v.hasFocus() ) {
			v.requestFocus();
		}
		return false;
	}
}

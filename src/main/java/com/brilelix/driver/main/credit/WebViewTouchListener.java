package com.brilelix.driver.main.credit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the payment page the focus when it is touched, so its form fields take the keyboard; the
 * touch itself goes on to the page.
 */
class WebViewTouchListener implements View.OnTouchListener {

    final CreditFragment owner;

    WebViewTouchListener(CreditFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) && !view.hasFocus())
            view.requestFocus();
        return false;
    }
}

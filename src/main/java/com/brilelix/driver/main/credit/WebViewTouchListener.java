package com.brilelix.driver.main.credit;

/**
 * Gives the payment page the focus when it is touched, as the app's web view listener does.
 */
class WebViewTouchListener extends com.brilelix.driver.WebViewTouchListener {

    WebViewTouchListener(CreditFragment fragment) {
        super(fragment);
    }
}

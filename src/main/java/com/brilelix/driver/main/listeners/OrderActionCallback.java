package com.brilelix.driver.main.listeners;

import a.a.a.d;

/**
 * Callback for selecting or rejecting a single order.
 */
public interface OrderActionCallback {
	void onOrderSelected( d order );
	void onOrderRejected( d order );
}

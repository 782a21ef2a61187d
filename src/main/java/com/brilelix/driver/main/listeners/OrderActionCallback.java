/*
 * Receives an order JSON object when it is selected or rejected.
 */
package com.brilelix.driver.main.listeners;

import org.json.simple.JSONObject;

public interface OrderActionCallback {
	void onOrderSelected( JSONObject order );
	void onOrderRejected( JSONObject order );
}

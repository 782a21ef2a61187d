/*
 * Callbacks through which a list adapter reports a change to the running total, and ids or
 * references added to or removed from the selection.
 */
package com.brilelix.driver.main.bankin;

public interface BankinCallback {
	 public void updateAmount(Double total);
	 public void appendSelectedId(String id);
	 public void removeSelectedId(String id);
	 public void appendSelectedRef(String ref);
	 public void removeSelectedRef(String ref);
	 
}

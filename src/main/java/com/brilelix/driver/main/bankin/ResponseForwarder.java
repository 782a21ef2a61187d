package com.brilelix.driver.main.bankin;

/**
 * Passes the response string unchanged to the fragment's loadBankinItems.
 */
class ResponseForwarder implements android.support.v4.f.a.f {

	final BankinFragment2 owner;

	ResponseForwarder(BankinFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void a(String response) {
		owner.loadBankinItems(response);
	}

}

package com.brilelix.driver.main.bankin;

/**
 * Passes the response string unchanged to the fragment's handleResponse.
 */
class FragmentResponseForwarder implements android.support.v4.f.a.f {

	final BankinHistoryFragment owner;

	FragmentResponseForwarder(BankinHistoryFragment fragment) {
		owner = fragment;
	}

	@Override
	public void a(String response) {
		owner.handleResponse(response);
	}

}

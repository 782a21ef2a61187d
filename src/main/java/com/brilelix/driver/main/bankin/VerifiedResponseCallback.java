package com.brilelix.driver.main.bankin;

import android.support.v4.f.a.f;

/**
 * Request callback that passes the raw response to onVerifiedResponse.
 */
class VerifiedResponseCallback implements f {
	
	final BankinFragment fragment; 
	
	VerifiedResponseCallback(BankinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a(String message) {
		this.fragment.onVerifiedResponse(message);		
	}
}

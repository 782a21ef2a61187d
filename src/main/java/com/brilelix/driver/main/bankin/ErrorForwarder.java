package com.brilelix.driver.main.bankin;

class ErrorForwarder implements android.support.v4.f.a.f {

	final BankinFragment2 owner;

	ErrorForwarder(BankinFragment2 fragment) {
		owner = fragment;
	}

	@Override
	public void a(String message) {
		owner.handleSubmitResult(message);
	}

}

package com.brilelix.driver.main.recording.contact;

import android.support.v4.f.a.ReplyCallback;

/**
 * Passes the bank request's reply text to ContactFragment.handleCreditBankResponse, which checks,
 * caches and lists it.
 */
class CreditBankCallback implements ReplyCallback {

	CreditBankCallback (ContactFragment owner) {
		this.owner = owner;
	}
	
	final ContactFragment owner;

	@Override
	public void onReply(final String data) {
		owner.handleCreditBankResponse(data);
	}

}

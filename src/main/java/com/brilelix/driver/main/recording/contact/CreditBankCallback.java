package com.brilelix.driver.main.recording.contact;

import android.support.v4.f.a.f;

class CreditBankCallback implements f {

	CreditBankCallback (ContactFragment owner) {
		this.owner = owner;
	}
	
	final ContactFragment owner;

	@Override
	public void a(final String data) {
		// Forwards the raw response unparsed to handleCreditBankResponse.
		owner.handleCreditBankResponse(data);
	}

}

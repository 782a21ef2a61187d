/*
 * Runnable that, when visible is true, makes a tap on typeInput open the bank choice dialog
 * through BankPickerClick, and when false calls owner.requestInfo instead. BankPickerClick reaches
 * the fragment through this binder's owner.
 */
package com.brilelix.driver.main.bankin;

import android.support.v4.view.TapTouchListener;

class BankPickerBinder implements Runnable {

	final BankinSubmitFragment owner;
	private final boolean visible;

	BankPickerBinder(BankinSubmitFragment fragment, boolean state) {
		owner = fragment;
		visible = state;
	}

	@Override
	public void run() {
		if (visible)
			owner.typeInput.setOnTouchListener(new TapTouchListener(owner.activity, new BankPickerClick(this)));
		else
			owner.requestInfo();
	}
}

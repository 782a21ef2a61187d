/*
 * Handles the chosen index: it puts names.get(which) into typeInput and codes.get(which) into
 * paymentMethod, then closes the dialog.
 */
package com.brilelix.driver.main.bankin;

import android.content.DialogInterface;

class BankPickerSelect implements DialogInterface.OnClickListener {

	final BankPickerClick parent;

	BankPickerSelect(BankPickerClick click) {
		parent = click;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.parent.owner.typeInput
				.setText(parent.parent.owner.names.get(which));
		// which must be a valid index in codes too, or get throws IndexOutOfBoundsException.
		parent.parent.owner.paymentMethod = parent.parent.owner.codes.get(which);
		dialog.cancel();
	}
}

package com.brilelix.driver.main.bankin;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.a.a_2;
import android.support.v4.view.bh;
import android.view.View;

import com.brilelix.driver.R;

/**
 * Opens a picker over the bank names with two bank icons. The names are copied into an array at
 * click time, so later changes to names do not reach an open picker.
 */
class BankPickerClick implements bh {

	final TouchBinder parent;

	BankPickerClick(TouchBinder binder) {
		parent = binder;
	}

	@Override
	public void a(View view) {
		new android.support.v4.widget.ax(parent.owner.b,
				(String[]) parent.owner.names.toArray(new String[parent.owner.names
						.size()]), new Drawable[] {
						a_2.a(parent.owner.b,
								R.drawable.icon_boc, a_2.a(48),
								a_2.a(12)),
						a_2.a(parent.owner.b,
								R.drawable.icon_hengseng,
								a_2.a(48), a_2.a(12)) },
				new BankPickerSelect(this));
	}
}

/*
 * On a tap, builds a ChoiceDialog over owner.names with two scaled icons and hands the chosen
 * index to BankPickerSelect.
 */
package com.brilelix.driver.main.bankin;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.view.TapListener;
import android.support.v4.widget.ChoiceDialog;
import android.view.View;

import com.brilelix.driver.R;

class BankPickerClick implements TapListener {

	final BankPickerBinder parent;

	BankPickerClick(BankPickerBinder binder) {
		parent = binder;
	}

	@Override
	public void onTap(View view) {
		// The icons are given in a fixed order, icon_boc and then icon_hengseng, and pair with
		// names by position. names and codes must keep the same order, because BankPickerSelect
		// indexes both with one index.
		new ChoiceDialog(parent.owner.activity,
				parent.owner.names.toArray(new String[parent.owner.names
						.size()]), new Drawable[] {
						DisplayUtils.scaledDrawable(parent.owner.activity,
								R.drawable.icon_boc, DisplayUtils.dpToPx(48),
								DisplayUtils.dpToPx(12)),
						DisplayUtils.scaledDrawable(parent.owner.activity,
								R.drawable.icon_hengseng,
								DisplayUtils.dpToPx(48), DisplayUtils.dpToPx(12)) },
				new BankPickerSelect(this));
	}
}

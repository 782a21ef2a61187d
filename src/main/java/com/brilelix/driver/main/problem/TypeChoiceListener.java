/*
 * Applies a choice from the type dialog: which picks the shown name from typeNames and the stored
 * code from typeCodes, so both lists must keep matching order.
 */
package com.brilelix.driver.main.problem;

import android.content.DialogInterface;

class TypeChoiceListener implements DialogInterface.OnClickListener {
    final TypeFieldClick owner;

    TypeChoiceListener(TypeFieldClick typeFieldClick) {
        this.owner = typeFieldClick;
    }

		@Override
		public void onClick(final DialogInterface dialog, int which) {
			owner.owner.fragment.typeInput.setText(owner.owner.fragment.typeNames.get(which));
			owner.owner.fragment.type = owner.owner.fragment.typeCodes.get(which);
			dialog.cancel();
		}
	}

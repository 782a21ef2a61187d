/*
 * Records bank-in as the dialog's choice when its radio button becomes checked; unchecking is
 * ignored, because the card listener sets its own value.
 */
package com.brilelix.driver.main.credit;

import android.widget.CompoundButton;

class BankInCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CreditDialog dialog;

    BankInCheckListener(CreditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            dialog.selectedOption = 0;
        }
    }
}

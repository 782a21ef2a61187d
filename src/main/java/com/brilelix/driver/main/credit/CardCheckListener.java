/*
 * Records card as option 1 when its radio button becomes checked; ConfirmClickListener reads this
 * value on confirm.
 */
package com.brilelix.driver.main.credit;

import android.widget.CompoundButton;

class CardCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CreditDialog dialog;

    CardCheckListener(CreditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {
            dialog.selectedOption = 1;
        }

    }
}

/*
 * Makes the second amount box exclusive and sets the fragment's amount from its label.
 */
package com.brilelix.driver.main.credit;

import android.support.v4.d.StringUtils;
import android.widget.CompoundButton;

class Option2CheckListener implements CompoundButton.OnCheckedChangeListener {

    final CreditFragment fragment;

    Option2CheckListener(CreditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the other boxes fires their listeners with false, which they ignore, so
            // only this label sets the amount: 6000 gives 6300.0.
            fragment.optionBox1.setChecked(false);
            fragment.optionBox3.setChecked(false);

            fragment.updateAmountText(Double.parseDouble(buttonView.getText().toString().replace(StringUtils.z, "")) * 1.05);
        }

    }
}

/*
 * Makes the third amount box exclusive and sets the fragment's amount from its label.
 */
package com.brilelix.driver.main.credit;

import android.support.v4.d.StringUtils;
import android.widget.CompoundButton;

class Option3CheckListener implements CompoundButton.OnCheckedChangeListener {

    final CreditFragment fragment;

    Option3CheckListener(CreditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.optionBox1.setChecked(false);
            fragment.optionBox2.setChecked(false);

            // Same parsing as the other boxes: a label of 10000 without the prefix gives 10500.0;
            // a non-numeric label throws NumberFormatException.
            fragment.updateAmountText(Double.parseDouble(buttonView.getText().toString().replace(StringUtils.z, "")) * 1.05);
        }

    }
}

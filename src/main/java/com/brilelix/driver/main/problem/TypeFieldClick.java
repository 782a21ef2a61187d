/*
 * Opens the type choice dialog on tap, taking its items from typeNames at that moment, so it lists
 * the most recently loaded types, without icons.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapListener;
import android.support.v4.widget.ChoiceDialog;
import android.view.View;

class TypeFieldClick implements TapListener {
    final TypeFieldSetup owner;

    TypeFieldClick(TypeFieldSetup typeFieldSetup) {
        this.owner = typeFieldSetup;
    }

	@Override
    public void onTap(final View v){
        new ChoiceDialog(owner.fragment.activity,  owner.fragment.typeNames.toArray(new String[owner.fragment.typeNames.size()]), null, new TypeChoiceListener(this));
    }
}

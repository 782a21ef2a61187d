package com.brilelix.driver.main.problem;

import android.support.v4.view.bh;
import android.view.View;

/**
 * The chooser reads typeNames when tapped, so a later successful load changes the offered items.
 */
class TypeFieldClick implements bh {
    final TypeFieldSetup owner;

    TypeFieldClick(TypeFieldSetup typeFieldSetup) {
        this.owner = typeFieldSetup;
    }

	@Override
    public void a(final View v){
        new android.support.v4.widget.ax(owner.fragment.b,  owner.fragment.typeNames.toArray(new String[owner.fragment.typeNames.size()]), null, new TypeChoiceListener(this));
    }
}

/*
 * Shows a two-item menu for the drop-off address: item 0 is order search with a copy icon, and
 * item 1 is the duty map. DropoffMenuItemListener acts on the index picked, either copying
 * lastAction and opening a map search or opening the duty map.
 */
package com.brilelix.driver.main.listeners;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.widget.ChoiceDialog;
import android.view.View;

import com.brilelix.driver.R;

class DropoffMenuListener implements View.OnClickListener {

  final OrderDetailsUpdater owner;

  DropoffMenuListener(OrderDetailsUpdater owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Labels and icons are paired by position, so their order must match the switch cases in
    // DropoffMenuItemListener. The copy icon is 50 by 20 dp and the map icon 20 by 20 dp.
    new ChoiceDialog(owner.owner.activity, new String[] {owner.owner.context.getString(R.string.order_search),
        owner.owner.context.getString(R.string.duty_map)}, new Drawable[] {
        DisplayUtils.scaledDrawable(owner.owner.activity, R.drawable.icon_copy, DisplayUtils.dpToPx(50), DisplayUtils.dpToPx(20)),
        DisplayUtils.scaledDrawable(owner.owner.activity, R.drawable.icon_map_ref, DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20))},
        new DropoffMenuItemListener(this)
    );
  }

}

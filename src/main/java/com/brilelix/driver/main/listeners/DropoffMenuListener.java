package com.brilelix.driver.main.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.brilelix.driver.R;
import android.support.v4.graphics.a.a_2;
import android.support.v4.widget.ax;

class DropoffMenuListener implements View.OnClickListener {

  final OrderDetailsUpdater owner;

  DropoffMenuListener(OrderDetailsUpdater owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // Entry order matters: DropoffMenuItemListener treats index 0 as copy-and-search and index 1
    // as the duty map, so labels, icons and cases must stay aligned.
    new ax(owner.owner.activity, new String[] {owner.owner.context.getString(R.string.order_search),
        owner.owner.context.getString(R.string.duty_map)}, new Drawable[] {
        a_2.a(owner.owner.activity, R.drawable.icon_copy, a_2.a(50), a_2.a(20)),
        a_2.a(owner.owner.activity, R.drawable.icon_map_ref, a_2.a(20), a_2.a(20))},
        new DropoffMenuItemListener(this)
    );
  }

}

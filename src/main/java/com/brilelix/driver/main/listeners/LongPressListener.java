package com.brilelix.driver.main.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;

import com.brilelix.driver.R;
import android.support.v4.d.c_2;
import android.support.v4.graphics.a.a_2;
import android.support.v4.widget.ax;

class LongPressListener implements View.OnLongClickListener {

  final OrderDetailFragment owner;

  LongPressListener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onLongClick(final View view) {
    ((Vibrator) owner.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
    // The menu appears only when the "reass" preference equals c_2.av and the view is not the
    // delivered radio. Otherwise the long press acts as a status click.
    if (c_2.av.equals(android.support.v4.a.a.a_2.b(owner.activity, "reass", ""))
        && !view.equals(owner.statusDeliveredRadio)) {
      new ax(owner.activity, new String[] {owner.getString(R.string.order_statushistory),
          owner.getString(R.string.order_reassign)}, new Drawable[] {
          a_2.a(owner.activity, R.drawable.icon_undo, a_2.a(20), a_2.a(20)),
          a_2.a(owner.activity, R.drawable.icon_reassign_2, a_2.a(20), a_2.a(20))},
          new LongPressChoiceListener(this, view)
      );
    } else {
      owner.onStatusClicked(view);
    }
    // Returning false leaves the long press unconsumed.
    return false;
  }

}

/*
 * On a long press, vibrates for 50 ms and then either offers a menu of status history and
 * reassign, or treats the press as a plain status click. On the menu path, the pressed view goes
 * to LongPressChoiceListener, which calls back into the same fragment.
 */
package com.brilelix.driver.main.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.widget.ChoiceDialog;
import android.view.View;

import com.brilelix.driver.R;

class LongPressListener implements View.OnLongClickListener {

  final OrderDetailFragment owner;

  LongPressListener(OrderDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onLongClick(final View view) {
    ((Vibrator) owner.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
    // The menu appears only when the "reass" preference equals StringUtils.av and the view is not the
    // delivered radio. Otherwise the long press acts as a status click.
    if (StringUtils.av.equals(Prefs.get(owner.activity, "reass", ""))
        && !view.equals(owner.statusDeliveredRadio)) {
      // Item order matters: index 0 is status history and index 1 is reassign, matching the which
      // check in LongPressChoiceListener. Both icons are 20 by 20 dp.
      new ChoiceDialog(owner.activity, new String[] {owner.getString(R.string.order_statushistory),
          owner.getString(R.string.order_reassign)}, new Drawable[] {
          DisplayUtils.scaledDrawable(owner.activity, R.drawable.icon_undo, DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20)),
          DisplayUtils.scaledDrawable(owner.activity, R.drawable.icon_reassign_2, DisplayUtils.dpToPx(20), DisplayUtils.dpToPx(20))},
          new LongPressChoiceListener(this, view)
      );
    } else {
      owner.onStatusClicked(view);
    }
    // Returning false reports the long click as not consumed, on both paths.
    return false;
  }

}

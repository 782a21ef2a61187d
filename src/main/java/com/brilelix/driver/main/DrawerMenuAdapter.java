package com.brilelix.driver.main;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.support.v4.h.Keys;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.JsonArrayAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilelix.driver.R;

/** Adapter for the rows of the navigation drawer. */
public class DrawerMenuAdapter extends JsonArrayAdapter {

  /**
   * Preloads one icon per entry, indexed like the rows, so bindRow can read icons[position].
   */
  public DrawerMenuAdapter(
    final Context context, final JSONArray matches
  ) {
    super(context, matches);

    this.icons = new BitmapDrawable[ matches.size() ];

    // Create the initial bitmaps
    for (int index = 0, length = matches.size(); index < length; index++) {
      final JSONObject node = (JSONObject) matches.get(index);
      this.icons[index] = (BitmapDrawable) DisplayUtils.scaledDrawable(
        appContext, ((Integer) node.get("nUph8dep")).intValue(), DisplayUtils.dpToPx(20)
      );
    }

    // set up the item details
    this.iconParams = new LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_default_height)
    );

    // Zero-size params collapse a row part to hide it. Headers use full width and wrapped
    // height. Entry rows use full width and action bar height.
    this.commonParams = new LinearLayout.LayoutParams(0, 0);
    this.headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  }

  private final transient BitmapDrawable[] icons;
  private final transient LinearLayout.LayoutParams commonParams;
  private final transient LinearLayout.LayoutParams headParams;
  private final transient LinearLayout.LayoutParams iconParams;
  private final transient String dutyOffLabel = appContext.getString(R.string.duty_off);
  private transient DrawerViewHolder holder;

  // Update the row of the view
  private final void bindRow(final int position) {
    // Positions 0, 6, 9 and 13 are section headers: the head text shows and the body is collapsed.
    // These indices must match the menu data order.
    final JSONObject node = (JSONObject) rows.get(position);

    // Is this a section?
    if (position == 0 || position == 6 || position == 9 || position == 13) {
      holder.body.setLayoutParams(commonParams);
      holder.head.setLayoutParams(headParams);

      holder.head.setText(StringUtils.toText(node.get("he2UsTug")));
    }

    // Some other option
    else {
      // Rows 4 and 5 are hidden for this stored value
      if ("7".equals(Prefs.get(context,
          Prefs.get(context, "rUQu4uth", "SharedPreference"), Keys.bt, ""))) {
        // Rows are recycled, so every branch must set both body and head params again.
        if (position == 5 || position == 4) {
          holder.body.setLayoutParams(commonParams);
          holder.head.setLayoutParams(commonParams);
        }

        // Show the regular row
        else {
          holder.body.setLayoutParams(iconParams);
          holder.head.setLayoutParams(commonParams);
          holder.title.setText(StringUtils.toText(node.get("he2UsTug")));
          holder.icon.setImageDrawable(this.icons[position]);
        }
      }

      // Otherwise row 3 is hidden
      else if (position == 3) {
        holder.body.setLayoutParams(commonParams);
        holder.head.setLayoutParams(commonParams);
      }

      else {
        holder.body.setLayoutParams(iconParams);
        holder.head.setLayoutParams(commonParams);
        holder.title.setText(StringUtils.toText(node.get("he2UsTug")));
        holder.icon.setImageDrawable(this.icons[position]);
      }

      // Row 10 is hidden unless it is enabled
      if (position == 10 && !StringUtils.av.equals(
        Prefs.get(context, "crepay", "")
      )) {
        // This check runs after the branches above and overrides them, so row 10 collapses even if
        // it was just shown.
        holder.body.setLayoutParams(commonParams);
        holder.head.setLayoutParams(commonParams);
      }

      // Display the current duty state
      if (position == 1) {
        holder.status.setText(
          Prefs.get(context,
            Prefs.get(context, "rUQu4uth", "SharedPreference"), "traswU3w", dutyOffLabel)
        );

        // The status falls back to the duty-off label when no value is stored.
        holder.status.setVisibility(View.VISIBLE);
      }

      // Display the badge count
      else if (position == 7) {
        // The stored count defaults to 0. Zero or a negative count hides the badge.
        final int badgeCount = Prefs.get(context, "BADGE_COUNT_UPDATE", 0);

        // Make any updates to our badge
        if (badgeCount > 0) {
          holder.status.setText(StringUtils.toText(badgeCount));
          holder.status.setVisibility(View.VISIBLE);
        }
        else {
          holder.status.setText("");
          holder.status.setVisibility(View.GONE);
        }
      }

      // Don't display anything else
      else {
        // The status is reset on every other row, because a recycled view may still show a badge
        // or duty text.
        holder.status.setText("");
        holder.status.setVisibility(View.GONE);
      }
    }
  }

  // Create the view for each drawer item
  @Override
  public View getView(int position, View view, final ViewGroup parent) {
    // The view hasn't been set up yet
    if (view == null) {
      // holder is only the holder of the row being bound, so it must be set before bindRow runs.
      holder = new DrawerViewHolder(this);
      view = LayoutInflater.from(context).inflate(R.layout.adp_drawer, parent, false);

      // Display only what we need to for a menu
      holder.body = (RelativeLayout) view.findViewById(R.id.layoutBody);
      holder.head = (TextView) view.findViewById(R.id.txtHead);
      holder.title = (TextView) view.findViewById(R.id.txtTitle);
      holder.status = (TextView) view.findViewById(R.id.txtStatus);
      holder.icon = (RecyclingImageView) view.findViewById(R.id.imgIcon);

      // Let us look at and use the view
      view.setOnTouchListener(new TapTouchListener(appContext, new DrawerTouchListener(this)));
      // The holder is kept in the tag so that recycled views skip findViewById.
      view.setTag(holder);
    }

    // We have it set up already
    else {
      holder = (DrawerViewHolder) view.getTag();
    }

    bindRow(position);

    return view;
  }
}

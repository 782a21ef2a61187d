package com.brilelix.driver.main;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import android.content.Context;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.support.v4.h.Keys;
import android.support.v4.view.TapTouchListener;
import android.support.v4.widget.JsonArrayAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilelix.driver.R;

import java.util.ArrayList;

public class ImageGridAdapter extends JsonArrayAdapter {

  /**
   * urls is filled in list order, so it shares indices with the adapter data. thumbSize defaults
   * to 1080 when nothing is stored.
   */
  public ImageGridAdapter(final Context context, final JSONArray thumbnailLinks) {
    super(context, thumbnailLinks);

    // How big should the image be?
    this.thumbSize = Prefs.get(appContext, "dat5xemE", 1080);

    // Track the thumbnail image links
    for (int i = 0, length = thumbnailLinks.size(); i < length; i++) {
      final JSONObject node = (JSONObject) thumbnailLinks.get(i);

      // Store all of our image links so we can add to them or remove them if that is what is needed
      this.urls.add(StringUtils.toText(node.get(Keys.au)));
    }
  }

  /**
   * Holds String links, removed in step with the adapter data on delete.
   */
  final transient ArrayList urls = new ArrayList();
  final transient int thumbSize;
  private transient ImageGridViewHolder holder;

  // Update the row of the view
  private final void bindPosition(final int position) {
    // Titles are 1-based: position 0 shows "1".
    this.holder.title.setText(String.valueOf(position + 1));
    // A fresh listener on each bind captures the current position, so a recycled view acts on the
    // right item.
    this.holder.title.setOnClickListener(new ImageDeleteClickListener(this, position));

    // Show me the image thumbnail
    Glide
      .with(context)
      .load((String) this.urls.get(position))
      .into(this.holder.thumb);
  }

  // Create the view for each image
  @Override
  public View getView(int position, View view, final ViewGroup parent) {
    // The view hasn't been set up yet
    if (view == null) {
      // holder points at the row being bound and must be set before bindPosition.
      this.holder = new ImageGridViewHolder(this);
      view = LayoutInflater.from(context).inflate(R.layout.adp_image, parent, false);

      // Display only what we need to such as title and thumbnail
      this.holder.title = (TextView) view.findViewById(R.id.txtTitle);
      this.holder.thumb = (RecyclingImageView) view.findViewById(R.id.imgIcon);

      // Let us look at and use the view
      view.setOnTouchListener(new TapTouchListener(appContext, new ImageGridTouchListener(this)));
      view.setTag(this.holder);
    }

    // We have it set up already
    else {
      this.holder = (ImageGridViewHolder) view.getTag();
    }

    bindPosition(position);

    return view;
  }
}

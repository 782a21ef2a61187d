/*
 * Builds the privacy-policy page of the splash flow. A title bar is placed inside the empty frame
 * layout. The title text and the home button each get a TapTouchListener that wraps a listener
 * holding this fragment, and the home button's listener is BackClickListener. The home icon is a
 * left arrow scaled to 20 dp converted to pixels.
 */
package com.brilelix.driver.splash;

import android.os.Bundle;
import android.support.v4.app.BaseFragment;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.view.TapTouchListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilelix.driver.R;

/**
 * Third splash page (privacy policy): a title bar whose home button goes back.
 */
public class ScreenThreeFragment extends BaseFragment {

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		final View view = inflater.inflate(R.layout.frg_empty, container, false);
		// View.inflate with a non-null root attaches the bar to layoutEmpty and returns that root,
		// so the lookups below search inside the frame.
		final View fragmentView = View.inflate(this.activity, R.layout.view_title_bar,
				(FrameLayout) view.findViewById(R.id.layoutEmpty));
		((TextView) fragmentView.findViewById(R.id.txtTitle))
				.setOnTouchListener(new TapTouchListener(this.context, new InertClickListener(this)));
		((ImageButton) fragmentView.findViewById(R.id.imgbtnHome))
				.setOnTouchListener(new TapTouchListener(this.context, new BackClickListener(this)));
		((ImageButton) fragmentView.findViewById(R.id.imgbtnHome))
				.setImageDrawable(DisplayUtils.scaledDrawable(this.context, R.drawable.arrow_toleft,
						DisplayUtils.dpToPx(20)));
		((TextView) fragmentView.findViewById(R.id.txtTitle)).setText(this.context.getString(R.string.label_privacy));
		// The outer frg_empty view is returned, with the title bar already nested in it.
		return view;
	}
}

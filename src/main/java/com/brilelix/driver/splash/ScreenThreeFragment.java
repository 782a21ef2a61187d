package com.brilelix.driver.splash;

import android.os.Bundle;
import android.support.v4.app.k;
import android.support.v4.view.bf;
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
public class ScreenThreeFragment extends k {

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.frg_empty, container, false);
		final View fragmentView = View.inflate(this.b, R.layout.view_title_bar,
				(FrameLayout) view.findViewById(R.id.layoutEmpty));
		((TextView) fragmentView.findViewById(R.id.txtTitle))
				.setOnTouchListener(new bf(this.c, new InertClickListener(this)));
		((ImageButton) fragmentView.findViewById(R.id.imgbtnHome))
				.setOnTouchListener(new bf(this.c, new BackClickListener(this)));
		((ImageButton) fragmentView.findViewById(R.id.imgbtnHome))
				.setImageDrawable(android.support.v4.graphics.a.a_2.a(this.c, R.drawable.arrow_toleft,
						android.support.v4.graphics.a.a_2.a(20)));
		((TextView) fragmentView.findViewById(R.id.txtTitle)).setText(this.c.getString(R.string.label_privacy));
		return view;
	}
}

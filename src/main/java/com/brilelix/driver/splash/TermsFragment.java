/*
 * Shows the terms web page in a header-and-progress-bar layout inflated into an empty frame.
 * setupWebView builds a new AppWebView inside the web container and wires the title and back
 * arrow, and then onCreateView loads the page. Load progress comes back through
 * TermsWebChromeClient to updateProgress. The previous web view is destroyed when it is replaced,
 * and the current one is destroyed when the fragment is destroyed.
 */
package com.brilelix.driver.splash;

import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapTouchListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brilelix.driver.AppWebView;
import com.brilelix.driver.R;

public class TermsFragment extends BaseFragment {
	private transient FrameLayout emptyContainer;
	/**
	 * Web layout inflated into emptyContainer; the progress bar, title and back arrow are all
	 * found in it.
	 */
	private transient View fragmentView;
	private transient FrameLayout webContainer;
	/**
	 * Current web view, kept so it can be destroyed on replacement or in onDestroy.
	 */
	private transient AppWebView webView;
	private transient ProgressBar progressBar;

	private final void setupWebView() {
		this.fragmentView = View.inflate(this.activity, R.layout.frg_web,
				this.emptyContainer);
		// a new view has its own bar, looked up again on the next update
		this.progressBar = null;
		this.webContainer = (FrameLayout) this.fragmentView
				.findViewById(R.id.layoutWeb);

		// Any web view from a previous call is destroyed before its replacement is added, and the
		// freshly found container is cleared.
		if (this.webView != null) {
			this.webView.destroy();
			this.webContainer.removeAllViews();
		}

		this.webView = new AppWebView(this.activity);
		this.webContainer.addView(this.webView);
		this.webView.setWebChromeClient(new TermsWebChromeClient(this));
		this.setupButtons();
	}

	final void updateProgress(final int percent) {
		// Looks up the bar lazily and resets it once per view; needs fragmentView inflated.
		if (this.progressBar == null) {
			this.progressBar = (ProgressBar) this.fragmentView
					.findViewById(R.id.progressBar1);
			this.progressBar.setMax(100);
			this.progressBar.setProgress(0);
		}

		// Values 0 and 100 hide the bar, while for example 70 makes it visible at 70 of 100.
		if (percent != 100 && percent != 0) {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(percent);
		} else {
			progressBar.setVisibility(View.GONE);
		}
	}

	private final void setupButtons() {
		((TextView) this.fragmentView.findViewById(R.id.txtTitle))
				.setOnTouchListener(new TapTouchListener(this.context,
						new TermsTitleTouchListener(this)));
		((ImageButton) this.fragmentView.findViewById(R.id.imgbtnHome))
				.setOnTouchListener(new TapTouchListener(this.context,
						new TermsHomeTouchListener(this)));
		((ImageButton) this.fragmentView.findViewById(R.id.imgbtnHome))
				.setImageDrawable(DisplayUtils.scaledDrawable(this.context, R.drawable.arrow_toleft,
						DisplayUtils.dpToPx(20)));
		((TextView) this.fragmentView.findViewById(R.id.txtTitle)).setText(this.context.getString(R.string.terms));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The caller attaches the returned view because attachToRoot is false. emptyContainer has
		// to be looked up before setupWebView uses it.
		final View view = inflater.inflate(R.layout.frg_empty, container, false);
		this.emptyContainer = (FrameLayout) view
				.findViewById(R.id.layoutEmpty);
		this.setupWebView();

		// Keys.av holds the index ChoiceSelectedListener stores, with 0 used when nothing is
		// saved.
		final int region = Prefs.get(this.context, Keys.av, 0);
		if (region == 0) {
			this.webView
					.loadUrl("https://www.courier-portal.example/driver-app-terms");
		} else {
			this.webView
					.loadUrl("https://www.courier-portal.example/driver-app-terms");
		}
		return view;
	}

	@Override
	public void onDestroy() {
		// The container stays null when onCreateView was never called; otherwise webView was
		// created alongside it.
		if (this.webContainer != null) {
			this.webView.destroy();
			this.webContainer.removeAllViews();
		}
		super.onDestroy();
	}
}

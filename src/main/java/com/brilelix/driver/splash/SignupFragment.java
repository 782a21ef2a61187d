/*
 * Shows a signup web page inside an empty frame, with a header and a progress bar. onCreateView
 * inflates the frame, and setupWebView inflates the web layout into it, puts a fresh AppWebView in
 * its container and wires the header. The page is loaded after that. SignupWebChromeClient
 * forwards load progress to updateProgress. The web view is destroyed when a new one replaces it
 * and when the fragment is destroyed.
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

public class SignupFragment extends BaseFragment {
	private transient FrameLayout emptyContainer;
	/**
	 * Web layout inflated into emptyContainer; updateProgress and setupButtons look up their
	 * widgets in it.
	 */
	private transient View fragmentView;
	private transient FrameLayout webContainer;
	/**
	 * Current web view, kept so it can be destroyed when replaced or when the fragment ends.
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

		// A web view from an earlier call is destroyed first, and the container just looked up is
		// emptied.
		if (this.webView != null) {
			this.webView.destroy();
			this.webContainer.removeAllViews();
		}

		this.webView = new AppWebView(this.activity);
		this.webContainer.addView(this.webView);
		this.webView.setWebChromeClient(new SignupWebChromeClient(this));
		this.setupButtons();
	}

	final void updateProgress(final int percent) {
		// Looks up and resets the bar on first use for each view; fragmentView must be inflated.
		if (this.progressBar == null) {
			this.progressBar = (ProgressBar) this.fragmentView
					.findViewById(R.id.progressBar1);
			this.progressBar.setMax(100);
			this.progressBar.setProgress(0);
		}

		// Both 0 and 100 hide the bar; a value such as 45 shows it filled to 45 of the maximum
		// 100.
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
						new SignupTitleTouchListener(this)));
		((ImageButton) this.fragmentView.findViewById(R.id.imgbtnHome))
				.setOnTouchListener(new TapTouchListener(this.context,
						new SignupHomeTouchListener(this)));
		((ImageButton) this.fragmentView.findViewById(R.id.imgbtnHome))
				.setImageDrawable(DisplayUtils.scaledDrawable(this.context, R.drawable.arrow_toleft,
						DisplayUtils.dpToPx(20)));
		((TextView) this.fragmentView.findViewById(R.id.txtTitle))
				.setText(this.context.getString(R.string.signup));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false, so the caller attaches the returned view. emptyContainer must be
		// found before setupWebView inflates into it.
		final View view = inflater.inflate(R.layout.frg_empty, container, false);
		this.emptyContainer = (FrameLayout) view
				.findViewById(R.id.layoutEmpty);
		this.setupWebView();

		// Keys.av is the index saved by ChoiceSelectedListener; it reads as 0 when none is stored.
		final int region = Prefs.get(this.context, Keys.av, 0);
		if (region == 0) {
			this.webView
					.loadUrl("https://www.courier-portal.example/driver-signup/ch");
		} else {
			this.webView
					.loadUrl("https://www.courier-portal.example/driver-signup/ch");
		}
		return view;
	}

	@Override
	public void onDestroy() {
		// The container is null if onCreateView never ran; when it did run, webView was set in the
		// same call.
		if (this.webContainer != null) {
			this.webView.destroy();
			this.webContainer.removeAllViews();
		}
		super.onDestroy();
	}
}

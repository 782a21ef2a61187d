/*
 * Builds the login screen. onCreateView inflates an empty frame, setupViews inflates the login
 * layout into it and wires its listeners, and then stored credentials are prefilled. Both
 * credential fields share one LoginTextWatcher, which enables the confirm button; that button
 * starts disabled. The rememberMe preference, default true, sets the checkbox and decides whether
 * a stored password is filled in.
 */
package com.brilelix.driver.splash;

import android.os.Bundle;
import android.support.v4.a.a.Prefs;
import android.support.v4.app.BaseFragment;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.h.Keys;
import android.support.v4.view.TapTouchListener;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brilelix.driver.R;

public class LoginFragment extends BaseFragment {
	/**
	 * Inflated login layout that the listeners read from; it is null until onCreateView has run.
	 */
	transient View fragmentView;
	private final transient TextWatcher credentialWatcher = new LoginTextWatcher(
			this);

	/**
	 * Frame from frg_empty that setupViews inflates into, so it must be set before setupViews is
	 * called.
	 */
	private transient FrameLayout emptyContainer;

	private final void setupViews() {
		this.fragmentView = View
				.inflate(this.activity, R.layout.frg_login, emptyContainer);
		((EditText) fragmentView.findViewById(R.id.edtxtUserName))
				.addTextChangedListener(this.credentialWatcher);
		((EditText) fragmentView.findViewById(R.id.edtxtPassword))
				.addTextChangedListener(credentialWatcher);

		fragmentView.findViewById(R.id.btnCancel).setOnTouchListener(
				new TapTouchListener(this.context,
						new ClearFieldsTouchListener(this)));

		((Button) fragmentView.findViewById(R.id.btnConfirm))
				.setEnabled(false);
		((Button) fragmentView.findViewById(R.id.btnConfirm))
				.setOnTouchListener(new TapTouchListener(this.context,
						new LoginConfirmTouchListener(this)));

		((CheckBox) fragmentView.findViewById(R.id.checkboxRemember))
				.setOnCheckedChangeListener(new RememberCheckedListener(this));
		((CheckBox) fragmentView.findViewById(R.id.checkboxRemember))
				.setChecked(Prefs.get(this.activity, "rememberMe", true));

		this.setupHeader();
	}

	/**
	 * Needs fragmentView already inflated. It wires title and back-arrow taps, shows a 20dp arrow
	 * and sets the login title.
	 */
	private final void setupHeader() {
		((TextView) fragmentView.findViewById(R.id.txtTitle))
				.setOnTouchListener(new TapTouchListener(this.context,
						new LoginTitleTouchListener(this)));
		((ImageButton) fragmentView.findViewById(R.id.imgbtnHome))
				.setOnTouchListener(new TapTouchListener(this.context,
						new LoginHomeTouchListener(this)));
		((ImageButton) fragmentView.findViewById(R.id.imgbtnHome))
				.setImageDrawable(DisplayUtils.scaledDrawable(this.context, R.drawable.arrow_toleft,
						DisplayUtils.dpToPx(20)));
		((TextView) fragmentView.findViewById(R.id.txtTitle)).setText(this.context.getString(R.string.login));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.frg_empty, container, false);
		emptyContainer = (FrameLayout) view.findViewById(R.id.layoutEmpty);

		setupViews();

		// The inner Prefs.get supplies the second argument of the Keys.bs lookup; the same pair of
		// lookups is repeated below.
		final String currentUserlogin = Prefs.get(this.activity,
				Prefs.get(this.activity, "rUQu4uth", "SharedPreference"),
				Keys.bs, "");
		// An empty stored login, which is the default, leaves both fields blank.
		if (!"".equals(currentUserlogin)) {
			((EditText) fragmentView.findViewById(R.id.edtxtUserName))
					.setText(Prefs.get(this.activity,
							Prefs.get(this.activity, "rUQu4uth", "SharedPreference"),
							Keys.bs, ""));

			// With no rememberMe entry the default true applies, so the password stored under
			// Keys.aF is filled in too.
			if (Prefs.get(this.activity, "rememberMe", true)) {
				((EditText) fragmentView.findViewById(R.id.edtxtPassword))
						.setText(Prefs.get(this.activity,
								Prefs.get(this.activity, "rUQu4uth", "SharedPreference"),
								Keys.aF, ""));
			}
		}
		return view;
	}
}

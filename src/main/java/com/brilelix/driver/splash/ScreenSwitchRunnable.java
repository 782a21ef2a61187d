/*
 * Runnable that hides the fragment area, fades out the splash layout and shows a fragment chosen
 * by the screen index. Index 0 shows signup, 2 terms, 3 ScreenThreeFragment, and 1 or any other
 * value login.
 */
package com.brilelix.driver.splash;

class ScreenSwitchRunnable implements Runnable {
	final Act_Splash splash;
	private final int screen;

	ScreenSwitchRunnable(final Act_Splash activity, final int screen) {
		this.splash = activity;
		this.screen = screen;
	}

	@Override
	public void run() {
		this.splash.hideFragmentLayout();
		this.splash.fadeOut(this.splash.splashLayout);
		switch (screen) {
		case 0:
			this.splash.showFragment(new SignupFragment());
			break;

		case 2:
			this.splash.showFragment(new TermsFragment());
			break;

		case 3:
			this.splash.showFragment(new ScreenThreeFragment());
			break;

		case 1:
		default:
			this.splash.showFragment(new LoginFragment());
			break;
		}
	}
}

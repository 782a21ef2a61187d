package com.brilelix.driver.main;

/**
 * Calls b() only when the bar exists and is shown. Running it before setup or on a hidden bar does
 * nothing.
 */
final class ProgressHider implements Runnable {
    /**
     * The parent class instance.
     */
    final Act_Main owner;

    /**
     * Constructor.
     *
     * @param parent The parent class instance.
     */
    ProgressHider(final Act_Main parent) {
        owner = parent;
    }

    @Override
    public void run() {
        if (null != owner.progressBar && owner.progressBar.isShown())
            owner.progressBar.progressiveStop();
    }
}

package com.brilelix.driver.main;

import com.brilelix.driver.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

final class ProgressBarSetup implements Runnable {
    transient final Act_Main owner;

    ProgressBarSetup(final Act_Main activity) {
        owner = activity;
    }

    @Override
    public void run() {
        // The callbacks are registered before progressiveStart() is called, so the visibility changes below apply
        // from the start. progressiveStart() runs only while the bar is not shown.
        owner.progressBar = (SmoothProgressBar) owner
                .findViewById(R.id.smoothProgressBar);
        owner.progressBar.setSmoothProgressDrawableColors(owner.context
                .getResources().getIntArray(R.array.gplus_colors));
        owner.progressBar.setSmoothProgressDrawableCallbacks(new ProgressBarCallbacks(this));
        if (!owner.progressBar.isShown())
            owner.progressBar.progressiveStart();
    }
}

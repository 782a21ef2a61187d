/*
 * Ties the visibility of Act_Main's progressBar, reached through ProgressBarSetup's owner, to the
 * drawable's animation. A start makes the bar visible; a stop hides it with GONE and detaches
 * these callbacks.
 */
package com.brilelix.driver.main;

import android.view.View;

import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable;

class ProgressBarCallbacks implements SmoothProgressDrawable.Callbacks {
    transient final ProgressBarSetup owner;
    
    ProgressBarCallbacks(final ProgressBarSetup setup) {
        owner = setup;
    }
    
            @Override
            public void onStop() {
                owner.owner.progressBar.setVisibility(View.GONE);
                owner.owner.progressBar.setSmoothProgressDrawableCallbacks(null);
            }

            @Override
            public void onStart() {
                owner.owner.progressBar.setVisibility(View.VISIBLE);
            }
}

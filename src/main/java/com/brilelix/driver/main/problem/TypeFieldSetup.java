/*
 * Runs on the UI thread after loadTypes; only a successful load makes the type field tappable, and
 * a failed one leaves its existing listener, if any, unchanged.
 */
package com.brilelix.driver.main.problem;

import android.support.v4.view.TapTouchListener;

class TypeFieldSetup implements Runnable {
    final ProblemFragment fragment;
    private final boolean visible;

    TypeFieldSetup(ProblemFragment fragment, boolean bSuccess) {
        this.fragment = fragment;
        this.visible = bSuccess;
    }

        @Override
        public void run() {
            if (visible) {
                fragment.typeInput.setOnTouchListener(new TapTouchListener(fragment.activity, new TypeFieldClick(this)));
            }
        }

    }

package android.support.v4.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's activities: keeps the activity and the application context, and shows the
 * progress spinner and plain messages.
 */
public class BaseActivity extends FragmentActivity {

    /** This activity. */
    public Activity activity;
    /** The application context. */
    public Context context;
    private ProgressDialog progress;

    @Override
    protected void attachBaseContext(final Context newBase) {
        // The default font set in App_Config applies through the wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        activity = this;
        context = getApplicationContext();
        super.onCreate(savedInstanceState);
    }

    /** Shows the progress spinner (on the UI thread: uploads call it from their own thread). */
    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                if (progress == null) {
                    progress = new ProgressDialog(BaseActivity.this);
                    progress.setCancelable(false);
                }
                if (!progress.isShowing()) progress.show();
            }
        });
    }

    /** Hides the progress spinner. */
    public void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != null && progress.isShowing()) progress.dismiss();
            }
        });
    }

    /** Shows a message with an OK button. */
    public void showMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                new AlertDialog.Builder(BaseActivity.this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    /** Shows the view with a fade, if it is not shown yet. */
    public void fadeIn(final View v) {
        if (View.VISIBLE == v.getVisibility()) return;
        v.setVisibility(View.VISIBLE);
        v.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
    }

    /** Hides the view with a fade, if it is shown. */
    public void fadeOut(final View v) {
        if (View.GONE == v.getVisibility()) return;
        v.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        v.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }
}

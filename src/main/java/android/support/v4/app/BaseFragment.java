package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the app's fragments: keeps the host activity and the application context once attached.
 */
public class BaseFragment extends Fragment {

    /** The host activity. */
    public Activity activity;
    /** The application context. */
    public Context context;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        activity = getActivity();
        this.context = context.getApplicationContext();
    }
}

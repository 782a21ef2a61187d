package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the app's fragments: keeps the host activity and the application context once attached.
 */
public class k extends Fragment {

    /** The host activity. */
    public Activity b;
    /** The application context. */
    public Context c;
    /** b and c under the names of the app's BaseFragment, which its screens read. */
    public Activity activity;
    public Context context;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        b = activity = getActivity();
        c = this.context = context.getApplicationContext();
    }
}

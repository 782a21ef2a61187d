/*
 * Builds a ChoiceDialog over a Robolectric activity. It checks that an AlertDialog with one row
 * per label appears and that clicking a row passes that row's index to the listener.
 */
package android.support.v4.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogTest {

    private int chosen = -1;

    /** The dialog shows itself and hands the index of the chosen row to its listener. */
    @Test
    public void handsBackChosenIndex() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No show call follows, so the constructor itself must display the dialog for
        // getLatestAlertDialog to find it.
        new ChoiceDialog(activity, new String[] {"gallery", "camera", "cancel"}, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                chosen = which;
            }
        });
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Three labels give three adapter rows.
        assertEquals(3, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(1);
        // Idling the main looper runs any click work posted there before chosen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The second row, "camera", reports index 1.
        assertEquals(1, chosen);
    }
}

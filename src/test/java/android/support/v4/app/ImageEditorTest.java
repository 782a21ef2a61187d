/*
 * Drives ImageEditor through a gallery pick under Robolectric. Started with method ACTION_PICK, it
 * must ask for an image from the external media store. When the pick result arrives it copies the
 * image's bytes into a file and finishes with RESULT_OK, and the file's path comes back as
 * "image_path".
 */
package android.support.v4.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageEditorTest {

    /** A picked gallery image is copied to a file whose path comes back as "image_path". */
    @Test
    public void pickedImageComesBackAsFile() {
        final Intent start = new Intent().putExtra("method", Intent.ACTION_PICK);
        // setup() runs the activity through create, start and resume, and by then the pick request
        // has already been launched.
        final ActivityController<ImageEditor> controller = Robolectric.buildActivity(ImageEditor.class, start).setup();
        final ShadowActivity shadow = shadowOf(controller.get());
        final Intent asked = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.getData());

        final Uri picked = Uri.parse("content://media/external/images/media/7");
        // The resolver shadow serves exactly these three bytes for the picked URI, so a three-byte
        // result file shows the content was copied.
        shadowOf(controller.get().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picked));

        // Finishing with RESULT_OK and the path extra means the result reached the caller without
        // further user action.
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(3, new File(shadow.getResultIntent().getStringExtra("image_path")).length());
    }
}

/*
 * Runs as a one-shot screen that launches either the camera or the gallery picker, then turns what
 * comes back into a non-empty JPEG file and finishes with that file's absolute path, or with
 * RESULT_CANCELED when nothing usable arrived. The target file is chosen before launching and kept
 * across recreation through the saved state, so onActivityResult writes to the same file the
 * camera was told to use.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one image from the gallery (extra "method" = ACTION_PICK) or the camera
 * (MediaStore.ACTION_IMAGE_CAPTURE), writes it to a file and returns the file's path as the
 * result extra "image_path".
 */
public class ImageEditor extends Activity {

    private File file;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated while the camera or picker is still open, only the file is restored;
        // returning here avoids launching a second request.
        if (savedInstanceState != null) {
            file = new File(savedInstanceState.getString("file"));
            return;
        }
        final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + ".jpg");
        final Intent intent;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getStringExtra("method"))) {
            // The camera writes straight into the file through EXTRA_OUTPUT; the gallery branch
            // leaves the file absent until the copy below.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (final ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("file", file.getPath());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            if (resultCode != RESULT_OK) throw new Exception("no image");
            // A returned URI equal to the file's own URI means the camera already wrote it, so
            // nothing is copied.
            if (data != null && data.getData() != null && !Uri.fromFile(file).equals(data.getData())) {
                // A picked (or returned) image is copied into the file.
                final InputStream in = getContentResolver().openInputStream(data.getData());
                final OutputStream out = new FileOutputStream(file);
                final byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                in.close();
                out.close();
            } else if (file.length() == 0 && data != null && data.getParcelableExtra("data") != null) {
                // A camera that ignored the output file returns a small bitmap instead.
                final OutputStream out = new FileOutputStream(file);
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            }
            if (file.length() == 0) throw new Exception("no image");
            setResult(RESULT_OK, new Intent().putExtra("image_path", file.getAbsolutePath()));
        } catch (final Exception e) {
            // A cancelled request, a failed copy or an empty file all end here as RESULT_CANCELED
            // with no path.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

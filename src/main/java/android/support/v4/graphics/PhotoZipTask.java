package android.support.v4.graphics;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.d.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the picked photos into one zip file: each photo scaled to a longest side and stored as a
 * JPEG entry. Tells its callback the file's path when done; a photo that cannot be read is left out.
 */
public class PhotoZipTask extends AsyncTask<Void, Void, String> {

    private final ArrayList<String> paths;
    private final int maxSide;
    private final String outPath;
    private final ZipCallback callback;

    public PhotoZipTask(final ArrayList<String> paths, final int maxSide, final String outPath, final ZipCallback callback) {
        this.paths = paths;
        this.maxSide = maxSide;
        this.outPath = outPath;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(final Void... params) {
        try {
            new File(outPath).getParentFile().mkdirs();
            final ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(outPath));
            for (int i = 0; i < paths.size(); i++) {
                final Bitmap bitmap = BitmapLoader.decode(paths.get(i), maxSide, true);
                if (bitmap == null) continue;
                zip.putNextEntry(new ZipEntry(i + "_" + new File(paths.get(i)).getName()));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, zip);
                zip.closeEntry();
                bitmap.recycle();
            }
            zip.close();
        } catch (final Exception e) {
            StringUtils.log(e);
        }
        return outPath;
    }

    @Override
    protected void onPostExecute(final String path) {
        if (callback != null) callback.onZipped(path);
    }
}

package android.support.v4.app;

import android.content.Context;
import android.support.v4.h.Keys;
import android.support.v4.widget.HorizontalListView;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * The photo strip: the picked images (one object per image, its path under Keys.au) shown as
 * thumbnails in a horizontal list, and the path of the file they are packed into for upload.
 */
public class PhotoStrip {

    /** Path of the file the picked images are packed into. */
    public String packedPath = "";
    /** The picked images. */
    public JSONArray images = new JSONArray();
    private final Context context;
    private final HorizontalListView list;

    public PhotoStrip(final Context context, final HorizontalListView list) {
        this.context = context;
        this.list = list;
        show();
    }

    /** Adds an image by its path or address. */
    public void add(final String path) {
        final JSONObject image = new JSONObject();
        image.put(Keys.au, path);
        images.add(image);
    }

    /** Shows the current images in the app's thumbnail grid (tap a number to preview or delete). */
    public void show() {
        list.setAdapter(new com.brilelix.driver.main.ImageGridAdapter(context, images));
    }
}

/*
 * Full-screen dialog that shows one image loaded from a URL with Glide. Its header has a back
 * button that only closes the dialog and a delete button that calls the caller's
 * PhotoActionCallback and then closes. The constructor sets up the window, wires keys and buttons,
 * then starts the image load.
 */
package com.brilelix.driver.main;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.graphics.a.DisplayUtils;
import android.support.v4.graphics.bitmapfun.RecyclingImageView;
import android.support.v4.view.TapTouchListener;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brilelix.driver.R;

public class PhotoPopupDialog extends Dialog {

    /**
     * PopupDeleteListener reads this field and calls delete() on it before cancelling.
     */
    final transient PhotoActionCallback callback;
    private final transient Context appContext;

    public PhotoPopupDialog(Context context, PhotoActionCallback callback,
                            String imgURL, int width) {
        super(context, R.style.FullScreenDialog);
        // The layout has to be set before setupViews and the Glide target lookup, or findViewById
        // finds nothing.
        setContentView(R.layout.pop_image);
        this.callback = callback;
        // Must be set before setupViews runs, which takes its strings and drawables from it.
        this.appContext = context.getApplicationContext();
        // The width is a pixel value used as given; the gravity below keeps the window centred.
        getWindow().getAttributes().width = width;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(R.color.ground);
        setOnKeyListener(new DismissKeyListener(this));
        setupViews();
        Glide.with(context).load(imgURL).into(
                (RecyclingImageView) findViewById(R.id.imgIcon));
    }

    private final void setupViews() {
        ((TextView) findViewById(R.id.txtTitle)).setText(appContext
                .getString(R.string.photo));
        findViewById(R.id.imgbtnHome).setOnTouchListener(
                new TapTouchListener(appContext, new PopupCloseListener(this)));
        ((ImageButton) findViewById(R.id.imgbtnHome)).setImageDrawable(DisplayUtils.scaledDrawable(
                appContext, R.drawable.arrow_toleft, DisplayUtils.dpToPx(20)));
        findViewById(R.id.imgbtnOther).setOnTouchListener(
                new TapTouchListener(appContext, new PopupDeleteListener(this)));
        ((ImageButton) findViewById(R.id.imgbtnOther)).setImageDrawable(DisplayUtils
                .scaledDrawable(appContext, R.drawable.icon_delete, DisplayUtils.dpToPx(20)));
    }

}

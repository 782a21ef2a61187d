package com.brilelix.driver.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Environment;
import android.support.v4.a.a.Prefs;
import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brilelix.driver.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Draws a finger signature as one Path and saves the view as a PNG at the activity's photoPath.
 */
final class SignatureView extends View {

  public SignatureView(final Act_Signature signature, final Context context, final AttributeSet attrs) {
    super(context, attrs);

    // Our class modifiers
    this.signature = signature;
    // 10 is half the 20-pixel stroke width. Padding the dirty box by it on each side keeps stroke
    // edges inside the redrawn area.
    this.padding = 10f;

    this.paint = new Paint();
    this.path = new Path();
    this.dirtyRect = new RectF();

    // The UI modifiers
    this.paint.setAntiAlias(true);
    this.paint.setColor(this.signature.context.getResources().getColor(R.color.white));
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setStrokeJoin(Paint.Join.ROUND);
    this.paint.setStrokeWidth(20);
  }

  // Class modifiers
  final Act_Signature signature;
  private transient float lastX;
  private transient float lastY;
  private final transient float padding;

  // My UI modifiers
  private final transient Paint paint;
  private final transient Path path;
  private final transient RectF dirtyRect;

  // Clear the signature area
  final void clear() {
    // Resetting the path drops every stroke, and invalidate redraws the empty view.
    this.path.reset();
    this.invalidate();
  }

  // Update the dirty rectangle
  private void expandDirtyRect(final float historicalX, final float historicalY) {
    // Grows the box to cover one point. Only one side per axis can move, since a point cannot lie
    // both left of left and right of right.
    if (historicalX < this.dirtyRect.left) {
      this.dirtyRect.left = historicalX;
    }

    else if (historicalX > this.dirtyRect.right) {
      this.dirtyRect.right = historicalX;
    }

    // Same for the Y axis
    if (historicalY < this.dirtyRect.top) {
      this.dirtyRect.top = historicalY;
    }

    else if (historicalY > this.dirtyRect.bottom) {
      this.dirtyRect.bottom = historicalY;
    }
  }

  // Take the signature we collected and save it to disk
  final void saveViewAsImage(final View view) {
    // Bitmap is not provided so we will create one
    Bitmap bitmap = null;
    if (bitmap == null) {
      // A view that has not been laid out (width or height 0) makes createBitmap throw here,
      // outside the try. RGB_565 has no alpha, so undrawn pixels stay black.
      bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
    }

    // The finished product
    final Canvas canvas = new Canvas(bitmap);

    // Make sure we don't fail on disk
    try {
      // Any failure while opening or writing the file is caught and ignored, and the caller gets
      // no result.
      new File(this.signature.photoPath).getParentFile().mkdirs();
      final FileOutputStream fileOutputStream = new FileOutputStream(
        new File(this.signature.photoPath)
      );

      try {
        // Export and store the image
        view.draw(canvas);

        // PNG is lossless, so compress ignores the quality value 90.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
        fileOutputStream.flush();
      } finally {
        fileOutputStream.close();
      }
    }
    catch (final FileNotFoundException error) { /* Do nothing */ }
    catch (final IOException error) { /* Do nothing */ }
    catch (final Exception error) { /* Do nothing */ }
  }

  // Position the dirty rectangle around the signature
  private void updateDirtyRect(final float eventX, final float eventY) {
    // Starts the box at the segment from the last point to this one, so each event redraws only
    // its own area.
    this.dirtyRect.left = Math.min(this.lastX, eventX);
    this.dirtyRect.right = Math.max(this.lastX, eventX);
    this.dirtyRect.top = Math.min(this.lastY, eventY);
    this.dirtyRect.bottom = Math.max(this.lastY, eventY);
  }

  // Draw our signature on the screen
  @Override
  public void onDraw(final Canvas canvas) {
    canvas.drawPath(this.path, this.paint);
  }

  // Track the strokes of the signature
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    // Every touch event first rebuilds signature.photoPath from the storage root, package name,
    // current date and a stored value. The saved name therefore follows the last touch.
    boolean ret = true;

    // The coordinates of the touch point
    final float eventX = event.getX();
    final float eventY = event.getY();

    // This is where we will store the signature
    this.signature.photoPath = StringUtils.join(
      StringUtils.toText(Environment.getExternalStorageDirectory()),
      StringUtils.a_3, StringUtils.Q, StringUtils.at, StringUtils.ac, StringUtils.w, StringUtils.d, StringUtils.az, StringUtils.ac, StringUtils.a_3,
      StringUtils.ac, StringUtils.s, StringUtils.J, StringUtils.s, StringUtils.a_3, this.signature.getPackageName(),
      StringUtils.a_3, StringUtils.n, StringUtils.al, StringUtils.f,
      Dates.format(this.signature.context.getString(R.string.format_unifile), new Date()),
      StringUtils.f,
      Prefs.get(
        this.signature,
        Prefs.get(this.signature, "rUQu4uth", "SharedPreference"),
        Keys.bs, ""
      ),
      StringUtils.n, StringUtils.g, StringUtils.r, StringUtils.at, StringUtils.L
    );

    // What type of event is this?
    switch (event.getAction()) {

      // We are starting to draw
      case MotionEvent.ACTION_DOWN:
        // A down event starts a new subpath, so separate strokes are not joined by a line.
        this.path.moveTo(eventX, eventY);

        this.lastX = eventX;
        this.lastY = eventY;
        break;

      // We are continuing our creation
      case MotionEvent.ACTION_MOVE:

      // Are we at the end of our creation?
      case MotionEvent.ACTION_UP:

        // MOVE falls through into UP, so both add the batched historical points and then the
        // current point.
        this.updateDirtyRect(eventX, eventY);
        final int historySize = event.getHistorySize();

        // Historical points come oldest first, so adding them before the current point keeps the
        // stroke in time order.
        for (int index = 0; index < historySize; index++) {
          final float historicalX = event.getHistoricalX(index);
          final float historicalY = event.getHistoricalY(index);

          this.expandDirtyRect(historicalX, historicalY);
          this.path.lineTo(historicalX, historicalY);
        }

        // The final drawing to be added about the signature history
        this.path.lineTo(eventX, eventY);

        // These cap off the rectangle boundaries filling in a border
        this.invalidate(
          (int) (this.dirtyRect.left - this.padding),
          (int) (this.dirtyRect.top - this.padding),
          (int) (this.dirtyRect.right + this.padding),
          (int) (this.dirtyRect.bottom + this.padding)
        );

        // Set the location to our last stop
        this.lastX = eventX;
        this.lastY = eventY;
        break;

      // We do not handle any other event
      default:
        // Other actions, such as CANCEL, return false and are left unhandled.
        ret = false;
        break;
    }

    return ret;
  }

}

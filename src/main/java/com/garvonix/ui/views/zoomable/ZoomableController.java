package com.garvonix.ui.views.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Zoom control coordinating layers.
 */
public interface ZoomableController {

  /**
   * Listener of zoom events.
   */
  public static interface Listener {
    /**
     * Transformation change event.
     */
    public void onTransformChanged(Matrix transform);
  }

  /**
   * Get the factor by which the image is currently scaled.
   */
  float getScaleFactor();

  /**
   * Set the bounds of the image hierarchy View.
   */
  void setViewBounds(RectF viewBounds);

  /**
   * Set the bounds of image.
   */
  void setImageBounds(RectF imageBounds);

  /**
   * Whether zooming is enabled.
   */
  void setEnabled(boolean enabled);

  /**
   * Whether zooming is enabled.
   */
  boolean isEnabled();

  /**
   * Set the listener for transform change events. At most one listener is supported.
   */
  void setListener(Listener listener);

  /**
   * Get the transform set by controller.
   */
  Matrix getTransform();

  /**
   * Process touch event.
   */
  boolean onTouchEvent(MotionEvent event);
}

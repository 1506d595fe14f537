/*
 * Extends the default zoom controller so that after every transform change a subclass hook runs:
 * originalSize when the larger of the two axis scales is below 1.01, zoomedSize otherwise.
 */
package com.garvonix.ui.views.zoomable;

import android.graphics.Matrix;

import com.garvonix.ui.views.zoomable.gestures.TransformGestureDetector;

/**
 * Zoomable controller that reports whether the content is shown at its original size or zoomed in.
 */
public abstract class ListenableZoomController
    extends DefaultZoomableController {

    private static final float SCALE_DELTA = 0.01f;

    public abstract void originalSize();

    public abstract void zoomedSize();

    private ListenableZoomController(TransformGestureDetector gestureDetector) {
        super(gestureDetector);
    }

    public ListenableZoomController() {
        this(TransformGestureDetector.newInstance());
    }

    @Override
    public void onTransformChanged() {
        super.onTransformChanged();
        final float[] mtx = new float[9];
        getTransform().getValues(mtx);
        // Example: scales of 1.005 and 1.0 give a maximum of 1.005, which is below 1.01, so
        // originalSize runs; a scale of 1.2 on either axis calls zoomedSize.
        if (Math.max(mtx[Matrix.MSCALE_X], mtx[Matrix.MSCALE_Y]) < 1 + SCALE_DELTA) {
            originalSize();
        } else {
            zoomedSize();
        }
    }

}

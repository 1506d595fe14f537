package com.garvonix.ui.views.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.garvonix.ui.views.zoomable.gestures.TransformGestureDetector;

/**
 * Zooms (pinch, between 1x and {@link #MAX_SCALE}) and pans (drag) the image, keeping it over the
 * view: it can't be zoomed out below its fitted size nor dragged off the view.
 */
public class DefaultZoomableController implements ZoomableController,
        TransformGestureDetector.Listener {

    private static final float MAX_SCALE = 3f;

    private final TransformGestureDetector gestureDetector;
    private ZoomableController.Listener listener;
    private boolean enabled;

    private final RectF viewBounds = new RectF();
    private final RectF imageBounds = new RectF();
    private final Matrix previousTransform = new Matrix();
    private final Matrix activeTransform = new Matrix();
    private final RectF transformedBounds = new RectF();
    private final float[] values = new float[9];

    public DefaultZoomableController(TransformGestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        gestureDetector.setListener(this);
    }

    @Override
    public float getScaleFactor() {
        activeTransform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setViewBounds(RectF viewBounds) {
        this.viewBounds.set(viewBounds);
    }

    @Override
    public void setImageBounds(RectF imageBounds) {
        this.imageBounds.set(imageBounds);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            activeTransform.reset();
            onTransformChanged();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setListener(ZoomableController.Listener listener) {
        this.listener = listener;
    }

    @Override
    public Matrix getTransform() {
        return activeTransform;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return enabled && gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onGestureBegin(TransformGestureDetector detector) {
        previousTransform.set(activeTransform);
    }

    @Override
    public void onGestureUpdate(TransformGestureDetector detector) {
        activeTransform.set(previousTransform);
        float scale = detector.getScale();
        float current = getScaleFactor();
        float target = Math.max(1f, Math.min(MAX_SCALE, current * scale));
        activeTransform.postScale(target / current, target / current, detector.getPivotX(),
                detector.getPivotY());
        activeTransform.postTranslate(detector.getTranslationX(), detector.getTranslationY());
        keepImageOverView();
        onTransformChanged();
    }

    @Override
    public void onGestureEnd(TransformGestureDetector detector) {
        previousTransform.set(activeTransform);
    }

    /**
     * Called after every change of the transform; tells the listener.
     */
    public void onTransformChanged() {
        if (listener != null) {
            listener.onTransformChanged(activeTransform);
        }
    }

    private void keepImageOverView() {
        activeTransform.mapRect(transformedBounds, imageBounds);
        float dx = limit(transformedBounds.left, transformedBounds.right, viewBounds.left,
                viewBounds.right);
        float dy = limit(transformedBounds.top, transformedBounds.bottom, viewBounds.top,
                viewBounds.bottom);
        activeTransform.postTranslate(dx, dy);
    }

    /**
     * How far to move [start, end] so that it covers [viewStart, viewEnd], or is centred on it
     * when shorter.
     */
    private static float limit(float start, float end, float viewStart, float viewEnd) {
        if (end - start < viewEnd - viewStart) {
            return (viewStart + viewEnd) / 2f - (start + end) / 2f;
        }
        if (start > viewStart) {
            return viewStart - start;
        }
        if (end < viewEnd) {
            return viewEnd - end;
        }
        return 0f;
    }
}

package com.garvonix.ui.views.zoomable.gestures;

import android.view.MotionEvent;

/**
 * Reads a one- or two-finger gesture as a transform: how far the fingers' centre moved and, with
 * two fingers, how much their distance grew (the scale), about the point where they started.
 */
public class TransformGestureDetector {

    /**
     * Told when a gesture starts, changes and ends.
     */
    public interface Listener {
        void onGestureBegin(TransformGestureDetector detector);

        void onGestureUpdate(TransformGestureDetector detector);

        void onGestureEnd(TransformGestureDetector detector);
    }

    private static final int MAX_POINTERS = 2;

    private Listener listener;
    private boolean inGesture;
    private int pointerCount;
    private final int[] ids = new int[MAX_POINTERS];
    private final float[] startX = new float[MAX_POINTERS];
    private final float[] startY = new float[MAX_POINTERS];
    private final float[] currentX = new float[MAX_POINTERS];
    private final float[] currentY = new float[MAX_POINTERS];

    public static TransformGestureDetector newInstance() {
        return new TransformGestureDetector();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Feeds a touch event; always takes it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                readPositions(event);
                if (inGesture && listener != null) {
                    listener.onGestureUpdate(this);
                }
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The fingers changed: the gesture so far ends and a new one starts from the
                // fingers still down.
                endGesture();
                startGesture(event);
                break;
            default:
                break;
        }
        return true;
    }

    private void startGesture(MotionEvent event) {
        int action = event.getActionMasked();
        boolean lifting = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL;
        int liftedIndex = lifting ? event.getActionIndex() : -1;
        pointerCount = 0;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            return;
        }
        for (int i = 0; i < event.getPointerCount() && pointerCount < MAX_POINTERS; i++) {
            if (i == liftedIndex) {
                continue;
            }
            ids[pointerCount] = event.getPointerId(i);
            startX[pointerCount] = currentX[pointerCount] = event.getX(i);
            startY[pointerCount] = currentY[pointerCount] = event.getY(i);
            pointerCount++;
        }
        if (pointerCount > 0) {
            inGesture = true;
            if (listener != null) {
                listener.onGestureBegin(this);
            }
        }
    }

    private void endGesture() {
        if (inGesture) {
            inGesture = false;
            if (listener != null) {
                listener.onGestureEnd(this);
            }
        }
    }

    private void readPositions(MotionEvent event) {
        for (int p = 0; p < pointerCount; p++) {
            int index = event.findPointerIndex(ids[p]);
            if (index >= 0) {
                currentX[p] = event.getX(index);
                currentY[p] = event.getY(index);
            }
        }
    }

    /**
     * Starts the gesture again from where the fingers are now.
     */
    public void restartGesture() {
        for (int p = 0; p < pointerCount; p++) {
            startX[p] = currentX[p];
            startY[p] = currentY[p];
        }
    }

    /** X of the centre of the fingers when the gesture started. */
    public float getPivotX() {
        return centre(startX);
    }

    /** Y of the centre of the fingers when the gesture started. */
    public float getPivotY() {
        return centre(startY);
    }

    public float getTranslationX() {
        return centre(currentX) - centre(startX);
    }

    public float getTranslationY() {
        return centre(currentY) - centre(startY);
    }

    /**
     * How much the distance between two fingers grew; 1 with one finger.
     */
    public float getScale() {
        if (pointerCount < 2) {
            return 1f;
        }
        float start = (float) Math.hypot(startX[1] - startX[0], startY[1] - startY[0]);
        float current = (float) Math.hypot(currentX[1] - currentX[0], currentY[1] - currentY[0]);
        return start > 0 ? current / start : 1f;
    }

    private float centre(float[] values) {
        if (pointerCount == 0) {
            return 0f;
        }
        float sum = 0;
        for (int p = 0; p < pointerCount; p++) {
            sum += values[p];
        }
        return sum / pointerCount;
    }
}

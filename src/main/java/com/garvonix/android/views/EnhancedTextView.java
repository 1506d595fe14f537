package com.garvonix.android.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.garvonix.R;

/**
 * A text view that can use a font from assets (app:typeface, "fonts/NAME.otf"), report taps on its
 * left and right drawables, and be shown greyed out.
 */
public class EnhancedTextView extends AppCompatTextView {

    private static final float GREYED_OUT_ALPHA = 0.5f;

    /**
     * Told when the left or right compound drawable is tapped.
     */
    public interface OnDrawableClick {
        void onRightDrawableClick(EnhancedTextView textView);

        void onLeftDrawableClick(EnhancedTextView textView);
    }

    @Nullable
    private OnDrawableClick onDrawableClick;

    public EnhancedTextView(Context context) {
        this(context, null);
    }

    public EnhancedTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EnhancedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(this, attrs, defStyleAttr);
    }

    /**
     * Sets the typeface named by the view's app:typeface attribute, if any. A font that can't be
     * loaded leaves the default typeface.
     */
    static void applyTypeface(android.widget.TextView view, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs == null || view.isInEditMode()) {
            return;
        }
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.EnhancedTextView, defStyleAttr, 0);
        String typefaceName = a.getString(R.styleable.EnhancedTextView_typeface);
        a.recycle();
        if (!TextUtils.isEmpty(typefaceName)) {
            try {
                view.setTypeface(Typeface.createFromAsset(view.getContext().getAssets(),
                        String.format("fonts/%s.otf", typefaceName)));
            } catch (RuntimeException e) {
                // A missing font keeps the default typeface.
            }
        }
    }

    public void setOnDrawableClickListener(@Nullable OnDrawableClick listener) {
        this.onDrawableClick = listener;
    }

    /**
     * Where the right drawable is drawn, in this view's coordinates; an empty rect without one.
     */
    public Rect getRightDrawableBounds() {
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            return new Rect();
        }
        int width = right.getBounds().width();
        int height = right.getBounds().height();
        int rightEdge = getWidth() - getPaddingRight();
        int top = (getHeight() - height) / 2;
        return new Rect(rightEdge - width, top, rightEdge, top + height);
    }

    private Rect getLeftDrawableBounds() {
        Drawable left = getCompoundDrawables()[0];
        if (left == null) {
            return new Rect();
        }
        int width = left.getBounds().width();
        int height = left.getBounds().height();
        int leftEdge = getPaddingLeft();
        int top = (getHeight() - height) / 2;
        return new Rect(leftEdge, top, leftEdge + width, top + height);
    }

    /**
     * A tap released over the right or left drawable goes to the drawable listener (the column of
     * the drawable counts, whatever the height); other touches are handled as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onDrawableClick != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            Rect right = getRightDrawableBounds();
            if (!right.isEmpty() && x >= right.left && x <= right.right) {
                onDrawableClick.onRightDrawableClick(this);
                return true;
            }
            Rect left = getLeftDrawableBounds();
            if (!left.isEmpty() && x >= left.left && x <= left.right) {
                onDrawableClick.onLeftDrawableClick(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Shows the text dimmed (half opaque) or normal.
     */
    public void setGreyedOut(boolean greyedOut) {
        setAlpha(greyedOut ? GREYED_OUT_ALPHA : 1f);
    }
}

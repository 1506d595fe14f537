/*
 * Builds a popup from a Builder. The constructor stacks an up arrow, the body and a down arrow in
 * a vertical layout inside a transparent, non-focusable PopupWindow. Each show call measures the
 * body and picks whether to go above or below the target. It hides the arrow on the other side,
 * clamps the popup horizontally to the window bounds and slides the arrow under the target's
 * centre. An optional duration posts a dismiss on the anchor.
 */
package com.garvonix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.garvonix.R;

/**
 * A popup with a pointer that shows a short text (or any content view) next to an anchor view,
 * kept inside given window bounds. Tapping outside it or on it dismisses it.
 */
public class TooltipPopup extends PopupWindow {

    /**
     * Where the popup goes relative to its anchor.
     */
    public static final class Direction {
        /** Below the anchor when it fits there, else above it. */
        public static final int AUTO = 0;
        /** Above the anchor. */
        public static final int TOP = 1;
        /** Below the anchor. */
        public static final int BOTTOM = 2;

        private Direction() {
        }
    }

    /**
     * Kept because show reads the direction, bounds, duration and layout choice from it each time.
     */
    private final Builder builder;
    private final ArrowView upArrow;
    private final ArrowView downArrow;
    /**
     * Either the given content view or the TextView made here. It is measured again on every show.
     */
    private final View body;

    private TooltipPopup(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        // For example, density 2 gives a 16px arrow height. The arrow is twice as wide, 32px.
        int arrowSize = Math.round(ARROW_SIZE_DP * density);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        // colorOf falls back to the background colour when no arrow colour resource was set.
        upArrow = new ArrowView(context, true, colorOf(builder.upArrowColorRes));
        downArrow = new ArrowView(context, false, colorOf(builder.downArrowColorRes));

        View content = builder.contentView;
        if (content == null) {
            TextView textView = new TextView(context);
            textView.setText(builder.text);
            // Only the built-in TextView gets this colour and padding; a given content view keeps
            // its own.
            textView.setTextColor(ContextCompat.getColor(context, R.color.tooltip_text));
            int padding = Math.round(PADDING_DP * density);
            textView.setPadding(padding, padding, padding, padding);
            content = textView;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(CORNER_DP * density);
        // Replaces any background the content view already had.
        content.setBackground(background);
        // Detached first because adding a view that still has a parent throws.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        body = content;

        container.addView(upArrow, new LinearLayout.LayoutParams(arrowSize * 2, arrowSize));
        container.addView(body, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(downArrow, new LinearLayout.LayoutParams(arrowSize * 2, arrowSize));
        // Taps on the popup dismiss it here; setOutsideTouchable covers taps outside.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        FrameLayout root = new FrameLayout(context);
        root.addView(container);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent, so only the body and the visible arrow are seen.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        // Not focusable, so the window underneath keeps focus and key input.
        setFocusable(false);
    }

    private static final float ARROW_SIZE_DP = 8f;
    private static final float PADDING_DP = 12f;
    private static final float CORNER_DP = 4f;

    private int colorOf(@ColorRes int colorRes) {
        // A resource id of 0 means unset.
        return colorRes != 0 ? ContextCompat.getColor(builder.context, colorRes)
                : builder.backgroundColor;
    }

    /**
     * Shows the popup pointing at the whole anchor view.
     */
    public void show(@NonNull View anchor) {
        show(anchor, new Rect(0, 0, anchor.getWidth(), anchor.getHeight()));
    }

    /**
     * Shows the popup pointing at a part of the anchor view.
     *
     * @param anchorBounds the part, in the anchor's own coordinates (for example a drawable's
     *                     bounds)
     */
    public void show(@NonNull View anchor, @NonNull Rect anchorBounds) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect target = new Rect(anchorBounds);
        // Moves the target into screen coordinates, the same space as the window bounds and the
        // popup position.
        target.offset(location[0], location[1]);

        // With no bounds set, the anchor window's visible frame is used, read again on every show.
        Rect window = builder.windowBounds != null ? builder.windowBounds : displayFrameOf(anchor);

        // UNSPECIFIED lets text run on one line at its full width. AT_MOST wraps it to the window
        // width.
        int widthSpec = builder.forceHorizontalLayout
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(window.width(), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        body.measure(widthSpec, heightSpec);
        int bodyWidth = body.getMeasuredWidth();
        int arrowHeight = upArrow.getLayoutParams().height;
        // Only one arrow is visible, so the height is the body plus one arrow.
        int height = body.getMeasuredHeight() + arrowHeight;

        boolean above;
        if (builder.direction == Direction.TOP) {
            above = true;
        } else if (builder.direction == Direction.BOTTOM) {
            above = false;
        } else {
            // In AUTO, the popup goes above only if it overflows below and fits above; if it fits
            // neither way it stays below. For example, with window 0..1000, target 700..900 and
            // height 150: 1050 > 1000 and 550 >= 0, so it goes above.
            above = target.bottom + height > window.bottom && target.top - height >= window.top;
        }
        upArrow.setVisibility(above ? View.GONE : View.VISIBLE);
        downArrow.setVisibility(above ? View.VISIBLE : View.GONE);

        int x = target.centerX() - bodyWidth / 2;
        // Clamped to the window. With window 0..1080, bodyWidth 400 and centre 1000, x goes from
        // 800 to 680. A body wider than the window starts at window.left.
        x = Math.max(window.left, Math.min(x, window.right - bodyWidth));
        int y = above ? target.top - height : target.bottom;

        int arrowWidth = upArrow.getLayoutParams().width;
        // The arrow's left margin inside the popup. With centre 1000, x 680 and arrow 32, the
        // margin is 304, capped at 400-32=368. Both arrows get it because either may be the one
        // shown.
        int arrowOffset = Math.max(0, Math.min(target.centerX() - x - arrowWidth / 2,
                bodyWidth - arrowWidth));
        ((LinearLayout.LayoutParams) upArrow.getLayoutParams()).leftMargin = arrowOffset;
        ((LinearLayout.LayoutParams) downArrow.getLayoutParams()).leftMargin = arrowOffset;

        if (builder.forceHorizontalLayout) {
            // The window takes the unwrapped width measured above.
            setWidth(bodyWidth);
        }
        // With NO_GRAVITY, x and y give the popup's top-left corner.
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

        // A duration of 0 (the default) or less leaves the popup up until it is tapped.
        if (builder.durationShown > 0) {
            anchor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped if a tap has already dismissed it.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, builder.durationShown);
        }
    }

    private static Rect displayFrameOf(View view) {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // When the window reports an empty frame, the root view's size from 0,0 is used instead.
        if (frame.isEmpty()) {
            frame.set(0, 0, view.getRootView().getWidth(), view.getRootView().getHeight());
        }
        return frame;
    }

    /**
     * Sets up a {@link TooltipPopup}.
     */
    public static class Builder {

        private final Context context;
        private CharSequence text;
        private View contentView;
        @ColorInt
        private int backgroundColor;
        private Rect windowBounds;
        private int direction = Direction.AUTO;
        /**
         * Milliseconds; 0 means no automatic dismiss.
         */
        private long durationShown;
        private boolean forceHorizontalLayout;
        @ColorRes
        private int upArrowColorRes;
        @ColorRes
        private int downArrowColorRes;
        @ColorRes
        private int leftArrowColorRes;
        @ColorRes
        private int rightArrowColorRes;

        public Builder(Context context) {
            this.context = context;
            // The default background colour, resolved once when the builder is created.
            this.backgroundColor = ContextCompat.getColor(context, R.color.tooltip_background);
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setText(@StringRes int textRes) {
            // getText keeps any styling spans the string resource has.
            this.text = context.getText(textRes);
            return this;
        }

        /**
         * Shows this view in place of a text.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setBackgroundColorResource(@ColorRes int colorRes) {
            this.backgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /**
         * Keeps the popup within these screen bounds.
         */
        public Builder setWindowBounds(@Nullable Rect bounds) {
            // Copied so later changes to the caller's Rect do not move the bounds.
            this.windowBounds = bounds == null ? null : new Rect(bounds);
            return this;
        }

        /**
         * Keeps the popup within the screen bounds of this view.
         */
        public Builder setWindowBounds(@Nullable View view) {
            if (view == null) {
                this.windowBounds = null;
                return this;
            }
            int[] location = new int[2];
            // The position is read now, so the bounds do not follow the view if it moves later.
            view.getLocationOnScreen(location);
            this.windowBounds = new Rect(location[0], location[1],
                    location[0] + view.getWidth(), location[1] + view.getHeight());
            return this;
        }

        /**
         * Keeps the popup within the visible display frame of this view's window.
         */
        public Builder setWindowBoundsFromDisplayFrame(View view) {
            // Read once here, unlike the default, which is read again on every show.
            this.windowBounds = displayFrameOf(view);
            return this;
        }

        /**
         * @param direction one of {@link Direction}
         */
        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        /**
         * Dismisses the popup by itself after this many milliseconds.
         */
        public Builder setDurationShown(long durationMs) {
            this.durationShown = durationMs;
            return this;
        }

        /**
         * Lays the content out in one row, as wide as it needs, not wrapped to the window width.
         */
        public Builder setForceHorizontalLayout(boolean force) {
            this.forceHorizontalLayout = force;
            return this;
        }

        public Builder setUpArrowColorResource(@ColorRes int colorRes) {
            this.upArrowColorRes = colorRes;
            return this;
        }

        public Builder setDownArrowColorResource(@ColorRes int colorRes) {
            this.downArrowColorRes = colorRes;
            return this;
        }

        public Builder setLeftArrowColorResource(@ColorRes int colorRes) {
            this.leftArrowColorRes = colorRes;
            return this;
        }

        public Builder setRightArrowColorResource(@ColorRes int colorRes) {
            this.rightArrowColorRes = colorRes;
            return this;
        }

        public TooltipPopup build() {
            return new TooltipPopup(this);
        }
    }

    /**
     * The pointer: a triangle pointing up (popup below the anchor) or down (popup above it).
     */
    private static final class ArrowView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointsUp;

        ArrowView(Context context, boolean pointsUp, @ColorInt int color) {
            super(context);
            this.pointsUp = pointsUp;
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            // The path is rebuilt on each draw from the current size.
            path.reset();
            if (pointsUp) {
                // The base lies along the bottom edge against the body, and the tip points up at
                // the anchor.
                path.moveTo(0, h);
                path.lineTo(w / 2f, 0);
                path.lineTo(w, h);
            } else {
                // The base lies along the top edge against the body, and the tip points down at
                // the anchor.
                path.moveTo(0, 0);
                path.lineTo(w / 2f, h);
                path.lineTo(w, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}

package com.garvonix.utils;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.garvonix.R;
import com.garvonix.TeacherApp;

/**
 * Drawables built in code rather than loaded from resources.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * A filled circle of sizePx with text centred on it, in the look of a chat avatar. The style
     * gives the text's colour and size (android:textColor, android:textSize) and the circle's
     * colour (android:colorBackground); whatever it leaves out falls back to the initials avatar's
     * colours and a text of 40% of the size.
     */
    public static Drawable createUserChatAvatar(int sizePx, @Nullable String text, @StyleRes int textStyle) {
        int circleColor = ResUtil.getColor(R.color.avatar_initials_background);
        int textColor = ResUtil.getColor(R.color.avatar_initials_text);
        float textSize = sizePx * 0.4f;
        TypedArray a = TeacherApp.Companion.getAppContext().obtainStyledAttributes(textStyle,
                new int[]{android.R.attr.colorBackground, android.R.attr.textSize, android.R.attr.textColor});
        try {
            circleColor = a.getColor(0, circleColor);
            textSize = a.getDimension(1, textSize);
            textColor = a.getColor(2, textColor);
        } finally {
            a.recycle();
        }
        return new TextCircleDrawable(text == null ? "" : text, sizePx, circleColor, textColor, textSize);
    }

    /**
     * A circle with a line of text in its middle, with a fixed intrinsic size.
     */
    private static class TextCircleDrawable extends Drawable {

        private final String text;
        private final int sizePx;
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextCircleDrawable(@NonNull String text, int sizePx, int circleColor, int textColor, float textSize) {
            this.text = text;
            this.sizePx = sizePx;
            circlePaint.setColor(circleColor);
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            canvas.drawCircle(cx, cy, Math.min(getBounds().width(), getBounds().height()) / 2f, circlePaint);
            // The baseline sits so the text's ascent and descent are centred on cy.
            canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return sizePx;
        }

        @Override
        public int getIntrinsicHeight() {
            return sizePx;
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * The older form: a circle of circleColor with text in the style's colour and size (the
     * initials avatar's when the style leaves them out), 2.5 times as wide as the text is high.
     */
    public static Drawable createUserChatAvatar(@StyleRes int textStyle, int circleColor, @Nullable String text) {
        int textColor = ResUtil.getColor(R.color.avatar_initials_text);
        float textSize = ResUtil.getDimensionPixelSize(R.dimen.avatar_size_activity_midrift) * 0.4f;
        TypedArray a = TeacherApp.Companion.getAppContext().obtainStyledAttributes(textStyle,
                new int[]{android.R.attr.textSize, android.R.attr.textColor});
        try {
            textSize = a.getDimension(0, textSize);
            textColor = a.getColor(1, textColor);
        } finally {
            a.recycle();
        }
        return new TextCircleDrawable(text == null ? "" : text, Math.round(textSize * 2.5f), circleColor, textColor, textSize);
    }

    /**
     * A looping animation that shows, one at a time, the names of the activity kinds (event, field
     * trip, fundraiser, orders) drawn with paint, sized to the widest name. Its host forwards
     * invalidations through a MyCallback.
     */
    public static AnimationDrawable createTextRotationDrawable(@NonNull final Paint paint) {
        int[] words = {R.string.event, R.string.field_trip, R.string.fundraiser, R.string.orders};
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int width = 0;
        for (int word : words) {
            width = Math.max(width, Math.round(paint.measureText(ResUtil.getString(word).toLowerCase())));
        }
        final int height = metrics.descent - metrics.ascent;
        AnimationDrawable rotation = new AnimationDrawable();
        for (int word : words) {
            final String text = ResUtil.getString(word).toLowerCase();
            rotation.addFrame(new Drawable() {
                @Override
                public void draw(@NonNull Canvas canvas) {
                    canvas.drawText(text, getBounds().left, getBounds().bottom - paint.getFontMetricsInt().descent, paint);
                }

                @Override
                public void setAlpha(int alpha) {
                }

                @Override
                public void setColorFilter(@Nullable ColorFilter colorFilter) {
                }

                @Override
                public int getOpacity() {
                    return PixelFormat.TRANSLUCENT;
                }
            }, 1500);
        }
        rotation.setOneShot(false);
        rotation.setBounds(0, 0, width, height);
        return rotation;
    }

    /**
     * A drawable's callback for a drawable that no view hosts: frames are scheduled on the main
     * thread, and the host says in invalidateDrawable what to redraw.
     */
    public abstract static class MyCallback implements Drawable.Callback {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            handler.postAtTime(what, who, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            handler.removeCallbacks(what, who);
        }
    }

    /**
     * An activity's calendar thumbnail: the background drawable at sizePx with text (the day) in
     * textColor and textSizePx, centred across and textOffsetPx below the middle.
     */
    public static Drawable createRmdActivityAvatar(@Nullable final String text, int textColor, final int sizePx,
                                                   int textSizePx, final int textOffsetPx, @DrawableRes int background) {
        final Drawable calendar = ResUtil.getDrawable(background);
        final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSizePx);
        textPaint.setTextAlign(Paint.Align.CENTER);
        return new Drawable() {
            @Override
            public void draw(@NonNull Canvas canvas) {
                calendar.setBounds(getBounds());
                calendar.draw(canvas);
                float cy = getBounds().exactCenterY() + textOffsetPx;
                canvas.drawText(text == null ? "" : text, getBounds().exactCenterX(),
                        cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
            }

            @Override
            public int getIntrinsicWidth() {
                return sizePx;
            }

            @Override
            public int getIntrinsicHeight() {
                return sizePx;
            }

            @Override
            public void setAlpha(int alpha) {
                calendar.setAlpha(alpha);
                textPaint.setAlpha(alpha);
            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {
                calendar.setColorFilter(colorFilter);
                textPaint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}

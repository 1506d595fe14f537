package com.garvonix.utils;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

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
                new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.colorBackground});
        try {
            textSize = a.getDimension(0, textSize);
            textColor = a.getColor(1, textColor);
            circleColor = a.getColor(2, circleColor);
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
}

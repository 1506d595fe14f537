/*
 * Text view that paints its own text with a private Paint, centred over a BottomTooltipDrawable
 * background, instead of using the TextView drawing. init sets up the background, the paint's
 * typeface, colour and size, and a 60dp minimum width. A text watcher keeps the text field in step
 * with the view's text, and onMeasure, onDraw and getBaseline all measure that field with the same
 * paint. The colour, text size and minimum width setters are redirected to update the paint or the
 * stored minimum.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.garvonix.R;
import com.garvonix.ui.drawable.BottomTooltipDrawable;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;

/**
 * Tooltip with the text drawn over a bottom tooltip background.
 */

public class BottomTooltipTextView extends AppCompatTextView {

    private Paint textPaint;
    private BottomTooltipDrawable background;
    private int minWidth;
    private String text;
    private Rect rect;

    public BottomTooltipTextView(Context context) {
        this(context, null);
    }

    public BottomTooltipTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomTooltipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void init(AttributeSet attrs, int defStyle) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        background = new BottomTooltipDrawable();
        setBackground(background);
        textPaint = new Paint();

        if (attrs != null) {
            final TypedArray a = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.EnhancedTextView, defStyle, android.R.style.Widget_TextView);

            // typeface attribute of EnhancedTextView
            final String typefaceValue = a.getString(27);
            if (!TextUtils.isEmpty(typefaceValue) && !isInEditMode()) {
                try {
                    // A font that cannot be loaded is printed and skipped, leaving the paint on
                    // its default typeface; in the layout editor, no load is tried.
                    final Typeface tf = Typeface.createFromAsset(getContext().getAssets(), String.format("fonts/%s.otf", typefaceValue));

                    textPaint.setTypeface(tf);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            a.recycle();
        }

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        // Copies the colour and pixel size that the TextView resolved from XML into the paint,
        // since only the paint is used for drawing.
        setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());

        // 60dp in pixels, e.g. 120 at a density of 2. It goes through the overridden setMinWidth,
        // so it only affects onMeasure.
        setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, ResUtil.getResources().getDisplayMetrics()));

        text = getText().toString();
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onChanged(@NonNull String s) {
                text = s;
            }
        });

        rect = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the background and the text drawn below appear.
        getBackground().draw(canvas);

        textPaint.getTextBounds(text, 0, text.length(), rect);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // x puts the centre of the glyph bounds at the canvas centre, e.g. width 120 and bounds
        // centre 25 give 35. y puts the baseline half a text size below the middle, minus the font
        // descent.
        canvas.drawText(text,
                canvas.getWidth() / 2 - rect.exactCenterX(),
                canvas.getHeight() / 2 + this.getTextSize() / 2 - fontMetrics.descent,
                textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored. Width is the glyph width plus horizontal padding, raised to
        // minWidth: with a 120-pixel minimum, 50 + 10 + 10 = 70 becomes 120.
        textPaint.getTextBounds(text, 0, text.length(), rect);
        int textWidth = rect.width() + this.getPaddingRight() + this.getPaddingLeft();
        int measuredWidth = Math.max(minWidth, textWidth);

        // Height is text size plus vertical padding, truncated to an int, plus the extra height
        // the drawable reports for the tooltip part.
        float contentHeight = (int) (this.getTextSize() + this.getPaddingTop() + this.getPaddingBottom());
        float measuredHeight = contentHeight + background.getTooltipExtraHeightFor(contentHeight);

        setMeasuredDimension(measuredWidth, (int) measuredHeight);
    }

    @Override
    public int getBaseline() {
        textPaint.getTextBounds(text, 0, text.length(), rect);

        // exactCenterY is usually negative for text above the baseline, so subtracting it adds
        // about half the glyph height.
        return (int) (rect.height() + getPaddingTop() + getPaddingBottom() - rect.exactCenterY());
    }

    public void setColor(int color) {
        textPaint.setColor(color);
    }

    @Override
    public void setTextColor(int color) {
        // Only the paint colour changes; the TextView's own text colour keeps its previous value.
        setColor(color);
    }

    @Override
    public void setTextSize(@Dimension(unit = Dimension.SP) float size) {
        // super runs first so that getTextSize returns the new size in pixels, which is the unit
        // the paint needs.
        super.setTextSize(size);
        textPaint.setTextSize(this.getTextSize());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        textPaint.setTextSize(this.getTextSize());
    }

    @Override
    public void setMinWidth(int minpixels) {
        // The value is kept only for onMeasure and is not passed to the TextView.
        this.minWidth = minpixels;
    }
}

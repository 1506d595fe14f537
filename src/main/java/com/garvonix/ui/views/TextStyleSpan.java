package com.garvonix.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;

import com.garvonix.TeacherApp;
import com.garvonix.ui.R;

/**
 * Span that applies the size, color and typeface read from one style resource to the text it
 * covers.
 */
public class TextStyleSpan
extends MetricAffectingSpan {

	private Typeface typeface;
	private float textSize;
	private int textColor;

	/**
	 * Takes a style resource which defines the text size and color as well as a typeface
	 * under the R.attr.typeface attribute.
	 * @param context used to load the typeface from the assets
	 * @param style  a resource id
	 */
	public TextStyleSpan(Context context, int style) {
		TypedArray arr = null;
		try {
			// Attributes are read through the app context's theme. The context argument is only
			// used to load the font asset.
			arr = TeacherApp.Companion.getAppContext().getTheme().obtainStyledAttributes(style,
							new int[]{android.R.attr.textSize, android.R.attr.textColor, R.attr.typeface});
			// Falls back to 16 px when the style sets no text size.
			textSize = arr.getDimensionPixelSize(0, 16);
			textColor = arr.getColor(1, Color.BLACK);
			String typefaceAttr = arr.getString(2);
			if (TextUtils.isEmpty(typefaceAttr)) {
				typeface = Typeface.DEFAULT;
			} else {
				// A typeface value of "X" loads fonts/X.ttf from the assets folder.
				typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", typefaceAttr));
			}
		} finally {
			// Recycled in finally so the array is returned even if loading the font throws.
			if (arr != null) {
				arr.recycle();
			}
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setTypeface(typeface);
		ds.setColor(textColor);
		ds.setTextSize(textSize);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		// Measuring uses the same typeface and size as drawing, so line metrics match what is
		// drawn.
		paint.setTypeface(typeface);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
	}

}

package com.garvonix.ui.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.garvonix.android.views.EnhancedTextView;

/**
 * Replaces the spanned text with a view that is measured and drawn onto the text's canvas.
 */
public class TokenViewSpan<T>
extends ReplacementSpan {

	public final T tokenValue;
	public final View container;
	/**
	 * The view which is drawn on the spannable's surface
	 */
	public final EnhancedTextView view;
	/**
	 * The last drawing offset
	 */
	public final Point drawOffset;

	private final Rect currentDrawingRect;

	public TokenViewSpan(EnhancedTextView view, View container, T tokenValue) {
		this.view = view;
		this.tokenValue = tokenValue;
		this.container = container;
		drawOffset = new Point();
		currentDrawingRect = new Rect();
	}

	private void prepView() {
		// The width is capped at the container's width minus its padding, so a token is never
		// wider than the text area.
		int wSpec = View.MeasureSpec.makeMeasureSpec(container.getWidth() - container.getPaddingLeft() - container.getPaddingRight(), View.MeasureSpec.AT_MOST);
		int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(wSpec, hSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
					 int top, int y, int bottom, Paint paint) {
		// The view is re-measured on every draw and size query, so it follows the container's
		// current width.
		prepView();
		canvas.save();
		canvas.translate(x, top);
		view.draw(canvas);
		canvas.restore();
		// Records where the view was last drawn. Until the first draw, the offset is (0,0).
		drawOffset.set((int) x, top);
	}

	/**
	 * Get the rect of the span measured against the parent spanned textview
	 */
	public Rect getDrawingRect() {
		// The same Rect is reused, so the returned instance is overwritten by the next call.
		view.getDrawingRect(currentDrawingRect);
		currentDrawingRect.offset(drawOffset.x, drawOffset.y);
		return currentDrawingRect;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		prepView();
		if (fm != null) {
			/**
			 * Adjust the ascent/descent to vertically center the text with the token background
			 */
			int extraVerticalSpacing = view.getMeasuredHeight() - (fm.bottom - fm.top);
			int topVerticalAdjustment = extraVerticalSpacing / 2;
			fm.top -= topVerticalAdjustment;
			fm.ascent -= topVerticalAdjustment;
			fm.bottom += extraVerticalSpacing - topVerticalAdjustment;
			fm.descent += extraVerticalSpacing - topVerticalAdjustment;
		}
		// The view was laid out starting at 0, so its right edge equals its measured width.
		return view.getRight();

	}

	/**
	 * Is this token in a selected state
	 */
	public boolean isSelected() {
		return view.isSelected();
	}

	/**
	 * Sets the selection state of this token
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		view.setSelected(selected);
	}

}

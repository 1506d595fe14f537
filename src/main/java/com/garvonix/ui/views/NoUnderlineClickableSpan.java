/*
 * A ClickableSpan that draws its text without the usual underline. On click it calls either a
 * typed listener with the data stored at construction or a plain View listener, depending on which
 * constructor was used.
 */
package com.garvonix.ui.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.garvonix.ui.listeners.OnLinkSpanClickedListener;

public class NoUnderlineClickableSpan<T> extends ClickableSpan {
    private View.OnClickListener viewClickListener;
    private OnLinkSpanClickedListener<T> spanClickedListener;
    private T data;

    public NoUnderlineClickableSpan(View.OnClickListener listener) {
        viewClickListener = listener;
    }

    public NoUnderlineClickableSpan(OnLinkSpanClickedListener<T> listener, T data) {
        spanClickedListener = listener;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // The typed listener takes precedence. Each constructor sets only one listener, so if that
        // one is null a click does nothing.
        if(spanClickedListener != null) {
            spanClickedListener.onClick(data);
        } else if(viewClickListener != null) {
            viewClickListener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) { //remove default underline from links
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}

/*
 * A View with no drawing or state of its own; its constructors pass the context, XML attributes
 * and default style attribute straight to View, so it can be created in code or inflated from a
 * layout.
 */
package com.garvonix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Page indicator shown under a paged RecyclerView.
 */
public class RecyclerPageIndicatorView extends View {

  public RecyclerPageIndicatorView(Context context) {
    super(context);
  }

  public RecyclerPageIndicatorView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public RecyclerPageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}

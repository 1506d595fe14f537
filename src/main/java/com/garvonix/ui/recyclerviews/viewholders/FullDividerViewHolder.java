/*
 * Holds a divider row whose whole look comes from its inflated layout; onBind does nothing because
 * nothing in it varies per item.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.FullDividerWrapper;

public class FullDividerViewHolder extends BaseViewHolder<FullDividerWrapper> {

  public FullDividerViewHolder(View inflate) {
    super(inflate);
  }

  @Override
  public void onBind(FullDividerWrapper itemViewModel) {
    //no-op
  }
}

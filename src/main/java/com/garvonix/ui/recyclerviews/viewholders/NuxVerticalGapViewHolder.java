/*
 * Binds a spacer row whose height varies per item. The wrapper's gap value is resolved through
 * ResUtil.getDimension, truncated to int, and used as the row's minimum height.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxVerticalGapWrapper;
import com.garvonix.utils.ResUtil;

public class NuxVerticalGapViewHolder extends BaseViewHolder<NuxVerticalGapWrapper> {

  public NuxVerticalGapViewHolder(View view) {
    super(view);
  }

  @Override
  public void onBind(NuxVerticalGapWrapper itemViewModel) {
    itemView.setMinimumHeight((int) ResUtil.getDimension(itemViewModel.getVerticalGapHeight()));
  }
}

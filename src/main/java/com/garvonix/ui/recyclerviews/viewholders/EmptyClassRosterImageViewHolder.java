/*
 * Holds a row whose inflated layout needs no data; onBind does nothing, so every bind, including
 * after recycling, leaves the view exactly as inflated.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.EmptyClassRosterImageWrapper;

public class EmptyClassRosterImageViewHolder extends BaseViewHolder<EmptyClassRosterImageWrapper> {

  public EmptyClassRosterImageViewHolder(View inflated) {
    super(inflated);
  }

  @Override
  public void onBind(EmptyClassRosterImageWrapper itemViewModel) {
    //no-op
  }
}

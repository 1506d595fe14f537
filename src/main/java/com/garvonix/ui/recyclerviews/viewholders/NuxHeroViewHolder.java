/*
 * Binds a hero row showing an introduction's title, message and call-to-action text. The wrapper
 * sets whether the button is enabled, and a click sends the introduction to the wrapper's
 * listener. The row's minimum height is fixed once when the holder is built, not on each bind.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.NuxScript;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxHeroWrapper;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

public class NuxHeroViewHolder extends BaseViewHolder<NuxHeroWrapper> {

  private final EnhancedTextView system;
  private final EnhancedTextView header;
  private final EnhancedTextView cta;

  public NuxHeroViewHolder(View view, int desiredHeightInPx) {
    super(view);
    // Set in the constructor because the height stays the same across every bind of this holder;
    // content can still make the row taller than this minimum.
    view.setMinimumHeight(desiredHeightInPx);

    system = ViewFinder.byId(view, R.id.system);
    header = ViewFinder.byId(view, R.id.header);
    cta = ViewFinder.byId(view, R.id.cta);
  }

  @Override
  public void onBind(final NuxHeroWrapper itemViewModel) {
    ViewUtils.setTextIfNonEmpty(system, itemViewModel.getNuxIntroduction().getTitle());
    ViewUtils.setTextIfNonEmpty(header, itemViewModel.getNuxIntroduction().getMessage());
    ViewUtils.setTextIfNonEmpty(cta, itemViewModel.getNuxIntroduction().getCta());

    cta.setEnabled(itemViewModel.isCtaEnabled());
    final OnItemClickListener<NuxScript.NuxIntroduction> listener = itemViewModel.getIntroductionListener();
    cta.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // getNuxIntroduction() is read at click time from the wrapper captured at bind, and the
        // listener must be non-null. A disabled button does not deliver clicks.
        listener.onItemClick(itemViewModel.getNuxIntroduction());
      }
    });

  }
}

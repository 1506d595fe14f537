/*
 * Binds a step's call-to-action button in one of two states chosen by the wrapper. Enabled, it
 * shows the step's cta text and a click passes the step to the wrapper's listener. Disabled, it
 * shows the confirmed text.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.NuxScript;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxStepCtaWrapper;
import com.garvonix.utils.ViewFinder;

public class NuxStepCtaViewHolder extends BaseViewHolder<NuxStepCtaWrapper> {
  private final EnhancedTextView cta;

  public NuxStepCtaViewHolder(View view) {
    super(view);
    cta = ViewFinder.byId(view, R.id.cta);
  }

  @Override
  public void onBind(NuxStepCtaWrapper itemViewModel) {
    final NuxScript.NuxStep step = itemViewModel.getNuxStep();

    if (itemViewModel.isCtaEnabled()) {
      cta.setEnabled(true);
      cta.setText(step.getCta());
      // The listener is captured together with the step bound now, so a click reports this row's
      // step.
      final OnItemClickListener<NuxScript.NuxStep> listener = itemViewModel.getNuxCtaClickListener();
      cta.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onItemClick(step);
        }
      });
    } else {
      // Disabling the button is what stops clicks in this state, since a listener attached during
      // an earlier enabled bind stays on the view.
      cta.setEnabled(false);
      cta.setText(step.getCtaConfirmed());

    }

  }
}

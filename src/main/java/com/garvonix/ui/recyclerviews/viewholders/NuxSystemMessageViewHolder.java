/*
 * Binds a system-message row by putting the confirmation text of the wrapper's step into its
 * single body view; the step must be non-null.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxSystemMessageWrapper;
import com.garvonix.utils.ViewFinder;

public class NuxSystemMessageViewHolder extends BaseViewHolder<NuxSystemMessageWrapper> {

  private final EnhancedTextView messageBody;

  public NuxSystemMessageViewHolder(View view) {
    super(view);
    messageBody = ViewFinder.byId(view, R.id.chat_message_body);
  }

  @Override
  public void onBind(NuxSystemMessageWrapper itemViewModel) {
    messageBody.setText(itemViewModel.getNuxStep().getConfirmation());
  }
}

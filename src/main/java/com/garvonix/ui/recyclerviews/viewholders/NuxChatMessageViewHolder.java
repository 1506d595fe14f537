/*
 * Binds a scripted chat-message row. The step's description fills the message body and its
 * instruction fills a second line, both trimmed, while the sender name comes from the wrapper.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.NuxScript;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.NuxStepChatMessageWrapper;
import com.garvonix.utils.ViewFinder;

public class NuxChatMessageViewHolder extends BaseViewHolder<NuxStepChatMessageWrapper> {

  private final EnhancedTextView messageBody;
  private final EnhancedTextView instructionBody;
  private final EnhancedTextView senderNameView;
  private final SimpleDraweeView avatar;

  public NuxChatMessageViewHolder(View view) {
    super(view);
    messageBody = ViewFinder.byId(itemView, R.id.message_body);
    instructionBody = ViewFinder.byId(itemView, R.id.instruction_body);
    senderNameView = ViewFinder.byId(itemView, R.id.message_sender);
    avatar = ViewFinder.byId(itemView, R.id.sender_avatar);
  }

  @Override
  public void onBind(NuxStepChatMessageWrapper itemViewModel) {
    NuxScript.NuxStep step = itemViewModel.getNuxStep();

    // getDescription() and getInstruction() must both be non-null, since trim is called on them
    // directly.
    messageBody.setText(step.getDescription().trim());
    instructionBody.setText(step.getInstruction().trim());

    senderNameView.setText(itemViewModel.getSenderName());

  }
}

/*
 * Shows a system chat message. On bind it sets the top padding from the previous message's type,
 * writes the message's spanned body, and sends intents raised by tapped links to the wrapper's
 * chat click listener. animateAdd is a separate fade-in that callers can run when the row is newly
 * added.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.garvonix.R;
import com.garvonix.model.ChatMessage;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;
import com.garvonix.ui.listeners.LinkHandler;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;
import com.garvonix.ui.views.LinkInterceptionTextView;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

public class SystemMessageViewHolder extends BaseViewHolder<ChatMessageWrapper> {

    public final LinkInterceptionTextView messageBodyView;
    /**
     * Replaced on each bind; the link handler reads this field when a link is tapped, so it uses
     * the listener from the latest bind.
     */
    private ChatMessageItemClickListener chatMessageClickListener;

    public SystemMessageViewHolder(View itemView) {
        super(itemView);
        messageBodyView = ViewFinder.byId(itemView, R.id.chat_message_body);
    }

    @Override
    public void onBind(ChatMessageWrapper wrapper) {

        // Wrappers
        chatMessageClickListener = wrapper.getChatMessageClickListener();
        ChatMessage previousMessage = wrapper.getPreviousMessage();


        // Consecutive system messages sit flush, while any other predecessor, or none, gets a gap.
        // The 20dp value is scaled by display density and truncated, e.g. density 2.625 gives
        // 52.5, which is cast to 52 px.
        if (previousMessage != null && previousMessage.getType().equals("system")) {
            // Remove top padding
            itemView.setPadding(itemView.getPaddingLeft(), 0, itemView.getPaddingRight(), itemView.getPaddingBottom());
        } else {
            // Add 20dp top padding
            itemView.setPadding(itemView.getPaddingLeft(), (int)(20 * ResUtil.getResources().getDisplayMetrics().density), itemView.getPaddingRight(), itemView.getPaddingBottom());
        }

        // Text

        ChatMessage message = wrapper.getMessage();
        assert message != null;
        SpannableString spannedBody = message.getSpannedBodyForView(messageBodyView);
        messageBodyView.setText(spannedBody);
        messageBodyView.setLinkHandler(new LinkHandler() {
            @Override
            public void onIntentFromLink(@NonNull Intent intent) {
                chatMessageClickListener.closeAndShow(intent);
            }

            @Override
            public void onLinkHandled(String link) {
                // Nothing to do: the intent above carries the link.
            }
        });
    }

    public void animateAdd() {
        // Alpha is set to zero first so the row stays hidden during the 300 ms start delay instead
        // of showing fully and then jumping to transparent. The fade then runs for 250 ms and ends
        // 550 ms after the call.
        itemView.setAlpha(0f);
        Animator headerAnimator = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 1f);
        headerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        headerAnimator.setStartDelay(300);
        headerAnimator.setDuration(250);
        headerAnimator.start();
    }
}

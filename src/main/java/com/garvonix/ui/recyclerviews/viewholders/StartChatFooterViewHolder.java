/*
 * A footer row whose only job is a clickable link; the click listener comes from the constructor
 * and nothing is bound per item.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.StartChatFooterWrapper;
import com.garvonix.utils.ViewFinder;

public class StartChatFooterViewHolder extends BaseViewHolder<StartChatFooterWrapper> {
    private final EnhancedTextView clickableText;

    public StartChatFooterViewHolder(View v, @NonNull final OnItemClickListener<Integer> linkClickListener) {
        super(v);
        clickableText = ViewFinder.byId(v, R.id.chat_start_footer_link);
        clickableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's id is passed, so the listener receives
                // R.id.chat_start_footer_link autoboxed to Integer rather than an adapter
                // position.
                linkClickListener.onItemClick(view.getId());
            }
        });
    }

    @Override
    public void onBind(StartChatFooterWrapper data) {
        // I'm just clickable text - nothing else is bound to me.
    }
}

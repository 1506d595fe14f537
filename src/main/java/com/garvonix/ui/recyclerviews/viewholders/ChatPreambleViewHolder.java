/*
 * Shows the chat preamble row: the item view gets a minimum height once at construction, and each
 * bind sets a title parsed as HTML and a plain subtitle, both taken from the list data wrapper.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagesListDataWrapper;
import com.garvonix.utils.ViewFinder;

public class ChatPreambleViewHolder extends BaseViewHolder<ChatMessagesListDataWrapper> {
    final TextView heroText;
    final TextView heroSubText;

    public ChatPreambleViewHolder(View itemView, int minHeight) {
        super(itemView);

        itemView.setMinimumHeight(minHeight);

        heroText = ViewFinder.byId(itemView, R.id.preamble_h2);
        heroSubText = ViewFinder.byId(itemView, R.id.preamble_body);
    }

    @Override
    public void onBind(ChatMessagesListDataWrapper itemViewModel) {
        // Html.fromHtml turns markup in the title into styled text; the subtitle is shown as
        // given.
        heroText.setText(Html.fromHtml(itemViewModel.getPreambleTitle()));
        heroSubText.setText(itemViewModel.getPreambleSubtitle());
    }
}

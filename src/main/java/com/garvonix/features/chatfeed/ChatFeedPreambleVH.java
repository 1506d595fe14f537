/*
 * Shows the top row of a chat feed, stretched to at least the minimum height it is given. On each
 * bind it fills the title, and the subtitle when one exists, from the row's ChatFeedDataWrapper.
 */
package com.garvonix.features.chatfeed;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.utils.ViewFinder;

/**
 * View holder for the hero view at the top of the chat feed.
 */
public class ChatFeedPreambleVH extends BaseViewHolder<ChatFeedDataWrapper> {
    private final TextView heroText;
    private final TextView heroSubText;

    public ChatFeedPreambleVH(View itemView, int minHeight) {
        super(itemView);
        itemView.setMinimumHeight(minHeight);
        heroText = (TextView) ViewFinder.byId(itemView, R.id.hero_text_top);
        heroSubText = (TextView) ViewFinder.byId(itemView, R.id.hero_subtext);
    }

    @Override
    public void onBind(ChatFeedDataWrapper data) {
        // The title is parsed as HTML so its markup renders as styled text, while the subtitle is
        // set as plain text.
        heroText.setText(Html.fromHtml(data.getPreambleTitle()));
        if (data.getPreambleSubtitle() != null) {
            heroSubText.setText(data.getPreambleSubtitle());
            heroSubText.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row without a subtitle reserves no space for it.
            heroSubText.setVisibility(View.GONE);
        }
    }
}

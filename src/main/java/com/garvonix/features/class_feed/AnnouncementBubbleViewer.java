/*
 * View contract for an announcement bubble. It adds to AnnouncementViewer the header, footer,
 * bubble direction and reaction calls that AnnouncementBubblePresenter makes.
 */
package com.garvonix.features.class_feed;

import com.garvonix.models.Reaction;
import com.garvonix.models.ReactionSummary;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;
import com.garvonix.ui.viewers.AnnouncementViewer;

import java.util.List;

public interface AnnouncementBubbleViewer extends AnnouncementViewer {
    /**
     * The presenter passes the group's canPost value as canRemind.
     */
    void setAnnouncementHeader(String avatarUrl, CharSequence className, boolean canRemind, boolean hasReactions);

    void hideFooter();

    void setTranslationFooter();

    void refreshBackgrounds();

    void setMessageDirection(ChatMessageBubbleVH.MessageDirection direction);

    void openReactionsMenu(int anchorViewId);

    /**
     * The presenter passes null when reactions are disabled or the announcement has none.
     */
    void showMessageReactions(List<Reaction> reactions);

    void showReactionSummary(ReactionSummary reactionSummary);

    /**
     * The presenter shows the bar when reactions exist, or on the last received announcement.
     */
    void showReactionsBar(boolean show);

    void addReaction(String reactionName);

    void removeReaction(String reactionName);
}

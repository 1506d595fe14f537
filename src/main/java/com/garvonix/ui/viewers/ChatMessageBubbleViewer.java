/*
 * View contract for one chat message bubble: sender avatar and name, body text, attachment,
 * delivery status, reactions, links with an expandable preview, an announcement header and
 * translation. Some parts pair a show call with an explicit hide call, such as the attachment and
 * the link expansion section. Others take boolean flags instead, such as the avatar, sender name,
 * delivery and reactions bar.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.ColorRes;

import com.garvonix.models.AnnouncementHeaderCta;
import com.garvonix.models.ContactabilityState;
import com.garvonix.models.FileInfo;
import com.garvonix.models.RDTextAttribute;
import com.garvonix.models.Reaction;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;

import java.util.ArrayList;
import java.util.List;

public interface ChatMessageBubbleViewer {
    /**
     * shouldShowAvatar decides visibility, and the contactability state and picture URL travel
     * with the user summary.
     */
    void showSenderAvatar(
            RelatedUserSummary relatedUserSummary,
            boolean shouldShowAvatar,
            ContactabilityState contactabilityState,
            String profilePictureUrl
    );

    void hideHeader();

    void hideFooter();

    /**
     * Direction uses the enum nested in the bubble view holder.
     */
    void setMessageDirection(ChatMessageBubbleVH.MessageDirection direction);

    void setMessageBody(CharSequence text);

    /**
     * The colours are resource ids, not resolved colour values, and isAnnouncement marks
     * announcement styling.
     */
    void setMessageBodyWhite(CharSequence text, @ColorRes int textColor, @ColorRes int linkColor, boolean isAnnouncement);

    void setAttachment(FileInfo fileInfo);

    void hideAttachment();

    /**
     * iconRes is an int resource, and isRetryable flags a delivery that can be retried.
     */
    void showDelivery(String deliveryText, int iconRes, boolean shouldShowDelivery, boolean isRetryable);

    void showSenderName(String senderName, boolean shouldShowSenderName);

    void showMessageReactions(List<Reaction> reactions);

    void refreshBackgrounds();

    /**
     * stackedTop and stackedBottom are independent flags for the bubble's place in its stack.
     */
    void setMessageStack(boolean stackedTop, boolean stackedBottom);

    void setLinks(ArrayList<RDTextAttribute> links);

    void hideLinkExpansionSection();

    /**
     * Takes the id of the view the menu opens from.
     */
    void openReactionsMenu(int viewId);

    void addReaction(String emoji);

    void removeReaction(String emoji);

    /**
     * The two flags are independent, so the reactions bar and the inline menu can be shown
     * together, alone, or not at all.
     */
    void showReactionsBarOrInlineMenu(boolean showReactionsBar, boolean showInlineMenu);

    /**
     * sentCount and isUrgent come with the title and call-to-action, so the header is built in a
     * single call.
     */
    void setAnnouncementHeader(
            String senderAvatarUrl,
            CharSequence title,
            AnnouncementHeaderCta cta,
            int sentCount,
            boolean isUrgent);

    void openInWebView(String url);

    /**
     * isLoading shows the link preview's progress view.
     */
    void showLinkExpansionSection(String redirectUrl, String title, String subtitle, String imageUrl, boolean isLoading);

    void showTranslatedMessage(String translatedMessage);

    /**
     * The translate state is a plain int.
     */
    void setTranslateButtonState(int translateState);
    void showOriginalMessage();

    /**
     * Together with showTranslatedMessage and showOriginalMessage, this switches between the
     * translated and the original text.
     */
    void showSeeTranslation(boolean showSeeTranslation);

    void setTranslationFooter();
}

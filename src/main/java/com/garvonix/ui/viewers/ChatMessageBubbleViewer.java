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
    void showSenderAvatar(
            RelatedUserSummary relatedUserSummary,
            boolean isTeacher,
            ContactabilityState contactabilityState,
            String dateOrDeliveryText
    );

    void hideHeader();

    void hideFooter();

    void setMessageDirection(ChatMessageBubbleVH.MessageDirection direction);

    void setMessageBody(CharSequence text);

    /**
     * The color arguments are color resource ids, not resolved color ints.
     */
    void setMessageBodyWhite(CharSequence text, @ColorRes int textColor, @ColorRes int linkColor, boolean isAnnouncement);

    void setAttachment(FileInfo fileInfo);

    void hideAttachment();

    void showDelivery(String deliveryText, int textColorResId, boolean showIcon, boolean showPing);

    void showSenderName(String senderName, boolean isTeacher);

    void showMessageReactions(List<Reaction> reactions);

    void refreshBackgrounds();

    /**
     * isSpacingPostTypeChange and isStacked are independent flags for the bubble's spacing and
     * stacking.
     */
    void setMessageStack(boolean isSpacingPostTypeChange, boolean isStacked);

    void setLinks(ArrayList<RDTextAttribute> links);

    void hideLinkExpansionSection();

    void openReactionsMenu(int position);

    /**
     * Reactions are added and removed by their emoji string.
     */
    void addReaction(String emoji);

    void removeReaction(String emoji);

    /**
     * The flags for the reactions bar and the inline menu are set together in one call.
     */
    void showReactionsBarOrInlineMenu(boolean showReactionsBar, boolean showReactionsMenu);

    void setAnnouncementHeader(
            String previewText,
            CharSequence gradeScaleRubric,
            AnnouncementHeaderCta cta,
            int announcementType,
            boolean useWhiteSpacing);

    void openInWebView(String url);

    /**
     * isGrey picks the grey variant of the link preview.
     */
    void showLinkExpansionSection(String headline, String previewText, String targetUrl, String faviconUrl, boolean isGrey);

    void showTranslatedMessage(String translatedMessage);

    /**
     * translateState is a plain int code, not an enum.
     */
    void setTranslateButtonState(int translateState);
    void showOriginalMessage();

    void showSeeTranslation(boolean showSeeTranslation);

    void setTranslationFooter();
}

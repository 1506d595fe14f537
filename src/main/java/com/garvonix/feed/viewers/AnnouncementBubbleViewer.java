/*
 * Declares what a view showing one announcement bubble must support. Most calls fill in its parts:
 * header, sender, body, attachment, link preview, translation footer and reactions. The rest hand
 * user actions or navigation requests onward: details, menus, links, intents and the reaction
 * summary.
 */
package com.garvonix.feed.viewers;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.garvonix.models.Announcement;
import com.garvonix.models.AnnouncementHeaderCta;
import com.garvonix.models.ContactabilityState;
import com.garvonix.models.FileInfo;
import com.garvonix.models.Reaction;
import com.garvonix.models.ReactionSummary;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;

import java.util.Date;
import java.util.List;

public interface AnnouncementBubbleViewer {

  void showAttachment(FileInfo fileInfo, Date date);

  /**
   * The inProgress flag drives the preview's progress indicator, and a url that is empty or null
   * leaves the preview without a click listener in ClassFeedAnnouncementBubbleVH.
   */
  void showLinkExpansionSection(String url, String title, String summary, String imageUrl, boolean inProgress);

  void hideAttachment();

  void hideFooter();

  void hideLinkExpansionSection();

  void showOriginalMessage(boolean showOriginal);

  void setBodyText(String bodyText);

  void setSenderName(String senderName);

  void addReaction(String reactionName);

  void removeReaction(String reactionName);

  void refreshBackgrounds();

  void showMessageReactions(List<Reaction> reactions);

  void showReactionsBar(boolean show);

  /**
   * In ClassFeedAnnouncementBubbleVH an urgent header shows a fixed urgent icon and does not load
   * avatarUrl.
   */
  void setAnnouncementHeader(String avatarUrl, CharSequence groupName, AnnouncementHeaderCta announcementHeaderCta, boolean isUrgent);

  /**
   * The state takes TranslateMessageButton values such as ORIGINAL.
   */
  void setTranslateButtonState(int state);

  void showSeeTranslation(boolean show);

  void showTranslatedMessage(String translatedText, boolean isTranslationValid);

  void showLongClickOptions(String senderName, String messageTimeString, String messageBody);

  void setMessageDirection(ChatMessageBubbleVH.MessageDirection direction);

  void openInWebView(String url);

  /**
   * The picture, the initials and the colour may be null.
   */
  void setAvatar(
      @Nullable String pictureUrl,
      @Nullable String initials,
      @Nullable String color,
      boolean showChevronOnAvatar,
      ContactabilityState contactabilityState);

  void setTranslationFooter();

  void goToAnnouncementDetail(Announcement announcement);

  void showScheduledMessageOptionsMenu(Announcement announcement);

  void closeAndShow(Intent intent);

  /**
   * The id is looked up within the item view, and the view found anchors the reactions menu.
   */
  void openReactionsMenu(int addReactionViewId);

  void showReactionSummary(ReactionSummary reactionSummary);
}

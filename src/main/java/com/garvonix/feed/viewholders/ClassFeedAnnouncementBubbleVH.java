/*
 * Shows one class-feed announcement as a chat-style message bubble in a list and serves as the
 * AnnouncementBubbleViewer for a ClassFeedBubblePresenter. onBind stores the presenter, binds this
 * holder to it and routes body and link clicks to it. The presenter then calls the viewer methods
 * to fill in the header, avatar, body, attachment, link preview, translation footer and reactions
 * bar. Reaction, translation and header actions go back to the presenter. Navigation, long-click
 * options and summaries go to the AnnouncementCardClickListener passed at construction.
 * unbindPresenter detaches and cleans up the presenter, and clears the field so the holder can be
 * bound to another message.
 */
package com.garvonix.feed.viewholders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.reactions.ReactionsBar;
import com.garvonix.feed.presenters.ClassFeedBubblePresenter;
import com.garvonix.feed.viewers.AnnouncementBubbleViewer;
import com.garvonix.models.Announcement;
import com.garvonix.models.AnnouncementHeaderCta;
import com.garvonix.models.AvailableReaction;
import com.garvonix.models.ContactabilityState;
import com.garvonix.models.FileInfo;
import com.garvonix.models.Reaction;
import com.garvonix.models.ReactionSummary;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.listeners.AnnouncementCardClickListener;
import com.garvonix.ui.listeners.LinkHandler;
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH;
import com.garvonix.ui.recyclerviews.viewholders.UnbindablePresenter;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.ui.views.LinkExpansionView;
import com.garvonix.ui.views.MessageBubbleView;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.ui.views.attachments.AttachmentViewFactory;
import com.garvonix.ui.views.attachments.BaseAttachmentView;
import com.garvonix.utils.IntentUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.Date;
import java.util.List;

public class ClassFeedAnnouncementBubbleVH extends BaseViewHolder<ClassFeedBubblePresenter>
    implements AnnouncementBubbleViewer, UnbindablePresenter {

  /**
   * Set by onBind and cleared by unbindPresenter; methods that forward to it without a check need
   * a bound presenter.
   */
  private ClassFeedBubblePresenter presenter;
  private MessageBubbleView messageBubbleView;
  private EnhancedTextView headerSubTitleView;
  private EnhancedTextView messageSenderNameView;
  private ContactabilityImageView senderAvatarView;
  /**
   * Inflated on the first setAnnouncementHeader call and then reused when the holder is bound to
   * another message.
   */
  private View header;
  private View headerUrgentView;
  private Context context;
  private AnnouncementCardClickListener announcementClickListener;
  /**
   * Stays null until setAnnouncementHeader has looked it up in the header.
   */
  @Nullable private ImageView headerAvatarView;
  @Nullable private TextView headerTitleView;
  /**
   * Built once in the constructor from the footer layout, so the translation methods can use it
   * before any header exists.
   */
  @Nullable private TranslateMessageButton footerText;
  /**
   * Fixed per holder; shows the header options icon only when true.
   */
  private boolean isScheduledMessages;
  private ReactionsBar reactionsBarView;

  public ClassFeedAnnouncementBubbleVH(View itemView, @NonNull AnnouncementCardClickListener announcementClickListener, boolean isScheduledMessages) {
    super(itemView);
    context = itemView.getContext();

    this.announcementClickListener = announcementClickListener;
    this.isScheduledMessages = isScheduledMessages;

    messageBubbleView = ViewFinder.byId(itemView, R.id.messageBubble);
    messageSenderNameView = ViewFinder.byId(itemView, R.id.senderName);
    senderAvatarView = ViewFinder.byId(itemView, R.id.senderAvatar);
    // The cast relies on the translate footer layout having a TranslateMessageButton as its root.
    footerText = (TranslateMessageButton) messageBubbleView.setFooterLayout(R.layout.chat_message_bubble_translate_footer);
    reactionsBarView = ViewFinder.byId(itemView, R.id.reactionsBarView);
  }

  @Override
  public void addReaction(String reactionName) {
    presenter.onAddReaction(reactionName);
  }

  @Override
  public void closeAndShow(Intent intent) {
    announcementClickListener.closeAndShow(intent);
  }

  @Override
  public void goToAnnouncementDetail(Announcement announcement) {
    announcementClickListener.onSentAnnouncementClick(announcement);
  }

  @Override
  public void hideAttachment() {
    messageBubbleView.showAttachment(false);
  }

  @Override
  public void hideFooter() {
    messageBubbleView.showFooter(false);
  }

  @Override
  public void hideLinkExpansionSection() {
    messageBubbleView.showLinkPreview(false);
  }

  @Override
  public void openInWebView(String url) {
    IntentUtils.attemptLinkIntercept(context, url);
  }

  @Override
  public void openReactionsMenu(int addReactionViewId) {
    // The id is resolved across the whole item view, so the anchor may lie outside the reactions
    // bar.
    View view = itemView.findViewById(addReactionViewId);
    reactionsBarView.openReactionsMenu(view);
  }

  @Override
  public void refreshBackgrounds() {
    messageBubbleView.refreshBackgrounds();
  }

  @Override
  public void removeReaction(String reactionName) {
    presenter.onRemoveReaction(reactionName);
  }

  @Override
  public void setAnnouncementHeader(String avatarUrl, CharSequence groupName, AnnouncementHeaderCta announcementHeaderCta, boolean isUrgent) {
    // A null check makes the header inflate only once per holder; the lookups below run again on
    // every call.
    if (header == null) {
      header = messageBubbleView.setHeaderLayout(R.layout.chat_message_bubble_announcement_header, true);
    }

    headerAvatarView = ViewFinder.byId(header, R.id.groupAvatarView);
    headerTitleView = ViewFinder.byId(header, R.id.title);
    headerSubTitleView = ViewFinder.byId(header, R.id.subtitle);
    headerUrgentView = ViewFinder.byId(header, R.id.urgentBar);
    ImageView chevronView = ViewFinder.byId(header, R.id.chevron);

    // Each call replaces the previous listener. The listener reads the presenter field when
    // clicked, so a click after unbindPresenter does nothing.
    header.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (presenter != null) {
          // A tap event is sent only when a call to action is showing, and its label is the
          // subtitle text.
          if (!TextUtils.isEmpty(headerSubTitleView.getText())) {
            RemindEventHelper.sendTapEvent("announcement", headerSubTitleView.getText().toString());
          }
          presenter.onAnnouncementHeaderClicked();
        }
      }
    });

    headerTitleView.setText(groupName);
    // DELIVERY_SUMMARY maps to the delivery summary text and REACTION_SUMMARY to the reactions
    // text. Any other value, including null, clears the subtitle.
    if (announcementHeaderCta == AnnouncementHeaderCta.DELIVERY_SUMMARY) {
      headerSubTitleView.setText(ResourcesWrapper.get().getString(R.string.see_delivery_summary));
    } else if (announcementHeaderCta == AnnouncementHeaderCta.REACTION_SUMMARY) {
      headerSubTitleView.setText(ResourcesWrapper.get().getString(R.string.see_reactions));
    } else {
      headerSubTitleView.setText(null);
    }
    // The subtitle and the chevron are shown or hidden together, both based on whether the
    // subtitle has text.
    headerSubTitleView.setVisibility(!TextUtils.isEmpty(headerSubTitleView.getText()) ? View.VISIBLE : View.GONE);
    chevronView.setVisibility(!TextUtils.isEmpty(headerSubTitleView.getText()) ? View.VISIBLE : View.GONE);

    ImageView ivOptions = ViewFinder.byId(header, R.id.ivOptions);
    // Only holders built for scheduled messages show the options icon.
    ivOptions.setVisibility(isScheduledMessages ? View.VISIBLE : View.GONE);

    // An urgent message swaps the group avatar for a fixed urgent icon and shows the urgent bar.
    // Otherwise the avatar image is loaded from avatarUrl.
    if (isUrgent) {
      headerUrgentView.setVisibility(View.VISIBLE);
      headerAvatarView.setImageResource(R.drawable.ic_urgent_circle);
    } else {
      headerUrgentView.setVisibility(View.GONE);
      ImageViewExtensionsKt.load(headerAvatarView, avatarUrl);
    }
  }

  @Override
  public void setAvatar(
      @Nullable String pictureUrl,
      @Nullable String initials,
      @Nullable String color,
      boolean showChevronOnAvatar,
      ContactabilityState contactabilityState) {
    // When the chevron is requested, the sender avatar is hidden and no picture is loaded. The
    // initials, colour and contactability state are then ignored.
    if (showChevronOnAvatar) {
      senderAvatarView.setVisibility(View.GONE);
    } else {
      ViewUtils.setUserPic(
          context,
          senderAvatarView,
          initials,
          color,
          R.style.ChatMessageSender,
          pictureUrl,
          contactabilityState);
      senderAvatarView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void setBodyText(String bodyText) {
    messageBubbleView.setMessageBody(bodyText);
  }

  @Override
  public void setMessageDirection(ChatMessageBubbleVH.MessageDirection direction) {
    // Only OUTGOING is drawn on the right; every other direction falls to the left.
    switch (direction) {
      case OUTGOING:
        messageBubbleView.setMessageRight();
        break;
      default:
        messageBubbleView.setMessageLeft();
        break;
    }
    // The reactions bar gets the same direction so it lines up with the bubble.
    reactionsBarView.setMessageDirection(direction);
  }

  @Override
  public void setSenderName(String senderName) {
    // A null or empty name hides the label rather than showing blank text.
    if (!TextUtils.isEmpty(senderName)) {
      messageSenderNameView.setVisibility(View.VISIBLE);
      messageSenderNameView.setText(senderName);
    } else {
      messageSenderNameView.setVisibility(View.GONE);
    }
    // The content description is set even when the name is empty, which also clears a description
    // left by a previous message.
    senderAvatarView.setContentDescription(senderName);
  }

  @Override
  public void setTranslateButtonState(int state) {
    footerText.setState(state);
  }

  @Override
  public void setTranslationFooter() {
    messageBubbleView.showFooter(true);
    // The listener is reinstalled on each call and reads the presenter field at click time.
    footerText.setOnTranslateClickListener(
        new TranslateMessageButton.OnTranslateClickListener() {
          @Override
          public void onShowOriginalClick() {
            presenter.onShowOriginalClicked();
          }

          @Override
          public void onShowTranslationClick() {
            presenter.onShowTranslationClicked();
          }
        });
    // The state is reset to ORIGINAL every time, so a reused holder does not carry the last message's
    // translate state.
    setTranslateButtonState(TranslateMessageButton.ORIGINAL);
  }

  @Override
  public void showAttachment(FileInfo fileInfo, Date sentTime) {
    Context context = itemView.getContext();
    // A new attachment view is built by the factory on every call and replaces the one shown in
    // the bubble.
    BaseAttachmentView view = AttachmentViewFactory.getAttachmentViewFor(context, fileInfo);
    messageBubbleView.setAttachmentView(view, true);
  }

  @Override
  public void showLinkExpansionSection(
      final String url,
      String title,
      String summary,
      String imageUrl,
      boolean inProgress
  ) {
    // The link preview view is created once and then reused; every field below is overwritten so
    // nothing is carried over from a previous message.
    if (messageBubbleView.getLinkExpansionView() == null) {
      messageBubbleView.setLinkExpansionView(new LinkExpansionView(context), true);
    }
    LinkExpansionView linkExpansionView = messageBubbleView.getLinkExpansionView();
    linkExpansionView.setTitleText(title);
    linkExpansionView.setDescriptionText(summary);
    linkExpansionView.setImageUri(imageUrl);
    linkExpansionView.setProgressView(inProgress);

    // Clicks reach the presenter only when there is a url to hand to it. Otherwise the listener
    // is cleared.
    if (!TextUtils.isEmpty(url)) {
      linkExpansionView.setListener(
          () -> forwardLinkClick(url));
    } else {
      linkExpansionView.setListener(null);
    }

    messageBubbleView.showLinkPreview(true);
  }

  @Override
  public void showLongClickOptions(String senderName, String messageTimeString, String messageBody) {
    announcementClickListener.onMessageLongClick(senderName, messageTimeString, messageBody);
  }

  @Override
  public void showMessageReactions(List<Reaction> reactions) {
    reactionsBarView.setCurrentReactions(reactions);
  }

  @Override
  public void showOriginalMessage(boolean showOriginalMessage) {
    messageBubbleView.showOriginal();
  }

  @Override
  public void showReactionSummary(ReactionSummary reactionSummary) {
    announcementClickListener.showReactionSummary(reactionSummary);
  }

  @Override
  public void showReactionsBar(boolean show) {
    reactionsBarView.setVisibility(show ? View.VISIBLE : View.GONE);
    // The listener is installed whether the bar is shown or hidden, and each call replaces the
    // previous one.
    reactionsBarView.setListener(new ReactionsBar.ReactionsBarClickListener() {
      @Override
      public void onAddReaction(AvailableReaction reactionName) {
        // Only the reaction's name goes to the presenter, the same form that addReaction passes
        // on.
        presenter.onAddReaction(reactionName.getName());
      }

      @Override
      public void onAddReactionButtonClick() {
        RemindEventHelper.sendTapEvent("announcement", "add_reaction");
      }

      @Override
      public void onExistingReactionClick(Reaction reaction, boolean currentUserReacted) {
        RemindEventHelper.sendTapEvent("announcement", "reaction_existing");
        presenter.onReactionClick(reaction, currentUserReacted);
      }

      @Override
      public void onExistingReactionLongClick() {
        // A long press is logged as a generic ui.longpress event, with the screen and element
        // names in the payload rather than a tap event.
        ArrayMap valueMap = new ArrayMap<>();
        valueMap.put("screen_name", "announcement");
        valueMap.put("ui_element_name", "reaction_existing");
        RemindEventHelper.sendEvent("ui.longpress", valueMap);

        presenter.onReactionLongClick();
      }
    });
  }

  @Override
  public void showScheduledMessageOptionsMenu(Announcement announcement) {
    announcementClickListener.onScheduledAnnouncementClick(announcement);
  }

  @Override
  public void showSeeTranslation(boolean show) {
    footerText.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showTranslatedMessage(String translatedText, boolean isTranslationValid) {
    messageBubbleView.setTranslatedText(translatedText);
  }

  private void forwardLinkClick(String url) {
    // Reads the presenter field when the preview is clicked, not when the listener was created.
    presenter.handleLinkClicked(url);
  }

  @Override
  public void unbindPresenter() {
    // The viewer is unbound before cleanup. The field is then nulled even when it was already
    // null, so repeated calls are harmless.
    if (presenter != null) {
      presenter.unbindViewer();
      presenter.cleanup();
    }
    presenter = null;
  }

  @Override
  public void onBind(@NonNull final ClassFeedBubblePresenter presenter) {
    // The field is assigned before bindViewer, so any viewer call that forwards to the presenter
    // during or after binding finds it set.
    this.presenter = presenter;
    presenter.bindViewer(this);
    // These listeners capture the presenter parameter, not the field. They keep calling the
    // presenter bound here even after unbindPresenter, until the next onBind replaces them.
    messageBubbleView.setListener(new MessageBubbleView.MessageBubbleClickListener() {
      @Override
      public void onMessageBodyClick(@IdRes int id) {
        RemindEventHelper.sendTapEvent("announcement", "message_body");
        presenter.onMessageBodyClick(id);
      }

      @Override
      public void onMessageBodyLongClick() {
        presenter.onMessageBodyLongClick();
      }
    });

    messageBubbleView.setLinkIntentHandler(new LinkHandler() {
      @Override
      public void onIntentFromLink(@NonNull Intent intent) {
        presenter.onIntentFromLink(intent);
      }

      @Override
      public void onLinkHandled(String url) {
        // Links the bubble handles as urls go to onLinkClicked, while links resolved to an intent
        // go to onIntentFromLink above.
        presenter.onLinkClicked(url);
      }
    });
  }
}

/*
 * Shows one chat message as a RecyclerView row and acts as the viewer for a
 * ChatMessageBubblePresenter. onBind gets the presenter for the message from the
 * AdapterPresenterManager, binds this holder to it and wires the bubble's click and link callbacks
 * back to it. The presenter then drives the display through the viewer methods, while listeners
 * send user actions back to it. The announcement header, translation footer and link preview are
 * created lazily inside the bubble. The reactions bar is rebuilt on each
 * showReactionsBarOrInlineMenu call, and setMessageDirection, openReactionsMenu and
 * showMessageReactions rely on that call having run first.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.eventtracking.RemindEventHelper;
import com.garvonix.features.chatfeed.ChatMessageBubbleWrapper;
import com.garvonix.features.reactions.ReactionsBar;
import com.garvonix.features.reactions.ReactionsCache;
import com.garvonix.features.reactions.ReactionsInlineMenu;
import com.garvonix.models.AnnouncementHeaderCta;
import com.garvonix.models.AvailableReaction;
import com.garvonix.models.ContactabilityState;
import com.garvonix.models.FileInfo;
import com.garvonix.models.RDTextAttribute;
import com.garvonix.models.Reaction;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.LinkHandler;
import com.garvonix.ui.presenters.ChatMessageBubblePresenter;
import com.garvonix.ui.viewers.ChatMessageBubbleViewer;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.ui.views.LinkExpansionView;
import com.garvonix.ui.views.MessageBubbleView;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.ui.views.attachments.AttachmentViewFactory;
import com.garvonix.utils.IntentUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageBubbleVH extends BaseViewHolder<ChatMessageBubbleWrapper> implements
                                 ChatMessageBubbleViewer,
                                 UnbindablePresenter {
    /**
     * Used for the sender avatar, link interception and link-preview creation; other views are
     * built from itemView's context instead.
     */
    private Context context;

    /**
     * Replaced on each bind and set to null by unbindPresenter. Listeners read this field when
     * they fire, so they reach whichever presenter is current, and the listeners that check for
     * null do nothing after an unbind.
     */
    @Nullable
    private ChatMessageBubblePresenter presenter;

    @NonNull
    private final ContactabilityImageView senderAvatarView;
    @NonNull
    private final MessageBubbleView messageBubbleView;
    @NonNull
    private final TextView messageDeliveryView;
    /**
     * Null until setTranslationFooter installs a footer.
     */
    @Nullable
    private TranslateMessageButton translateMessageFooter;
    @Nullable
    private EnhancedTextView senderNameView;
    /**
     * Also serves as the marker that the announcement header has been inflated; ensureHeader tests
     * it.
     */
    @Nullable
    private ImageView headerAvatarView;
    @Nullable
    private TextView headerTitleView;
    @Nullable
    private TextView headerSubTitleView;
    @Nullable
    private View headerIvOptionsView;
    @Nullable
    private View headerChevronView;
    @Nullable
    private View headerUrgentView;
    /**
     * Source of the presenter for each message this holder binds.
     */
    @NonNull
    private AdapterPresenterManager<ChatMessageBubbleWrapper, ChatMessageBubblePresenter> presenterManager;
    /**
     * Replaced by a new instance on every showReactionsBarOrInlineMenu call and null before the
     * first one.
     */
    private ReactionsBar reactionsBarView;
    /**
     * Holds the optional inline menu, an optional spacer and the reactions bar;
     * setMessageDirection sets its horizontal bias.
     */
    private LinearLayout reactionsContainerView;

    public ChatMessageBubbleVH(Context context,
                               View itemView,
                               AdapterPresenterManager<ChatMessageBubbleWrapper, ChatMessageBubblePresenter> presenterManager) {
        super(itemView);
        this.context = context;
        this.presenterManager = presenterManager;
        senderAvatarView = ViewFinder.byId(itemView, R.id.senderAvatar);
        messageBubbleView = ViewFinder.byId(itemView, R.id.messageBubble);
        messageDeliveryView = ViewFinder.byId(itemView, R.id.deliverySummary);
        senderNameView = ViewFinder.byId(itemView, R.id.senderName);
        reactionsContainerView = ViewFinder.byId(itemView, R.id.reactionsContainer);

    }

    @Override
    public void onBind(ChatMessageBubbleWrapper message) {
        // A recycled holder switches to the presenter for the new message; bindViewer hands that
        // presenter this holder to drive.
        presenter = presenterManager.getPresenter(message);
        presenter.bindViewer(this);

        // The listeners are reinstalled on every bind, and they read the presenter field at click
        // time instead of capturing a presenter.
        messageBubbleView.setListener(new MessageBubbleView.MessageBubbleClickListener() {
            @Override
            public void onMessageBodyClick(@IdRes int viewId) {
                // The tap event is logged before the click is forwarded.
                RemindEventHelper.sendTapEvent("chat",
                                               "message_body");
                presenter.onMessageBodyClick(viewId);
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
            public void onLinkHandled(String host) {
                // The message captured from this bind is reported along with the clicked host.
                presenter.onLinkClicked(host, message.getMessage());
            }
        });
    }

    /**
     * Lets the link-preview lambda forward a tap with the URL it captured.
     */
    private void notifyLinkPreviewClicked(String url) {
        presenter.onLinkPreviewClicked(url);
    }

    /**
     * Inflates the announcement header into the bubble at most once per holder; later calls reuse
     * the same views, which stay null until this runs.
     */
    private void ensureHeader() {
        if (headerAvatarView == null) {
            // Inflate the header layout
            View headerWrapper = messageBubbleView.setHeaderLayout(R.layout.chat_message_bubble_announcement_header, true);

            headerAvatarView = ViewFinder.byId(headerWrapper, R.id.groupAvatarView);
            headerTitleView = ViewFinder.byId(headerWrapper, com.garvonix.ui.R.id.title);
            headerSubTitleView = ViewFinder.byId(headerWrapper, R.id.subtitle);
            headerIvOptionsView = ViewFinder.byId(headerWrapper, R.id.ivOptions);
            headerChevronView = ViewFinder.byId(headerWrapper, R.id.chevron);
            headerUrgentView = ViewFinder.byId(headerWrapper, R.id.urgentBar);

            headerWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The header outlives individual binds, so a tap after unbindPresenter finds
                    // no presenter and is ignored.
                    if (presenter != null) {
                        presenter.onAnnouncementHeaderClicked();
                    }
                }
            });
        }
    }

    @Override
    public void addReaction(String reactionName) {
        presenter.onAddReaction(reactionName);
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
    public void hideHeader() {
        messageBubbleView.showHeader(false);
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
    public void openReactionsMenu(int id) {
        // The id is resolved within this row's views to give the menu its anchor.
        View anchorView = itemView.findViewById(id);
        reactionsBarView.openReactionsMenu(anchorView);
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
    public void setAnnouncementHeader(String senderAvatarUrl,
                                      CharSequence title,
                                      AnnouncementHeaderCta cta,
                                      int sentCount,
                                      boolean isUrgent) {
        // ensureHeader has to run first because the header views are null until the header is
        // inflated.
        ensureHeader();
        messageBubbleView.showHeader(true);

        // Title
        headerTitleView.setText(title);

        // Subtitle
        String subtitle = "";
        // Only the delivery-summary and reaction-summary CTAs give a subtitle; any other value,
        // null included, leaves it empty, which hides both the subtitle and the chevron.
        if (cta == AnnouncementHeaderCta.DELIVERY_SUMMARY) {
            subtitle = ResourcesWrapper.get().getString(R.string.see_delivery_summary);
        } else if (cta == AnnouncementHeaderCta.REACTION_SUMMARY) {
            subtitle = ResourcesWrapper.get().getString(R.string.see_reactions);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            headerSubTitleView.setText(subtitle);
        }
        headerSubTitleView.setVisibility(!TextUtils.isEmpty(subtitle) ? View.VISIBLE : View.GONE);
        headerChevronView.setVisibility(!TextUtils.isEmpty(subtitle) ? View.VISIBLE : View.GONE);
        // The options icon is hidden on every call.
        headerIvOptionsView.setVisibility(View.GONE);

        // Avatar OR Urgency
        if (isUrgent) {
            // Both branches set the urgent bar's visibility, so the state from an earlier bind is
            // not carried over.
            headerUrgentView.setVisibility(View.VISIBLE);
            headerAvatarView.setImageResource(R.drawable.ic_urgent_circle);
        } else {
            headerUrgentView.setVisibility(View.GONE);
            ImageViewExtensionsKt.load(headerAvatarView, senderAvatarUrl);
        }
    }

    @Override
    public void setAttachment(FileInfo fileInfo) {
        // A new attachment view is built from fileInfo on each call.
        messageBubbleView.setAttachmentView(AttachmentViewFactory.getAttachmentViewFor(
            itemView.getContext(),
            fileInfo
        ), true);
    }

    @Override
    public void setLinks(ArrayList<RDTextAttribute> links) {
        messageBubbleView.setLinks(links);
    }

    @Override
    public void setMessageBody(CharSequence body) {
        messageBubbleView.setMessageBody(body);
        // A plain body turns the outline off, so an outline left by an earlier setMessageBodyWhite
        // call does not carry over to this row.
        messageBubbleView.setOutlineBackground(false);
    }

    @Override
    public void setMessageBodyWhite(CharSequence whiteBody, int start, int end, boolean showOutline) {
        // start and end are passed on with the text for the bubble to use.
        messageBubbleView.setMessageBody(whiteBody, start, end);
        messageBubbleView.setOutlineBackground(showOutline);
    }

    @Override
    public void setMessageDirection(MessageDirection direction) {
        // A bias of 0.0 moves the reactions container fully toward one constrained side and 1.0
        // fully toward the other, matching the bubble's left or right alignment. The edited params
        // are written back after the switch so the change takes effect.
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) reactionsContainerView.getLayoutParams();
        switch (direction) {
            case INCOMING:
                param.horizontalBias = 0.0f;
                messageBubbleView.setMessageLeft();
                break;
            case OUTGOING:
                param.horizontalBias = 1.0f;
                messageBubbleView.setMessageRight();
                break;
        }
        // Requires that showReactionsBarOrInlineMenu has already created the bar.
        reactionsBarView.setMessageDirection(direction);
        reactionsContainerView.setLayoutParams(param);
    }

    @Override
    public void setMessageStack(boolean stackedTop, boolean stackedBottom) {
        messageBubbleView.setMessageStack(stackedTop, stackedBottom);
    }

    @Override
    public void setTranslateButtonState(int state) {
        // Requires a footer created by setTranslationFooter.
        translateMessageFooter.setState(state);
    }

    @Override
    public void setTranslationFooter() {
        // Each call installs a new footer layout and replaces the stored reference, so the
        // listener below is attached to the new footer.
        translateMessageFooter = (TranslateMessageButton) messageBubbleView.setFooterLayout(R.layout.chat_message_bubble_translate_footer);
        translateMessageFooter.setOnTranslateClickListener(new TranslateMessageButton.OnTranslateClickListener() {
            @Override
            public void onShowOriginalClick() {
                if (presenter != null) {
                    presenter.onShowOriginalClicked();
                }
            }

            @Override
            public void onShowTranslationClick() {
                if (presenter != null) {
                    presenter.onShowTranslationClicked();
                }
            }
        });

        // Every new footer starts in the ORIGINAL state.
        setTranslateButtonState(TranslateMessageButton.ORIGINAL);
    }

    @Override
    public void showDelivery(String deliveryText, int iconRes, boolean shouldShowDelivery, boolean isRetryable) {
        // Delivery info appears only when shouldShowDelivery is set; other messages hide it.
        if (shouldShowDelivery) {
            messageDeliveryView.setText(deliveryText);
            // The icon goes on the end side only; the other three compound drawables are cleared.
            messageDeliveryView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(iconRes), null);
            messageDeliveryView.setVisibility(View.VISIBLE);

            // A retry action is attached only for retryable messages and is cleared otherwise, so
            // a recycled row does not keep an old retry handler.
            if (isRetryable) {
                messageDeliveryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onRetryClicked();
                    }
                });
            } else {
                messageDeliveryView.setOnClickListener(null);
            }
        } else {
            // Only visibility changes here; the earlier text, icon and listener stay on the hidden
            // view.
            messageDeliveryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLinkExpansionSection(String redirectUrl,
                                         String title,
                                         String subtitle,
                                         String imageUrl,
                                         boolean isLoading) {
        // The preview view is created once per bubble and reused on later calls.
        if (messageBubbleView.getLinkExpansionView() == null) {
            LinkExpansionView children = new LinkExpansionView(context);
            messageBubbleView.setLinkExpansionView(children, true);
        }

        LinkExpansionView linkExpansionView = messageBubbleView.getLinkExpansionView();
        linkExpansionView.setTitleText(title);
        linkExpansionView.setDescriptionText(subtitle);
        linkExpansionView.setImageUri(imageUrl);
        linkExpansionView.setProgressView(isLoading);

        // Taps reach the presenter only when there is a URL to open; otherwise the listener is
        // cleared. The lambda captures the redirectUrl of this call.
        if (!TextUtils.isEmpty(redirectUrl)) {
            // The lambda captures this call's redirectUrl, so a later call with a different URL
            // installs a new listener.
            linkExpansionView.setListener(
                () -> notifyLinkPreviewClicked(redirectUrl)
            );
        } else {
            linkExpansionView.setListener(null);
        }
        // The preview is shown only after its content and listener are set.
        messageBubbleView.showLinkPreview(true);
    }

    @Override
    public void showMessageReactions(List<Reaction> reactionsList) {
        reactionsBarView.setCurrentReactions(reactionsList);
    }

    @Override
    public void showOriginalMessage() {
        messageBubbleView.showOriginal();
    }

    @Override
    public void showReactionsBarOrInlineMenu(boolean showReactionsBar, boolean showInlineMenu) {
        // Clear the container and reset its padding before rebuilding its children
        reactionsContainerView.removeAllViews();
        reactionsContainerView.setPadding(0,0,0,0);

        // Show an inline menu of the available reactions
        if (showInlineMenu) {
            // The inline menu takes the active reactions from the cache as they are at this call.
            ReactionsInlineMenu inlineMenu = new ReactionsInlineMenu(itemView.getContext());
            inlineMenu.setAvailableReactions(ReactionsCache.getInstance().getActiveAvailableReactions());
            inlineMenu.setReactionListener(new ReactionsInlineMenu.ReactionListener() {
                @Override
                public void onReactionClick(AvailableReaction avReaction) {
                    presenter.onAddReaction(avReaction.getName());
                }
            });

            // The top padding applies only when the inline menu is shown; otherwise the zero
            // padding set above remains.
            reactionsContainerView.setPadding(0, ResUtil.getDimensionPixelSize(com.garvonix.ui.R.dimen.grid_half),
                                              0 ,0);
            reactionsContainerView.addView(inlineMenu);

            // Spacer between the inline menu and the reactions bar
            if (showReactionsBar) {
                View spacer = new View(itemView.getContext());
                reactionsContainerView.addView(spacer);
            }
        }

        // A new bar is created and added on every call, even when it will be hidden, so
        // reactionsBarView is non-null once this method returns.
        reactionsBarView = new ReactionsBar(itemView.getContext());
        reactionsBarView.setListener(new ReactionsBar.ReactionsBarClickListener() {
            @Override
            public void onAddReaction(AvailableReaction avReaction) {
                if (presenter != null) {
                    presenter.onAddReaction(avReaction.getName());
                }
            }

            @Override
            public void onAddReactionButtonClick() {
                // The add button only logs a tap; the reaction itself arrives through
                // onAddReaction.
                RemindEventHelper.sendTapEvent("chat",
                                               "add_reaction");
            }

            @Override
            public void onExistingReactionClick(Reaction reaction,
                                                boolean wasUnleashed) {
                RemindEventHelper.sendTapEvent("chat",
                                               "reaction_existing");
                if (presenter != null) {
                    presenter.onReactionClick(reaction, wasUnleashed);
                }
            }

            @Override
            public void onExistingReactionLongClick() {
                // A long press is logged as a generic event carrying the screen and element names.
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("screen_name", "chat");
                map.put("ui_element_name", "reaction_existing");
                RemindEventHelper.sendEvent("ui.longpress", map);
                if (presenter != null) {
                    presenter.onReactionLongClick();
                }
            }
        });

        reactionsContainerView.addView(reactionsBarView);
        // Hiding the bar keeps it in the container, so later calls that use it still work.
        reactionsBarView.setVisibility(showReactionsBar ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSeeTranslation(boolean show) {
        // Before any footer exists, the call is ignored.
        if (translateMessageFooter != null) {
            translateMessageFooter.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showSenderAvatar(RelatedUserSummary userSummary,
                                 boolean shouldShowAvatar,
                                 ContactabilityState contactabilityState,
                                 String profilePictureUrl) {
        // The avatar is shown only when shouldShowAvatar is set.
        if (shouldShowAvatar) {
            // Initials and color come from the user summary, and the picture URL from the separate
            // parameter.
            String letter = userSummary.getInitials();
            String color = userSummary.getColor();
            ViewUtils.setUserPic(context,
                                 senderAvatarView,
                                 letter,
                                 color,
                                 com.garvonix.ui.R.style.Avatar,
                                 profilePictureUrl);

            senderAvatarView.setVisibility(View.VISIBLE);
            // The contactability state is applied only when the avatar is shown.
            senderAvatarView.setContactabilitySetting(contactabilityState);
        } else {
            senderAvatarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSenderName(String senderName, boolean shouldShowSenderName) {
        if (shouldShowSenderName) {
            senderNameView.setText(senderName);
            senderNameView.setVisibility(View.VISIBLE);
        } else {
            senderNameView.setVisibility(View.GONE);
        }

        // The avatar's content description is set even when the name label is hidden, so
        // accessibility services can still name the sender.
        senderAvatarView.setContentDescription(senderName);
    }

    @Override
    public void showTranslatedMessage(String messageText) {
        messageBubbleView.setTranslatedText(messageText);
    }

    @Override
    public void unbindPresenter() {
        // Detaches the viewer before the reference is dropped; listeners that check for null do
        // nothing after this.
        if (presenter != null) {
            presenter.unbindViewer();
        }
        presenter = null;
    }

    /**
     * Selects which side the bubble aligns to and where the reactions container and bar sit.
     */
    public enum MessageDirection {
        INCOMING, OUTGOING
    }
}

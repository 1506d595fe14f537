/*
 * Binds one chat message row to a presenter and renders what that presenter asks for. The
 * constructor looks up the child views once and wires the click, long-click, translate and link
 * callbacks; each callback reads the presenter field when it fires. onBind gets a presenter for
 * the wrapper from the shared presenter manager and stores the wrapper's click listener. It then
 * binds this holder as the viewer and calls initialize, after which the presenter drives the row
 * through the viewer methods. Navigation and dialog requests are passed on to the click listener.
 * animateAdd fades in a newly inserted row, and clearTransientState cancels view-property
 * animations on the same views.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.animation.ObjectAnimator;
import android.content.Intent;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ChatMessage;
import com.garvonix.model.FileInfo;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.listeners.ChatMessageItemClickListener;
import com.garvonix.ui.listeners.LinkHandler;
import com.garvonix.ui.presenters.ChatMessagePresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;
import com.garvonix.ui.viewers.ChatMessageViewer;
import com.garvonix.ui.views.MessageBodyView;
import com.garvonix.ui.views.TranslateMessageButton;
import com.garvonix.ui.views.attachments.AttachmentViewFactory;
import com.garvonix.utils.AnimationUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.Date;

public class ChatMessageViewHolder extends BaseViewHolder<ChatMessageWrapper> implements
  UnbindablePresenter, ChatMessageViewer
{
    /* ********************** View Containers ********************** */

    private final View             mainContainer;

    // Message text body
    private final View             messageBodyContainer;
    private final MessageBodyView  messageBody;

    // Message attachment
    private final View             attachmentContainer;
    private final ViewGroup        attachment;

    // Sender name and time stamp
    private final View             messageDetails;
    private final EnhancedTextView senderNameView;
    private final EnhancedTextView timestampView;

    // Header
    private final View             headerContainer;
    private final EnhancedTextView headerTimeStamp;

    // Sent status indicators
    private final ImageView                     deliveryMessageStatus;
    private final ImageView                     deliveryAttachmentStatus;
    // Detailed delivery status text
    private final TextView                      detailedDeliveryStatus;

    // Avatars
    private final ImageView        avatar;

    // Translate
    private final TranslateMessageButton seeTranslation;

    /* ********************** Presenter ********************** */

    private AdapterPresenterManager<ChatMessageWrapper, ChatMessagePresenter> presenterManager;
    /**
     * Null before the first onBind and after unbindPresenter; every listener installed in the
     * constructor dereferences it, so those listeners are only expected to fire while a presenter
     * is bound.
     */
    ChatMessagePresenter presenter;

    /**
     * Replaced from the wrapper on every bind; profile, zoom, resend, long-click, overlay and
     * dialog requests all go through it.
     */
    @NonNull
    private ChatMessageItemClickListener clickListener;

    public ChatMessageViewHolder(final View itemView, AdapterPresenterManager<ChatMessageWrapper, ChatMessagePresenter> presenterManager) {

        super(itemView);

        mainContainer = ViewFinder.byId(itemView, R.id.message_cell_container);
        messageBodyContainer = ViewFinder.byId(itemView, R.id.message_body_container);
        messageBody = ViewFinder.byId(messageBodyContainer, R.id.message_body);

        attachmentContainer = ViewFinder.byId(itemView, R.id.attachment_container);
        attachment = ViewFinder.byId(attachmentContainer, R.id.attachment);

        messageDetails = ViewFinder.byId(itemView, R.id.message_details);
        senderNameView = ViewFinder.byId(itemView, R.id.message_sender);
        timestampView = ViewFinder.byId(itemView, R.id.message_time_stamp);

        headerContainer = ViewFinder.byId(itemView, R.id.header_container);
        headerTimeStamp = ViewFinder.byId(itemView, R.id.header_time_stamp);

        deliveryMessageStatus = ViewFinder.byId(itemView, R.id.delivery_message_icon);
        // Enlarges the tap area by 10 dp converted to pixels, so taps just outside the icon still
        // reach the listener set in setDeliveryStatus.
        ViewUtils.increaseClickableArea(deliveryMessageStatus, ResUtil.dpToPx(10));

        deliveryAttachmentStatus = ViewFinder.byId(itemView, R.id.delivery_attachment_icon);
        ViewUtils.increaseClickableArea(deliveryAttachmentStatus, ResUtil.dpToPx(10));

        detailedDeliveryStatus = ViewFinder.byId(itemView, R.id.detailed_delivery_status);

        avatar = ViewFinder.byId(itemView, R.id.sender_avatar);

        seeTranslation = ViewFinder.byId(itemView, R.id.see_translation);

        // Listeners are created once per holder but look up presenter at click time, so after
        // recycling they call whichever presenter the latest onBind installed.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAvatarClicked();
            }
        });

        seeTranslation.setOnTranslateClickListener(new TranslateMessageButton.OnTranslateClickListener() {
            @Override
            public void onShowTranslationClick() {
                presenter.onShowTranslationClicked();
            }
            @Override
            public void onShowOriginalClick() {
                presenter.onShowOriginalClicked();
            }
        });

        // One long-click listener is shared by the item, body, avatar and details; returning true
        // consumes the gesture, so no ordinary click follows the long press.
        View.OnLongClickListener messagePopUpListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                presenter.onBodyLongClick();
                return true;
            }
        };

        View.OnClickListener messageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                presenter.onMessageClicked();
            }
        };

        // Item and body share the same click listener, so a tap on either one reaches
        // onMessageClicked.
        itemView.setOnClickListener(messageClickListener);
        messageBody.setOnClickListener(messageClickListener);
        // Intents produced by links in the body are handed to the presenter rather than started
        // here.
        messageBody.setLinkIntentHandler(new LinkHandler() {
            @Override
            public void onIntentFromLink(@NonNull Intent intent) {
                presenter.onIntentFromLink(intent);
            }
        });

        itemView.setOnLongClickListener(messagePopUpListener);
        messageBody.setOnLongClickListener(messagePopUpListener);
        avatar.setOnLongClickListener(messagePopUpListener);
        messageDetails.setOnLongClickListener(messagePopUpListener);

        this.presenterManager = presenterManager;

    }

    @Override
    public void onBind(ChatMessageWrapper itemViewModel) {
        // presenter and clickListener are both stored before bindViewer and initialize, so any
        // viewer method the presenter calls during initialization already finds them set.
        presenter = presenterManager.getPresenter(itemViewModel);
        clickListener = itemViewModel.getChatMessageClickListener();

        presenter.bindViewer(this);
        presenter.initialize();
    }

    @Override
    public void unbindPresenter() {
        // The null check lets unbind run before any bind or twice in a row without failing.
        if (presenter != null) {
            presenter.unbindViewer();
        }
        presenter = null;
    }

    @Override
    public void showSenderInfo(boolean show) {
        // GONE rather than INVISIBLE, so a hidden name and avatar take up no layout space.
        int visibility = show ? View.VISIBLE : View.GONE;
        senderNameView.setVisibility(visibility);
        avatar.setVisibility(visibility);
    }

    @Override
    public void showOriginalMessage(boolean shouldAnimate) {
        messageBody.showOriginal(shouldAnimate);
    }

    @Override
    public void showTranslatedMessage(String translatedText, boolean shouldAnimate) {
        // The translated text is set before switching, so the transition shows the new translation
        // rather than a stale one.
        messageBody.setTranslatedText(translatedText);
        messageBody.showTranslation(shouldAnimate);
    }

    @Override
    public void showMessageDetails(boolean show, boolean shouldAnimate) {
        // Animated changes go through AnimationUtils expand and collapse; otherwise visibility is
        // switched at once.
        if (shouldAnimate) {
            if (show) {
                AnimationUtils.expand(messageDetails);
            } else {
                AnimationUtils.collapse(messageDetails);
            }
        } else {
            messageDetails.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showHeader(boolean show) {
        headerContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideAttachment() {
        attachmentContainer.setVisibility(View.GONE);
    }

    @Override
    public void showAttachment(FileInfo fileInfo, Date date) {
        // The holder is recycled, so the previous bind's attachment view is removed before the new
        // one is added.
        attachment.removeAllViews();

        attachment.addView(AttachmentViewFactory.getAttachmentViewFor(itemView.getContext(), fileInfo));

        ViewGroup.LayoutParams layoutParams = attachmentContainer.getLayoutParams();
        // When the container has no layout params yet, a 0 by 0 placeholder is created; width and
        // height are overwritten right after in either case.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(0, 0);
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) ResUtil.getDimension(R.dimen.chat_attached_image_height);
        attachmentContainer.setLayoutParams(layoutParams);
        attachmentContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void setTranslateButtonState(int translateButtonState) {
        seeTranslation.setState(translateButtonState);
    }

    @Override
    public void setBodyText(String body, boolean isEmoji) {
        // Null and empty bodies are both hidden; the old text stays in messageBody while the
        // container is hidden.
        if (TextUtils.isEmpty(body)) {
            messageBodyContainer.setVisibility(View.GONE);
        } else {
            messageBody.underlineOriginal(isEmoji);
            messageBody.setOriginalText(body);
            messageBodyContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setTimestampText(String timeString) {
        timestampView.setText(timeString);
    }

    @Override
    public void setSenderText(String senderName) {
        senderNameView.setText(senderName);
    }

    @Override
    public void showSeeTranslation(boolean show) {
        seeTranslation.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLongClickOptions(String senderName, String timeString, final String bodyText) {
        clickListener.onMessageLongClick(senderName, timeString, bodyText);
    }

    @Override
    public void setHeaderText(CharSequence headerText) {
        headerTimeStamp.setText(headerText);
    }

    @Override
    public void setSenderColor(@ColorRes int colorRes) {
        senderNameView.setTextColor(ResUtil.getColor(colorRes));
    }

    @Override
    public void goToUserProfile(long userId) {
        clickListener.onSenderNameClick(userId);
    }

    @Override
    public void goToZoomImage(String fileUrl, String fileName, Date lastModifiedDate) {
        // The thumbnail is looked up inside the attachment view added by showAttachment; it is
        // paired with the transition name for a shared-element zoom.
        ImageView imageThumbnail = ViewFinder.byId(attachment, R.id.attachment_thumbnail);

        final Pair<View, String> transtion = new Pair<>((View) imageThumbnail, "zoom_image_transition");
        clickListener.onAttachedImageClick(fileUrl, fileName, lastModifiedDate, transtion);
    }

    @Override
    public void setAvatar(@Nullable String userInitials, @Nullable String userColor, boolean isUserMe) {
        ViewUtils.setUserPic(avatar, userInitials, userColor, isUserMe,
          false, R.style.ChatMessageSender);
    }

    @Override
    public void setOverlayAround(ChatMessageWrapper chatMessageWrapper) {
        clickListener.overlayAround(chatMessageWrapper);
    }

    @Override
    public void setDeliveryStatus(int iconRes, CharSequence detailedDeliveryStatusText,
                                  boolean showResendIcon, final boolean showDeliveryError, final String usersNotReached) {
        // The same icon goes to the message icon, the attachment icon and the end drawable of the
        // detailed status text.
        deliveryMessageStatus.setImageDrawable(ResUtil.getDrawable(iconRes));
        deliveryAttachmentStatus.setImageDrawable(ResUtil.getDrawable(iconRes));

        detailedDeliveryStatus.setText(detailedDeliveryStatusText);
        // The default text colour is reset on every call so a recycled row does not keep the
        // resend colour.
        detailedDeliveryStatus.setTextColor(ResUtil.getColor(R.color.thunder));
        detailedDeliveryStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(iconRes), null);

        View.OnClickListener errorIconsClickListener = null;
        // Resend takes precedence: with showResendIcon and showDeliveryError both true, only
        // onRetryClicked is wired. With both false the listener stays null, which replaces any
        // listener left from a previous bind.
        if (showResendIcon) {
            detailedDeliveryStatus.setTextColor(ResUtil.getColor(R.color.pitch));
            errorIconsClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onRetryClicked();
                }
            };
        } else if (showDeliveryError) {
            errorIconsClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onDeliveryErrorClick(usersNotReached);
                }
            };
        }

        // All three status views share one listener, so tapping the icon or the text does the same
        // thing.
        deliveryAttachmentStatus.setOnClickListener(errorIconsClickListener);
        deliveryMessageStatus.setOnClickListener(errorIconsClickListener);
        detailedDeliveryStatus.setOnClickListener(errorIconsClickListener);
    }

    @Override
    public void showDeliveryStatus(boolean showDeliveryStatusIcon, boolean showDetailedDeliveryStatus,
                                   boolean hasAttachment) {
        // When showDeliveryStatusIcon is true, exactly one icon shows: the attachment icon if
        // hasAttachment is true, the message icon otherwise. Both are hidden when
        // it is false.
        deliveryAttachmentStatus.setVisibility(showDeliveryStatusIcon && hasAttachment ? View.VISIBLE : View.GONE);
        deliveryMessageStatus.setVisibility(showDeliveryStatusIcon && !hasAttachment ? View.VISIBLE : View.GONE);
        detailedDeliveryStatus.setVisibility(showDetailedDeliveryStatus ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeAndShow(@NonNull Intent intent) {
        clickListener.closeAndShow(intent);
    }

    @Override
    public void resendChatMessage(ChatMessage chatMessage) {
        clickListener.onMessageResendClick(chatMessage);
    }

    @Override
    public void showDeliveryErrorDialog(String dialogTitle, String dialogText) {
        // The dialog is only built here; showing it is left to the click listener.
        InfoDialogFragment infoDialogFragment = new InfoDialogFragment.Builder(null)
          .setTopImage(R.drawable.unreachable_modal_lighthouse)
          .setTitle(dialogTitle)
          .setMessage(dialogText)
          .build();

        clickListener.onDeliveryErrorClick(infoDialogFragment);
    }

    /**
     * Fades in a newly added row. Example with the avatar visible: avatar fades 200–450 ms, the
     * message 300–550 ms, and a visible header 400–650 ms. With the avatar hidden, the message
     * runs 200–450 ms and the header 300–550 ms.
     */
    public void animateAdd() {
        final float fullyInvisible = 0f;
        final float fullyVisible = 1.0f;
        final int longFade = 250;
        final int initialDelay = 200;

        // Only visible views start at alpha 0. A hidden avatar or header is set to 1, since no
        // animator runs for it and it would otherwise stay transparent if shown later.
        avatar.setAlpha(avatar.getVisibility() == View.VISIBLE ? fullyInvisible : fullyVisible);
        mainContainer.setAlpha(fullyInvisible);
        headerContainer.setAlpha(headerContainer.getVisibility() == View.VISIBLE ? fullyInvisible : fullyVisible);

        ObjectAnimator messageAlphaAnimator = ObjectAnimator.ofFloat(mainContainer, "alpha", fullyInvisible, fullyVisible);
        Interpolator interpolator = new AccelerateDecelerateInterpolator();
        messageAlphaAnimator.setInterpolator(interpolator);
        messageAlphaAnimator.setStartDelay(initialDelay);
        messageAlphaAnimator.setDuration(longFade);

        if (avatar.getVisibility() == View.VISIBLE) {
            ObjectAnimator avatarAlphaAnimator = ObjectAnimator.ofFloat(avatar, "alpha", fullyInvisible, fullyVisible);
            avatarAlphaAnimator.setInterpolator(interpolator);
            avatarAlphaAnimator.setStartDelay(initialDelay);
            avatarAlphaAnimator.setDuration(longFade);
            avatarAlphaAnimator.start();
            // The message is pushed back another 100 ms so it starts after the avatar.
            messageAlphaAnimator.setStartDelay(initialDelay + 100);
        }

        messageAlphaAnimator.start();

        // The header fades in on its own, slightly after the message
        if (headerContainer.getVisibility() == View.VISIBLE) {
            final int fadeInSlightlyLater = 100;
            ObjectAnimator headerAlphaAnimator = ObjectAnimator.ofFloat(headerContainer, "alpha", fullyInvisible, fullyVisible);
            headerAlphaAnimator.setInterpolator(interpolator);
            // The header delay is derived from the message's final start delay, so it must be read
            // after the avatar branch has adjusted it.
            headerAlphaAnimator.setStartDelay(messageAlphaAnimator.getStartDelay() + fadeInSlightlyLater);
            headerAlphaAnimator.setDuration(longFade);
            headerAlphaAnimator.start();
        }
    }

    /**
     * Cancels any view-property animation on the avatar, main container and header.
     */
    public void clearTransientState() {
        final View view;
        view = avatar;
        if (view.animate() != null) {
            view.animate().cancel();
        }

        if (mainContainer.animate() != null) {
            mainContainer.animate().cancel();
        }

        if (headerContainer.animate() != null) {
            headerContainer.animate().cancel();
        }
    }
}

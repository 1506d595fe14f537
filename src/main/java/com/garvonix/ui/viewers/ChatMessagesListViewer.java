/*
 * Commands for a chat conversation screen: list updates by append, full refresh, positional
 * replacement or gap replacement; the composer with its attachment thumbnail and buttons; banners
 * for office hours, disabled replies and RSVP; action bar items; and navigation to info, calls,
 * announcements, activities, users and RSVP flows. Request failures arrive through the inherited
 * listener, while showNetworkError takes the exception itself.
 */
package com.garvonix.ui.viewers;

import android.content.Intent;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.core.util.Pair;
import android.view.View;

import com.garvonix.model.RmdActivity;
import com.garvonix.models.ReactionSummary;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.recyclerviews.wrappers.ChatMessagesListDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ChatMessageWrapper;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ChatMessagesListViewer extends RemindRequest.OnResponseFailListener {
    void generalAlert(String alertMessage);
    void clearAttachment();
    void resetOverlay();
    void setAttachmentButtonsEnabled(boolean enabled);
    void setComposerBody(String body);
    void removeAttachmentThumbLoader(Uri uri, String fileId);
    /**
     * Adds rows after the existing ones without replacing them.
     */
    void appendMessagesAtTheEnd(List<ChatMessagesListDataWrapper> messages);
    /**
     * Replaces the whole list; shouldScrollToBottom is passed with it.
     */
    void refreshAllMessages(List<ChatMessagesListDataWrapper> messages, boolean shouldScrollToBottom);
    /**
     * Map keys are Integer positions, each paired with a replacement row; the whole new list comes
     * in the separate list.
     */
    void refreshChatMessagesOnPlaces(Map<Integer, ChatMessagesListDataWrapper> positionsMap, List<ChatMessagesListDataWrapper> newChatDateWrappers);
    void closeAndShow(Intent chatIntent);
    void showComposeBar(boolean show);
    void navigateToChatInfo(String chatUuid);
    void showAttachmentThumbnail(Uri localFileUri, boolean isUploading);
    void updateOfficeHoursBanner(boolean show, boolean isCurrentUserOwner);
    /**
     * The icon is a resource id, while the text arrives already formatted.
     */
    void updateRepliesDisabledBanner(@StringRes int iconRes, String text, boolean shouldShowBanner);
    void showCallInterstitial(String chatUuid);
    void showLongClickOptions(String senderName, String createdDate, String messageBody);
    void showNetworkError(RemindRequestException exception);
    void enableSendButton(boolean enabled);
    void showAudioAttachmentOptions();
    void showImageAttachmentOptions();
    void showReactionSummary(ReactionSummary reactionSummary);
    /**
     * The flags enable the info and call buttons.
     */
    void updateActionItems(boolean isInfoButtonEnabled, boolean isCallButtonEnabled);
    void updateActionBar(String subtitle);
    /**
     * Takes a boxed Long, as does goToRelatedUser, so either id may arrive null.
     */
    void showAnnouncementDetails(Long id);
    /**
     * Two flags: whether the RSVP bar shows and whether to scroll to the top.
     */
    void showRsvpBottomBar(boolean show, boolean scrollTop);
    /**
     * Takes an array of View and String pairs; a generic array type like this can only be created
     * with an unchecked cast or warning.
     */
    void onAttachedImageClick(String url, String formattedDate, Date createdDate, Pair<View, String>[] views);
    void launchNativeRsvp(RmdActivity rmdActivity, String attendance);
    /**
     * Takes a position and a list for the message rows and a separate position and list for the
     * date rows.
     */
    void replaceGapMessage(int itemPosition, int datePosition, List<ChatMessagesListDataWrapper> wrappers, List<ChatMessagesListDataWrapper> dateWrappers);
    void showOfficeHoursConfirmationDialog(String chatUuid, String relativeWeekday, String hourStart, String ownerName);
    void showRmdActivityDetails(@NonNull RmdActivity rmdActivity);
    /**
     * Receives a ready-made DialogFragment to show, not the text for one.
     */
    void showDeliveryErrorDialog(DialogFragment dialogFragment);
    void doOverlayAround(ChatMessageWrapper message);
    void launchWebRsvp(String url, String title);
    void showRsvpConfirmationBanner();
    void goToRelatedUser(Long toUserId);
}

/*
 * Declares the view side of the chat feed: the operations a screen must provide so that other code
 * can show messages, banners, dialogs and composer state. The implementer owns the displayed
 * message list, the attachment preview, and the reachability, office-hours and replies-disabled
 * banners. Callers push either whole lists or targeted updates. Methods such as closeAndShow,
 * navigateToChatInfo and goToRelatedUser hand control to other screens.
 */
package com.garvonix.features.chatfeed

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import com.garvonix.models.ChatMessage
import com.garvonix.models.ContactabilityState
import com.garvonix.models.PhoneCallSummary
import com.garvonix.models.ReactionSummary
import com.garvonix.models.RelatedUser
import com.garvonix.network.RemindRequestException
import com.garvonix.shared.utils.ChatMembershipMap
import java.util.Date

public interface ChatFeedViewer {
    /**
     * Takes a MutableList, so an implementation is able to change the list the caller passed in.
     */
    public fun appendMessagesAtTheEnd(messagesAppending: MutableList<ChatFeedDataWrapper>)

    public fun addPhoneToUser(callee: RelatedUser)

    /**
     * onClick is a Kotlin Function0, so a Java caller must supply a lambda that returns
     * Unit.INSTANCE.
     */
    public fun appendReachabilityBannerCta(ctaText: String?, useWhiteCta: Boolean, onClick: Function0<Unit>)

    public fun appendReachabilityBannerLink(actionText: String, linkUrl: String, useWhiteLink: Boolean)

    public fun clearAttachment()

    public fun closeAndShow(intent: Intent)

    public fun enableSendButton(enabled: Boolean)

    public fun generalAlert(message: String)

    /**
     * subscriberId is nullable, so implementations have to handle a null id.
     */
    public fun goToRelatedUser(subscriberId: Long?)

    public fun hideReachabilityBanner()

    public fun invalidateVisibleMessages()

    public fun navigateToChatInfo(chatUuid: String)

    /**
     * transitions holds androidx.core.util.Pair entries of a View and a String, and the array type
     * allows null entries.
     */
    public fun onAttachedImageClick(
        url: String,
        name: String,
        date: Date,
        transitions: Array<Pair<View, String>?>
    )

    public fun onResponseFail(error: RemindRequestException)

    /**
     * Receives the full current list, unlike refreshChatMessagesOnPlaces, which receives only
     * changed and new entries.
     */
    public fun refreshAllMessages(currentMessages: MutableList<ChatFeedDataWrapper>, scrollToBottom: Boolean)

    /**
     * Takes a map from Int to a replacement entry plus a separate list of new entries, so existing
     * items and additions arrive apart.
     */
    public fun refreshChatMessagesOnPlaces(
        updatedMessages: MutableMap<Int, ChatFeedDataWrapper>,
        newMessages: MutableList<ChatFeedDataWrapper>
    )

    public fun removeAttachmentThumbLoader(attachmentUri: Uri, attachmentId: String)

    /**
     * Receives both the current messages and the newMessages together with startRange and
     * position, so the implementation has what it needs to splice entries in without a full
     * refresh.
     */
    public fun replaceGapMessage(
        startRange: Int,
        position: Int,
        messages: MutableList<ChatFeedDataWrapper>,
        newMessages: MutableList<ChatFeedDataWrapper>
    )

    public fun setAttachmentButtonsEnabled(isEnabled: Boolean)

    public fun setComposerBody(body: String)

    public fun setContactabilityUserMap(chatMembershipMap: ChatMembershipMap)

    public fun showAddPhoneToSelf()

    public fun showAnnouncementDetails(announcementUuid: String, streamUuid: String, isDistrict: Boolean)

    public fun showAttachmentThumbnail(attachmentUri: Uri, showLoader: Boolean)

    public fun showAudioAttachmentOptions()

    public fun showCallDetails(summary: PhoneCallSummary, message: ChatMessage)

    public fun showCallInterstitial(relatedUser: RelatedUser, chatUuid: String)

    public fun showComposeBar(canSendMessage: Boolean)

    /**
     * Receives an already-built DialogFragment, so the dialog's content is decided by the caller.
     */
    public fun showDeliveryErrorDialog(dialog: DialogFragment)

    public fun showImageAttachmentOptions()

    public fun showInsufficientlyConnectedBanner(isVisible: Boolean)

    public fun showLongClickOptions(senderName: String, timestampText: String, messageBody: String)

    public fun showNetworkError(error: RemindRequestException)

    public fun showOfficeHoursConfirmationDialog(chatUuid: String, weekday: String, startTime: String, name: String)

    public fun showOutsideOfOfficeHoursDialog(title: String, body: String)

    public fun showReachabilityBannerIcon(isUnreachable: Boolean)

    public fun showReachabilityBannerLongDescription(longDescription: String)

    public fun showReactionSummary(reactionSummary: ReactionSummary)

    public fun showRedReachabilityBanner(isVisible: Boolean)

    public fun showUnsupportedCarriersWebview(link: String)

    public fun updateActionBar(title: String, state: ContactabilityState)

    public fun updateActionItems(showInfoButton: Boolean, showCallButton: Boolean)

    public fun updateOfficeHoursBanner(shouldShowOfficeHoursBanner: Boolean, currentUserOfficeHoursOwner: Boolean)

    public fun updateRepliesDisabledBanner(icon: Int, text: String, show: Boolean)
}

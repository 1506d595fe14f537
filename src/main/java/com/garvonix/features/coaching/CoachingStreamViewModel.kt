/*
 * Drives one coaching chat screen: it turns the stored chat and its messages into feed rows,
 * tracks how far the user has read, and handles sending, resending and photo attachments. Database
 * changes arrive through onDatabaseUpdate, which builds the rows on the IO dispatcher and
 * publishes them in viewState. Scrolling reports visible rows through onItemRangeVisible, which
 * asks the repo to fill gaps and clear unreads. One-off actions for the view, such as errors,
 * dialogs and activities to start, go out through events, and the row click listeners post into
 * that same stream. An attachment moves from the dialog click through a permission check, the
 * picked source's result and an upload, and the uploaded image is held until the next send.
 */
package com.garvonix.features.coaching

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.attachments.AttachmentDialogClickEvent
import com.garvonix.composer.attachments.AttachmentSource
import com.garvonix.composer.attachments.AttachmentSourceResult
import com.garvonix.composer.attachments.generateComposeAttachment
import com.garvonix.composer.attachments.ComposeAttachment
import com.garvonix.composer.attachments.ComposeMessageAttachmentViewState
import com.garvonix.composer.attachments.UploadableAttachmentState
import com.garvonix.composer.attachments.toAttachmentSource
import com.garvonix.composer.attachments.toComposeAttachment
import com.garvonix.composer.attachments.toPermissionReq
import com.garvonix.composer.compose.SystemPermissionHelper
import com.garvonix.composer.compose.SystemPermissionState
import com.garvonix.composer.compose.setUpdate
import com.garvonix.features.chatfeed.ChatFeedDataWrapper
import com.garvonix.models.ChatMessage
import com.garvonix.models.ChatWithMessages
import com.garvonix.models.ContactabilityState
import com.garvonix.models.DeliveryStatus
import com.garvonix.models.FileInfo
import com.garvonix.models.ReactionSummary
import com.garvonix.network.Error
import com.garvonix.network.Success
import com.garvonix.shared.models.PendingChatMessage
import com.garvonix.shared.types.Left
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.utils.ChatMembershipMap
import com.garvonix.ui.listeners.BroadcastItemClickListener
import com.garvonix.ui.listeners.ChatMessageItemClickListener
import com.garvonix.ui.listeners.PhoneCallItemClickListener
import com.garvonix.ui.model.AvatarImageViewPresentable
import com.garvonix.ui.model.RemoteImageAvatar
import com.garvonix.utils.PermissionManager
import com.garvonix.utils.PermissionManager.PermissionReq.EXTERNAL_CAMERA
import com.garvonix.utils.PermissionManager.PermissionReq.WRITE_EXTERNAL_STORAGE
import com.garvonix.features.chatfeed.cleanUpChars
import com.garvonix.utils.isCurrentUser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance serves the chat named by chatUuid. Unless a repo is supplied, one is built on the
 * same ioDispatcher that generateMessageUI uses for row building.
 */
class CoachingStreamViewModel internal constructor(
    internal val chatUuid: String,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val repo: CoachingStreamRepo = CoachingStreamRepoImpl(ioDispatcher = ioDispatcher)
) : ViewModel() {
    /**
     * Immutable screen state. After the first value is set in init, every change in this class
     * copies the current state, so fields not named in the copy are kept.
     */
    data class ViewState(
        val coachIcon: AvatarImageViewPresentable,
        val title: String = "",
        val messages: List<ChatFeedDataWrapper> = emptyList(),
        val hasNewMessage: Boolean = false,
        val membershipMap: ChatMembershipMap? = null,
        val attachmentViewState: ComposeMessageAttachmentViewState? = null,
        val otherSenderContactabilityState: ContactabilityState = ContactabilityState.NONE,
    ) {
        /**
         * onAttachSelected uses this to allow one attachment at a time. It is true while an upload
         * is still loading as well as after it is done.
         */
        val hasAttachments get() = attachmentViewState != null
    }

    /**
     * One-off requests to the view, published through _events. Each comes from a user action, a
     * row listener callback or an upload result.
     */
    sealed class Events {
        data class UpdateMessageText(val message: String) : Events()

        data class ShowError(val message: String) : Events()

        data class ShowReactionSummary(val reactionSummary: ReactionSummary) : Events()
        data class ShowMessageDetails(
            val senderName: String?,
            val timestampText: String?,
            val messageBody: String?
        ) : Events()

        data class ShowAnnouncementDeliverySummary(
            val announcementUuid: String,
            val chatUuid: String
        ) : Events()

        // it's not ideal that a front-end platform specific class gets used here
        data class StartActivity(val intent: Intent) : Events()
        /**
         * Asks the view to offer the attachment choices. The user's pick comes back through
         * onAttachmentDialogClickEvent.
         */
        object ShowAttachmentOptions : Events()
        /**
         * Sent once the needed permission is granted, either at once or after the user answers the
         * system request.
         */
        data class ShowAttachmentSource(val attachmentSource: AttachmentSource) : Events()
        data class ShowChatInfo(val chatUuid: String) : Events()
    }

    private val _viewState = MutableLiveData<ViewState>()
    internal val _events = SingleLiveEvent<Events>()

    /**
     * Highest sequence known to be read. It only grows: onDatabaseUpdate raises it from the stored
     * chat and clearUnreads raises it from visible rows. This stops repeated scrolling from
     * clearing the same range again.
     */
    private var lastReadSequence = 0L

    /**
     * The image or file returned by a successful upload. onSendMessageSelected and
     * onAttachmentCloseSelected reset it to null.
     */
    private var uploadedAttachment: ComposeAttachment? = null

    /**
     * Path of the photo taken with the camera, read when the camera result comes back.
     */
    private var savedPhotoPath: String? = null

    public val viewState: LiveData<ViewState> = _viewState
    public val events: LiveData<Events> = _events

    /**
     * A placeholder state is set at once, so viewState.value is present before the first database
     * update arrives.
     */
    init {
        _viewState.value = ViewState(
            coachIcon = RemoteImageAvatar(
                fullName = "",
                contactabilityState = ContactabilityState.NONE
            )
        )
    }

    /**
     * Listener handed to the message rows. Each callback becomes an event, except resend, which
     * goes through resendMessage.
     */
    private val chatMessageItemClickListener: ChatMessageItemClickListener =
        object : ChatMessageItemClickListener {
            override fun closeAndShow(intent: Intent) {
                // let the view handle this in any way it chooses
                _events.value = Events.StartActivity(intent)
            }

            override fun onMessageLongClick(
                senderName: String?,
                timestampText: String?,
                messageText: String?
            ) {
                _events.value = Events.ShowMessageDetails(
                    senderName = senderName,
                    timestampText = timestampText,
                    messageBody = messageText
                )
            }

            override fun onMessageResendClick(messageToResend: ChatMessage) {
                resendMessage(messageToResend)
            }

            // A null summary posts nothing.
            override fun showReactionSummary(reactionSummary: ReactionSummary?) {
                reactionSummary?.let {
                    _events.value = Events.ShowReactionSummary(it)
                }
            }
        }

    fun getChatMessageItemClickListener(): ChatMessageItemClickListener =
        chatMessageItemClickListener

    private val broadcastItemClickListener: BroadcastItemClickListener =
        object : BroadcastItemClickListener {
            // Messages without a chat or chat uuid are ignored. The event carries the message's
            // own chat uuid, not this screen's chatUuid.
            override fun onSentAnnouncementClick(message: ChatMessage) {
                message.chat?.uuid?.let { chatUuid ->
                    _events.value = Events.ShowAnnouncementDeliverySummary(
                        announcementUuid = message.uuid,
                        chatUuid = chatUuid
                    )
                }
            }
        }

    fun getBroadcastItemClickListener(): BroadcastItemClickListener =
        broadcastItemClickListener

    private val phoneCallItemClickListener: PhoneCallItemClickListener =
        NoOpPhoneCallItemClickListener()

    fun getPhoneCallItemClickListener(): PhoneCallItemClickListener = phoneCallItemClickListener

    /**
     * The view passes the first and last visible row indices, and both are inclusive because slice
     * uses start..end. Nothing happens while there is no state.
     */
    fun onItemRangeVisible(start: Int, end: Int) {
        viewState.value?.let {
            fetchMoreMessages(it.messages, start, end)
            clearUnreads(it.messages, start, end)
        }
    }

    private fun fetchMoreMessages(
        currentChatFeedDataWrappers: List<ChatFeedDataWrapper>,
        start: Int,
        end: Int
    ) {
        // Only the first gap placeholder in the range is used, meaning a progress-circle row whose
        // message type is gap. Its params give the sequence span still to be fetched.
        val wrapper = currentChatFeedDataWrappers
            .slice(start..end)
            .firstOrNull { it.layoutResId == R.layout.list_row_progress_circular && it.message?.type == "gap" }

        val sinceSeq = wrapper?.message?.params?.sinceSeq
        val maxSeq = wrapper?.message?.params?.maxSeq

        // If either bound is missing, no fetch is requested.
        if (sinceSeq != null && maxSeq != null) {
            viewModelScope.launch {
                repo.fetchMessagesForChat(chatUuid, sinceSeq, maxSeq)
            }
        }
    }

    private fun clearUnreads(
        currentChatFeedDataWrappers: List<ChatFeedDataWrapper>,
        start: Int,
        end: Int
    ) {
        // get highest seq in the visible range
        val latestMessageSequenceBeforeUpdate = lastReadSequence
        // Rows that failed to send or were sent by the current user do not count, and rows without
        // a message count as 0. For visible sequences 5 and 7 plus an own message 9, highestSeq is
        // 7. An empty range folds to 0, which never exceeds lastReadSequence.
        val highestSeq = currentChatFeedDataWrappers
            .slice(start..end)
            .filter { it.message?.deliveryStatus != DeliveryStatus.FAILED_TO_SEND }
            .filterNot { it.message?.sender.isCurrentUser() }
            .map { it.message?.seq ?: 0L }
            .fold(0L, ::maxOf)

        // lastReadSequence is raised before the repo call is launched. A second scroll over the
        // same rows before that call finishes therefore launches nothing.
        if (highestSeq > latestMessageSequenceBeforeUpdate) {
            // set lastReadSequence to that seq
            lastReadSequence = highestSeq
            viewModelScope.launch {
                clearUnreadsInRepo(highestSeq)
            }
        }
    }

    /**
     * Returns the Job so the caller can wait for or cancel the sync. It runs in viewModelScope, so
     * it ends with the ViewModel.
     */
    fun syncChat(): Job = viewModelScope.launch {
        performSync()
    }

    /**
     * The stored read position can only raise lastReadSequence, never lower it. The new-message
     * flag is measured against the rows still held in the state, so it must be computed before
     * setUpdate replaces them.
     */
    suspend fun onDatabaseUpdate(chatWithMessages: ChatWithMessages) {
        chatWithMessages.chat?.let {
            if (it.lastReadSeq > lastReadSequence) {
                lastReadSequence = it.lastReadSeq
            }
        }

        val messages = generateMessageUI(chatWithMessages)
        val hasNewMessage = isThereANewMessage(_viewState.value?.messages, messages)
        _viewState.setUpdate {
            it.copy(
                messages = messages,
                hasNewMessage = hasNewMessage,
            )
        }
    }

    /**
     * Row building runs on ioDispatcher, not on the caller's thread.
     */
    suspend fun generateMessageUI(chatWithMessages: ChatWithMessages): List<ChatFeedDataWrapper> {
        return withContext(ioDispatcher) {
            buildMessageUi(chatWithMessages)
        }
    }

    private fun isThereANewMessage(
        oldMessages: List<ChatFeedDataWrapper>?,
        newMessages: List<ChatFeedDataWrapper>?
    ): Boolean {
        // Only rows that carry a message count, and the last such row's seq is taken as the
        // newest, or 0 if there is none. For old 10 and new 12 the result is true. For old 0, as
        // on the first load, or for a new value of 10 or less, it is false.
        val newestOldMessageSequence = oldMessages?.lastOrNull { it.message != null }?.message?.seq ?: 0L
        val newestNewMessageSequence = newMessages?.lastOrNull { it.message != null }?.message?.seq ?: 0L

        return !(newestOldMessageSequence == 0L || newestNewMessageSequence <= newestOldMessageSequence)
    }

    /**
     * Only an uploaded image goes along with the message; a file or audio upload gives no
     * attachment here. The text box, the preview and the held upload are cleared before the send
     * is launched, so a second tap does not send the same attachment again.
     */
    fun onSendMessageSelected(currentMessage: String) {
        val formattedMessage = formatMessage(currentMessage)
        val currentAttachment = when (uploadedAttachment) {
            is ComposeAttachment.Image -> (uploadedAttachment as ComposeAttachment.Image).fileInfo
            is ComposeAttachment.File -> null
            is ComposeAttachment.Audio -> null
            null -> null
        }

        _events.value = Events.UpdateMessageText("")
        _viewState.setUpdate { it.copy(attachmentViewState = null) }
        uploadedAttachment = null

        optimisticallySendMessage(formattedMessage, currentAttachment)
    }

    /**
     * Empty text becomes null. Together with no photo, that makes sendOptimisticMessage skip the
     * send.
     */
    private fun formatMessage(currentMessage: String) = if (currentMessage.isNotEmpty()) {
        cleanUp(currentMessage)
    } else {
        null
    }

    private fun optimisticallySendMessage(formattedMessage: String?, currentAttachment: FileInfo?) =
        viewModelScope.launch {
            sendOptimisticMessage(formattedMessage, currentAttachment)
        }

    fun onAttachSelected() {
        // A second attachment is refused while one is shown, whether it is still uploading or
        // done.
        if (_viewState.value?.hasAttachments == true) {
            _events.value = Events.ShowError(
                ResourcesWrapper.get()
                    .getString(R.string.only_add_one_attachment)
            )
        } else {
            _events.value = Events.ShowAttachmentOptions
        }
    }

    fun onAttachmentCloseSelected() {
        _viewState.setUpdate { it.copy(attachmentViewState = null) }
        uploadedAttachment = null
    }

    /**
     * Must be called before the camera result arrives, because onAttachmentSourceResultReceived
     * passes this path to AttachmentSourceResult.new.
     */
    fun onPhotoSavedAt(savedPhotoPath: String?) {
        this.savedPhotoPath = savedPhotoPath
    }

    /**
     * A null result from AttachmentSourceResult.new leaves the state as it was. Otherwise the
     * preview appears at once in the loading state, and uploadAttachment replaces it when the
     * upload ends.
     */
    fun onAttachmentSourceResultReceived(requestCode: Int, data: Uri?) {
        val result = AttachmentSourceResult.new(requestCode, data, savedPhotoPath)

        result?.let {
            val attachmentVS = ComposeMessageAttachmentViewState(
                composeAttachment = it.toComposeAttachment(),
                state = UploadableAttachmentState.Loading
            )

            _viewState.setUpdate { state -> state.copy(attachmentViewState = attachmentVS) }

            viewModelScope.launch {
                uploadAttachment(it)
            }
        }
    }

    /**
     * This is the user's answer to a request made by checkForPermissions. The requestCode is
     * mapped back to the permission and then to the source to open, and a refusal does nothing.
     */
    fun onPermissionRequestUserResultReceived(
        requestCode: Int,
        systemPermissionState: SystemPermissionState
    ) {
        when (systemPermissionState) {
            SystemPermissionState.Granted -> _events.value = Events.ShowAttachmentSource(
                requestCode.toPermissionReq().toAttachmentSource()
            )

            SystemPermissionState.NotGranted -> { /* no-op */
            }
        }
    }

    /**
     * If the permission is already granted, the source opens at once. Otherwise the system request
     * is made, and the flow resumes in onPermissionRequestUserResultReceived.
     */
    private fun checkForPermissions(
        permissionRequest: PermissionManager.PermissionReq,
        systemPermissionHelper: SystemPermissionHelper
    ) {
        val permissionStatus = systemPermissionHelper.checkPermission(permissionRequest)

        when (permissionStatus) {
            SystemPermissionState.Granted -> _events.value =
                Events.ShowAttachmentSource(permissionRequest.toAttachmentSource())

            SystemPermissionState.NotGranted -> systemPermissionHelper.requestPermission(
                permissionRequest
            )
        }
    }

    fun onAttachmentDialogClickEvent(
        attachmentDialogClickEvent: AttachmentDialogClickEvent,
        systemPermissionHelper: SystemPermissionHelper
    ) {
        when (attachmentDialogClickEvent) {
            // Taking a photo needs the camera permission and adding one needs storage write. Voice
            // clips, files and third-party content are ignored here.
            AttachmentDialogClickEvent.LocalContent.OnTakePhotoClickEvent -> checkForPermissions(
                EXTERNAL_CAMERA,
                systemPermissionHelper
            )

            AttachmentDialogClickEvent.LocalContent.OnAddPhotoClickEvent -> checkForPermissions(
                WRITE_EXTERNAL_STORAGE,
                systemPermissionHelper
            )

            AttachmentDialogClickEvent.LocalContent.OnRecordVoiceClipClickEvent,
            AttachmentDialogClickEvent.LocalContent.OnSelectFileClickEvent,
            is AttachmentDialogClickEvent.ThirdPartyContent -> Unit
        }
    }

    /**
     * The message is cached as pending and resent in two separate coroutines. The resend does not
     * wait for the cache call to finish.
     */
    private fun resendMessage(messageToResend: ChatMessage) {
        val pendingChatMessage = messageToResend.toPendingChatMessage()
        viewModelScope.launch {
            repo.cachePendingChatMessage(chatUuid, pendingChatMessage)
        }
        viewModelScope.launch {
            resendPendingMessage(pendingChatMessage)
        }
    }

    /**
     * Carries this screen's chatUuid, not the uuid of any message.
     */
    fun onChatInfoClicked() {
        _events.value = Events.ShowChatInfo(chatUuid = chatUuid)
    }

    /** Shows the stored chat as it changes, after asking the server for it. */
    private suspend fun performSync() = syncChatWithRepo(viewModelScope)

    /** The older feed's rows for the stored messages, with a preamble before them. */
    private fun buildMessageUi(chatWithMessages: ChatWithMessages): List<ChatFeedDataWrapper> =
        (ChatFeedRenderHelper.configure {
            // The rows get this ViewModel's three listeners, so row clicks come back here as
            // events. A chatStream result that is not Left gives no rows at all.
            config = ChatFeedRenderHelper.Config.ChatStream(
                chat = chatWithMessages.chat,
                messages = chatWithMessages.messages,
                chatMemberships = chatWithMessages.memberships,
                chatMessageItemClickListener = chatMessageItemClickListener,
                broadcastItemClickListener = broadcastItemClickListener,
                phoneCallItemClickListener = phoneCallItemClickListener,
            )
        }.chatStream() as? Left)?.leftValue.orEmpty()

    private fun cleanUp(message: String): String = message.cleanUpChars()

    /** A message with neither text nor a photo is not sent. */
    private suspend fun sendOptimisticMessage(formattedMessage: String?, fileInfo: FileInfo?) {
        if (formattedMessage == null && fileInfo == null) return
        cacheAndSendMessage(formattedMessage, fileInfo)
    }

    /** Uploads the picked photo; once the server has it, it is sent with the next message. */
    private suspend fun uploadAttachment(result: AttachmentSourceResult) {
        // On success the uploaded value is kept for the next send and the preview turns to done.
        // On error the preview is removed and the failure's message is shown, or an empty text if
        // it has none.
        when (val uploaded = repo.uploadFile(result.uri)) {
            is Success -> {
                uploadedAttachment = uploaded.successValue
                _viewState.setUpdate {
                    it.copy(attachmentViewState = ComposeMessageAttachmentViewState(uploaded.successValue, UploadableAttachmentState.Done))
                }
            }
            is Error -> {
                _viewState.setUpdate { it.copy(attachmentViewState = null) }
                _events.value = Events.ShowError(uploaded.failureValue.message.orEmpty())
            }
        }
    }

    /**
     * Passes this chat's uuid and the highest read seq found by clearUnreads to the repo.
     */
    private suspend fun clearUnreadsInRepo(seq: Long) = repo.clearUnreads(chatUuid, seq)

    private suspend fun resendPendingMessage(pendingChatMessage: PendingChatMessage) = sendPendingMessage(pendingChatMessage)
}

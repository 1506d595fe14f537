/*
 * Drives the announcement compose screen. User actions come in through the on-methods, and each
 * change goes through update, which copies the composition, stores it in compositionRepo and
 * rebuilds every LiveData the screen observes. The stored composition replaces the one on screen
 * only until the first local edit. Attachments are tracked in a separate list while their uploads
 * run, and only finished uploads add an id to the composition. Sending validates first, may ask
 * for urgent confirmation, then picks send, schedule or update and reports Submitted through
 * output.
 */
package com.garvonix.composer.compose

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.attachments.ComposeAttachment
import com.garvonix.composer.attachments.ComposeMessageAttachmentViewState
import com.garvonix.composer.attachments.generateComposeAttachment
import com.garvonix.composer.data.ComposeFlowRepo
import com.garvonix.composer.data.ComposeFlowRepoImpl
import com.garvonix.composer.data.ComposeRepo
import com.garvonix.composer.data.ComposeRepoImpl
import com.garvonix.composer.data.CompositionRepo
import com.garvonix.composer.data.CompositionRepoImpl
import com.garvonix.composer.data.extensions.getCharactersLeft
import com.garvonix.composer.data.extensions.getUrlsInBody
import com.garvonix.composer.data.extensions.isBeingEdited
import com.garvonix.composer.data.extensions.isScheduled
import com.garvonix.composer.data.room.Composition
import com.garvonix.composer.data.room.MessageType
import com.garvonix.composer.data.room.isUrgent
import com.garvonix.composer.flow.ComposeChildViewModelOutput
import com.garvonix.composer.header.ComposeRecipientEntryState
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.LinkPreviewPresentable
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.SharedPrefUtils
import java.util.Date

/**
 * The compose screen: the message, its recipients, attachments, link previews, schedule and send.
 * The composition is loaded from [compositionRepo] (the draft, or what the flow was started with)
 * and every change is written back to it, so a draft outlives the screen.
 */
class ComposeViewModel(
    private val compositionRepo: CompositionRepo = CompositionRepoImpl(),
    private val composeFlowRepo: ComposeFlowRepo = ComposeFlowRepoImpl(),
    private val composeRepo: ComposeRepo = ComposeRepoImpl()
) : ViewModel(), DialogEventsEmitter<ComposeDialog> by DialogEventsDelegate() {

    /** What the compose screen reports to the flow. */
    sealed class Output : ComposeChildViewModelOutput {
        /**
         * Asks the flow to open recipient picking; the chosen recipients come back through
         * onRecipientsChosen.
         */
        object PickRecipients : Output()
        /**
         * Carries the composition exactly as it stood when submit started the request, not any
         * later edit.
         */
        data class Submitted(val composition: Composition) : Output()
    }

    val viewState = MutableLiveData<ComposeViewState>()
    /**
     * Starts with an empty state so observers get a value before the first rebuild.
     */
    val messageViewState = MutableLiveData(ComposeMessageViewState())
    val actionsViewState = MutableLiveData<ComposeMessageActionsViewState>()
    /**
     * A null text here means no recipients have been chosen yet.
     */
    val recipientEntryState = MutableLiveData(ComposeRecipientEntryState(null))
    /** The text the composition brings (a draft, a share); the field's own edits don't come back. */
    val messageText = MutableLiveData<String>()
    /**
     * True from the moment submit starts a request until that request succeeds or fails.
     */
    val isSending = MutableLiveData(false)
    /**
     * One-shot reports to the flow: PickRecipients or Submitted.
     */
    val output = SingleLiveEvent<ComposeChildViewModelOutput>()

    var composition = Composition()
        private set
    /**
     * Turns true on the first change made through update and never goes back, so from then on
     * notifications from the stored composition no longer replace what is on screen.
     */
    private var edited = false
    /**
     * Upload progress lives here, not in the composition: an entry stays Loading until its upload
     * ends, and only then is its id added to attachmentIds.
     */
    private val attachments = mutableListOf<ComposeMessageAttachmentViewState>()
    /**
     * Previews are written onto the current composition object without going through update, so
     * they neither set edited nor rebuild every state; only the message view state is refreshed.
     */
    private val linkPreviewObserver = Observer<List<LinkPreviewPresentable>> { previews ->
        composition.linkPreviews = previews.map { LinkPreviewInfo(it.title, it.description, it.contentUrl, it.imageUrl) }
        updateMessageViewState()
    }

    init {
        // Until the user changes something, the stored composition is the one on screen.
        compositionRepo.observeComposition {
            if (!edited) {
                composition = compositionRepo.getComposition()
                messageText.value = composition.messageText
                updateStates()
            }
        }
        // Publishes states for the current composition right away, whether or not the repo has
        // notified yet.
        updateStates()
    }

    fun onMessageChanged(text: String) {
        // Text equal to what the composition already holds, such as a draft's text just pushed
        // through messageText, is not counted as an edit.
        if (text == composition.messageText) return
        update { messageText = text }
        val urls = composition.getUrlsInBody()
        // Once previews came, a text without links looks them up for no url, which clears them.
        if (urls.isNotEmpty() || composition.linkPreviews != null) {
            composeRepo.linkPreviewsFor(urls, linkPreviewObserver)
        }
    }

    fun onRecipientsClicked() {
        output.value = Output.PickRecipients
    }

    fun onRecipientsChosen(recipients: List<MessageTarget>) {
        update { this.recipients = recipients }
    }

    fun onAttachClicked() {
        postNewDialogEvent(ComposeDialog.Attachment)
    }

    fun onScheduleClicked() {
        postNewDialogEvent(ComposeDialog.Schedule(ScheduleOption(composition.scheduleSendDate)))
    }

    fun onScheduleChosen(sendDate: Long) {
        update {
            scheduleSendDate = sendDate
            // isUrgent reads the old messageType, so urgency carries over: UrgentBroadcastMessage
            // becomes ScheduledUrgentBroadcastMessage, and BroadcastMessage becomes
            // ScheduledBroadcastMessage.
            messageType = if (isUrgent()) MessageType.ScheduledUrgentBroadcastMessage else MessageType.ScheduledBroadcastMessage
        }
    }

    /** Uploads the picked file; once the server holds it, it goes with the message. */
    fun onAttachmentPicked(uri: Uri, filename: String) {
        // The pending entry shows at once, and the same object is used later to find it for
        // replacement or removal.
        val pending = ComposeMessageAttachmentViewState(ComposeAttachment.File(uri), UploadableAttachmentState.Loading)
        attachments.add(pending)
        updateMessageViewState()
        // On success the entry is swapped for a Done one built from the server's file info, and
        // the id is added through update, which also republishes the message view state. On
        // failure the entry is only dropped.
        composeRepo.uploadFile(uri, filename, { fileInfo, fileUri ->
            attachments[attachments.indexOf(pending)] =
                ComposeMessageAttachmentViewState(generateComposeAttachment(fileInfo, fileUri), UploadableAttachmentState.Done)
            update { attachmentIds = attachmentIds + fileInfo.id }
        }, { _, error ->
            attachments.remove(pending)
            updateMessageViewState()
            // An empty server message falls back to the generic upload-failure text.
            showError(error.errorMessage.ifEmpty { getString(R.string.compose_error_upload_failed) })
        })
    }

    fun onSendClicked() {
        when {
            // Checks run in this order. Blank text with a file still uploading has no id in
            // attachmentIds yet, so it reports an empty message, not still-uploading.
            composition.messageText.isBlank() && composition.attachmentIds.isEmpty() ->
                showError(getString(R.string.compose_error_empty_message))
            composition.recipients.isEmpty() -> showError(getString(R.string.compose_error_no_recipients))
            attachments.any { it.state == UploadableAttachmentState.Loading } ->
                showError(getString(R.string.compose_error_still_uploading))
            // Urgent messages need the user's confirmation, and submit then runs only from the
            // dialog's callback.
            composition.isUrgent() -> postNewDialogEvent(
                ComposeDialog.UrgentConfirmation(
                    getString(R.string.compose_urgent_confirmation_title),
                    getString(R.string.compose_urgent_confirmation_message)
                ) { submit() }
            )
            else -> submit()
        }
    }

    /** Leaving with Discard: the stored composition is cleared, so no draft is kept (Keep draft keeps it). */
    fun discardDraft() {
        compositionRepo.clearComposition()
    }

    private fun submit() {
        isSending.value = true
        // The composition is captured here so that edits made while the request runs don't change
        // what gets reported.
        val submitted = composition
        val onFail = OnResponseFailListener { e ->
            isSending.value = false
            // A null error and an empty message both fall back to the generic not-sent text.
            showError(e?.errorMessage?.ifEmpty { null } ?: getString(R.string.compose_error_not_sent))
        }
        when {
            // This is the same three-way choice the action button makes in updateStates, so the
            // button's label matches the request that is made.
            submitted.isScheduled() && submitted.isBeingEdited() -> composeFlowRepo.updateScheduledComposition(
                submitted, OnResponseSuccessListener { onSubmitted(submitted) }, onFail)
            submitted.isScheduled() -> composeFlowRepo.scheduleComposition(
                submitted, OnResponseSuccessListener { onSubmitted(submitted) }, onFail)
            else -> composeFlowRepo.sendComposition(submitted, OnResponseSuccessListener { onSubmitted(submitted) }, onFail)
        }
    }

    private fun onSubmitted(submitted: Composition) {
        isSending.value = false
        // Clearing only after success leaves no draft behind, while a failure keeps the stored
        // composition for a retry.
        compositionRepo.clearComposition()
        output.value = Output.Submitted(submitted)
    }

    private fun update(change: Composition.() -> Unit) {
        // Set before the write, so any notification the repo raises for it is ignored by the
        // observer in init.
        edited = true
        // A fresh copy keeps the object captured by submit or handed to the repo from changing
        // under them; the copy is shallow, so the lists are shared but reassigned rather than
        // mutated.
        composition = composition.copy().apply(change)
        compositionRepo.updateComposition(composition)
        updateStates()
    }

    private fun updateStates() {
        viewState.value = ComposeViewState(
            getString(if (composition.isUrgent()) R.string.compose_title_urgent else R.string.compose_title)
        )
        recipientEntryState.value = ComposeRecipientEntryState(
            composition.recipients.joinToString(", ") { it.name() }.ifEmpty { null }
        )
        val action = when {
            // Every variant calls onSendClicked, so the validation there applies whichever label
            // shows.
            composition.isScheduled() && composition.isBeingEdited() -> MessageAction.UpdateAnnouncement(::onSendClicked)
            composition.isScheduled() -> MessageAction.ScheduleAnnouncement(::onSendClicked)
            else -> MessageAction.SendAnnouncement(::onSendClicked)
        }
        val charactersLeft = composition.getCharactersLeft(characterLimit())
        actionsViewState.value = ComposeMessageActionsViewState(
            characterCount = charactersLeft,
            characterCountColor = if (charactersLeft < 0) R.color.compose_counter_over else R.color.compose_counter,
            attachAction = MessageAction.Attach(::onAttachClicked),
            scheduleAction = MessageAction.Schedule(::onScheduleClicked),
            action = action
        )
        updateMessageViewState()
    }

    private fun updateMessageViewState() {
        messageViewState.value = ComposeMessageViewState(
            attachments = attachments.toList(),
            linkPreviews = composition.linkPreviews.orEmpty(),
            scheduleDate = if (composition.isScheduled()) {
                // Only scheduled compositions show a date, formatted from the stored milliseconds.
                DateWrapper.get().convertDateToString(Date(composition.scheduleSendDate))
            } else {
                null
            }
        )
    }

    /** The user's limit (settings the server sends), a higher one when files go with the message. */
    private fun characterLimit(): Int {
        val limit = SharedPrefUtils.USER_PREFS.getInt("messages_char_limit", DEFAULT_CHARACTER_LIMIT)
        // With files attached and no with-files setting stored, the plain limit is used, which
        // itself falls back to 140.
        return if (composition.attachmentIds.isEmpty()) limit
        else SharedPrefUtils.USER_PREFS.getInt("messages_with_files_char_limit", limit)
    }

    private fun showError(message: String) {
        postNewDialogEvent(ComposeDialog.MessageError(ComposeMessageError(message)))
    }

    private fun getString(resId: Int): String = ResourcesWrapper.get().getString(resId)

    override fun onCleared() {
        super.onCleared()
        // Hands cleanup to the repo once the view model is cleared.
        compositionRepo.cleanUp()
    }

    companion object {
        /** RemindTextUtils' own default, for a user whose settings name no limit. */
        const val DEFAULT_CHARACTER_LIMIT = 140
    }
}

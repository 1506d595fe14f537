/*
 * Backs a chat message composer: it keeps the typed body and derives the send and translate flags
 * from it, looks up a link preview for the first URL after a pause in typing, uploads at most one
 * attachment, and sends the message into an existing chat or creates a pending chat with it.
 * Screen state lives in one ViewState LiveData, while one-off commands go out through the events
 * and broadcastEvents streams. Dialogs whose answer comes back to this model each run through a
 * ViewDelegate created fresh for that request. init must set the default ViewState first, because
 * onBodyChanged and the upload steps do nothing or skip updates while the state is null.
 */
package com.garvonix.features.chatfeed

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.attachments.AttachmentDialogClickEvent
import com.garvonix.composer.attachments.AttachmentSource
import com.garvonix.composer.attachments.AttachmentSourceResult
import com.garvonix.composer.attachments.ComposeMessageAttachmentViewState
import com.garvonix.composer.attachments.UploadableAttachmentState
import com.garvonix.composer.attachments.generateComposeAttachment
import com.garvonix.composer.attachments.toComposeAttachment
import com.garvonix.composer.compose.setUpdate
import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel
import com.garvonix.contentsource.isLinked
import com.garvonix.features.composer.contentsources.contentsourceitems.ContentSourceItem
import com.garvonix.features.translations.PreferredLanguageTranslationPreferences
import com.garvonix.features.translations.PreferredLanguageTranslationPreferencesRepo
import com.garvonix.features.translations.PreferredLanguageTranslationPreferencesRepoImpl
import com.garvonix.models.Chat
import com.garvonix.models.FileInfo
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.LinkPreviewPresentable
import com.garvonix.models.Settings
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.ChatMessageTranslations
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.models.PendingChatMessage
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.shared.viewmodel.ViewDelegate
import com.garvonix.users.isEnabled
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.Feature
import com.garvonix.utils.PermissionManager
import com.garvonix.utils.RemindTextUtils
import com.garvonix.utils.SystemAttachmentsDelegate
import com.garvonix.utils.SystemPermissionsDelegate
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * currentChat is Left for an existing chat and Right for a pending one. This choice decides
 * whether syncChat listens for updates and whether sendMessage posts into the chat or creates it.
 * dispatcher runs only the debounced link-preview lookup.
 */
class ChatStreamComposerViewModel(
    internal var currentChat: Either<Chat, PendingChat>,
    private val originGroupId: Long?,
    internal val repo: ChatStreamComposerRepo = ChatStreamComposerRepoImpl(),
    internal val systemAttachmentsDelegate: SystemAttachmentsDelegate,
    private val systemPermissionsDelegate: SystemPermissionsDelegate,
    private val preferredTranslationsRepo: PreferredLanguageTranslationPreferencesRepo = PreferredLanguageTranslationPreferencesRepoImpl(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Set only once an upload finishes while its attachment is still shown as loading.
     * onSendClicked reads it for the message's fileInfo and type, and onRemoveAttachmentClicked
     * clears it.
     */
    private var attachmentFileInfo: FileInfo? = null
    /**
     * Stays null while the PreferredLanguageTranslation feature is off, so sent messages then
     * carry no translations.
     */
    private var preferredLanguageTranslation: PreferredLanguageTranslationPreferences? = null
    /**
     * The pending link-preview lookup. It is cancelled when a different URL arrives or when the
     * body no longer holds a URL, so only the last URL typed before a pause is fetched.
     */
    internal var debounceJob: Job? = null

    /**
     * Each delegate below is read-only from outside and null until its first use. A new one
     * replaces it on every request, so the view reaches the delegate of the latest request.
     */
    val selectContentSourceItemDelegate: ViewDelegate<ContentSourceItem, Unit>? get() = _selectContentSourceItemDelegate
    private var _selectContentSourceItemDelegate: ViewDelegate<ContentSourceItem, Unit>? = null

    val officeHourWarningDelegate: ViewDelegate<Unit, Unit>? get() = _officeHourWarningDelegate
    private var _officeHourWarningDelegate: ViewDelegate<Unit, Unit>? = null

    val showAttachmentDialogDelegate: ViewDelegate<AttachmentDialogClickEvent, Unit>? get() = _showAttachmentDialogDelegate
    private var _showAttachmentDialogDelegate: ViewDelegate<AttachmentDialogClickEvent, Unit>? = null

    val translateMessageDelegate: ViewDelegate<String, Unit>? get() = _translateMessageDelegate
    private var _translateMessageDelegate: ViewDelegate<String, Unit>? = null

    /**
     * Starts empty and gets its default ViewState in init. Updates run through setUpdate on the
     * main path and postValue from the debounced job.
     */
    internal val _viewState: MutableLiveData<ViewState> = MutableLiveData()
    val viewState: LiveData<ViewState> = _viewState

    /**
     * Carries one-off UI commands such as dialogs, alerts and body rewrites, kept apart from the
     * persistent view state.
     */
    internal val _events: SingleLiveEvent<Events> = SingleLiveEvent()
    val events: LiveData<Events> = _events

    internal val _broadcastEvents: SingleLiveEvent<BroadcastEvents> = SingleLiveEvent()
    val broadcastEvents: LiveData<BroadcastEvents> = _broadcastEvents

    /**
     * The last non-null text given to onBodyChanged. Preview removal and the debounced preview job
     * read it later.
     */
    private var currentBodyText: String = ""

    init {
        _viewState.value = ViewState()
        syncChat()
        syncPreferredLanguageTranslations()
    }

    /**
     * For an existing chat, the update stream is collected in a child coroutine, so fetchChat runs
     * at once instead of waiting for the flow to finish. Each update replaces currentChat. A
     * pending chat has nothing to sync yet.
     */
    internal fun syncChat() = viewModelScope.launch {
        when (val chat = currentChat) {
            is Left -> {
                val chatUuid = chat.leftValue.uuid
                launch {
                    repo.syncChatUpdates(chatUuid).collect {
                        currentChat = it.asLeftOrPending()
                    }
                }
                repo.fetchChat(chatUuid = chatUuid)
            }
            is Right -> {
            }
        }
    }

    /**
     * Returns before listening when the feature is off. While it is on, every emitted preference
     * replaces the stored one, and onSendClicked reads the latest value.
     */
    private fun syncPreferredLanguageTranslations() {
        if (!isEnabled(Feature.PreferredLanguageTranslation)) return

        viewModelScope.launch {
            preferredTranslationsRepo.listenForPLTPreferences().collect {
                preferredLanguageTranslation = it
            }
        }
    }

    /**
     * Recomputes the flags from the body, then either clears the link preview when there is no URL
     * or hands the URL to the debounced lookup.
     */
    fun onBodyChanged(text: String? = null) {
        val currentState = _viewState.value ?: return
        // Null text keeps the current body. Callers pass no text after an attachment changes, to
        // recompute whether sending is allowed.
        currentBodyText = text ?: currentBodyText

        // Only the first URL in the body can get a preview.
        val url = urlFrom(currentBodyText)
        // Despite its name, this holds the whole ViewState with the send and translate flags
        // recomputed.
        val canSendMessage = currentState.updateCharacterCount(currentBodyText)

        // With no URL, any pending lookup is dropped and the preview is cleared. The state is
        // posted only if it differs, which avoids redundant observer updates on every keystroke.
        if (url == null) {
            debounceJob?.cancel()
            val newState = canSendMessage.copy(linkPreview = null)
            if (currentState != newState) {
                _viewState.postValue(newState)
            }
        } else {
            canSendMessage.updateWithLinkPreview(url)
        }
    }

    /**
     * Returns null for null text, for text without URLs, and for a blank first match.
     */
    private fun urlFrom(text: String?) =
        text?.let { RemindTextUtils.getUrlsInText(it).firstOrNull() }?.takeIf { it.isNotBlank() }

    /**
     * Tries the cache first and falls back to the network. A fetch or conversion failure yields
     * null, so the caller simply shows no preview.
     */
    suspend fun getLinkPreview(url: String): LinkPreviewPresentable? {
        // Fetch linkPreview from cache
        val cachedLinkPreview = repo.getLinkPreviewFromCache(url)
        if (cachedLinkPreview != null) {
            return cachedLinkPreview
        }
        // Fetch linkPreview from API
        return repo.fetchLinkPreview(url)
            .flatMap { it.toLinkPreviewPresentable() }
            .let {
                when (it) {
                    is Success -> it.successValue
                    is Error -> null
                }
            }
    }

    fun onLinkPreviewRemoved() {
        val linkPreviewUrl = viewState.value?.linkPreview?.contentUrl ?: return
        _events.value = Events.UpdateBody(currentBodyText.replace(linkPreviewUrl, ""))
    }

    /**
     * Only one attachment is allowed, and an uploading attachment also counts. Otherwise the
     * dialog is shown through a new delegate, and the option picked selects the matching
     * permission-and-pick flow.
     */
    fun onAddAttachmentClicked() = viewModelScope.launch {
        if (viewState.value?.hasAttachments == true) {
            _events.value = Events.ShowAlert(R.string.only_add_one_attachment)
        } else {
            _showAttachmentDialogDelegate = ViewDelegate()
            _showAttachmentDialogDelegate?.action {
                _events.value = Events.ShowAttachmentDialog
            }?.map { delegate ->
                when (delegate) {
                    AttachmentDialogClickEvent.LocalContent.OnTakePhotoClickEvent -> takePhotoSelected()
                    AttachmentDialogClickEvent.LocalContent.OnAddPhotoClickEvent -> addPhotoSelected()
                    AttachmentDialogClickEvent.LocalContent.OnSelectFileClickEvent -> addFileSelected()
                    AttachmentDialogClickEvent.LocalContent.OnRecordVoiceClipClickEvent -> recordAudioSelected()
                    is AttachmentDialogClickEvent.ThirdPartyContent.OnContentSourceProviderClickedEvent ->
                        addThirdPartyContentSelected(delegate.contentSource)
                }
            }
        }
    }

    /**
     * Each local source follows the same chain: permission check, then picker, then upload. A
     * denied permission or a cancelled pick reaches uploadFile as a failure without a message, so
     * no error is shown and the attachment view is reset.
     */
    internal fun addPhotoSelected() = viewModelScope.launch {
        systemPermissionsDelegate.checkForPermission(PermissionManager.PermissionReq.WRITE_EXTERNAL_STORAGE)
            .suspendFlatMap {
                systemAttachmentsDelegate.requestAttachments(AttachmentSource.Gallery)
            }.let {
                it.uploadFile()
            }
    }

    internal fun takePhotoSelected() = viewModelScope.launch {
        systemPermissionsDelegate.checkForPermission(PermissionManager.PermissionReq.EXTERNAL_CAMERA)
            .suspendFlatMap {
                systemAttachmentsDelegate.requestAttachments(AttachmentSource.Camera)
            }.let {
                it.uploadFile()
            }
    }

    internal fun addFileSelected() = viewModelScope.launch {
        systemPermissionsDelegate.checkForPermission(PermissionManager.PermissionReq.ATTACH_FILE)
            .suspendFlatMap {
                systemAttachmentsDelegate.requestAttachments(AttachmentSource.FilePicker)
            }.let {
                it.uploadFile()
            }
    }

    internal fun recordAudioSelected() = viewModelScope.launch {
        systemPermissionsDelegate.checkForPermission(PermissionManager.PermissionReq.RECORD_AUDIO)
            .suspendFlatMap {
                systemAttachmentsDelegate.requestAttachments(AttachmentSource.AudioRecorder)
            }.let {
                it.uploadFile()
            }
    }

    /**
     * A linked provider, or one with no link info, opens the item picker, and the chosen item's
     * URL is appended to the body. An unlinked provider first needs external authorization: a null
     * URL opens nothing, and a failure shows an alert.
     */
    internal fun addThirdPartyContentSelected(contentProvider: ContentSourceProviderWithLinkedAccountModel) =
        viewModelScope.launch {
            val linkedAccountInfoModel = contentProvider.linkedAccountInfoModel
            if (contentProvider.isLinked() || linkedAccountInfoModel == null) {
                val contentSourceName = contentProvider.contentSourceProviderModel.title
                val contentSourceProviderKey = contentProvider.contentSourceProviderModel.providerKey

                _selectContentSourceItemDelegate = ViewDelegate()
                _selectContentSourceItemDelegate?.action {
                    _events.value =
                        Events.ShowContentSourceItemDialog(
                            title = contentSourceName,
                            provider = contentSourceProviderKey
                        )
                }?.suspendMap { contentSourceItem ->
                    _events.value = Events.AppendUrl(contentSourceItem.url)
                }
            } else {
                val url = repo.getExternalAuthorizationUrl(
                    contentSourceAuthUrl = linkedAccountInfoModel.authURL
                )
                url.map {
                    if (it != null) {
                        _events.value = Events.ShowExternalBrowser(url = it)
                    }
                }.mapFailure {
                    _events.value = Events.ShowAlert(R.string.content_source_link_error)
                }
            }
        }

    /**
     * The preview sent with the message is rebuilt from the cache by the shown preview's URL. A
     * cache miss sends the message without any link preview.
     */
    fun onSendClicked(body: String?) = viewModelScope.launch {
        val previewContentUrl = viewState.value?.linkPreview?.contentUrl
        val previewInfo = previewContentUrl?.let { repo.getLinkPreviewFromCache(it) }?.let {
            LinkPreviewInfo(
                it.title,
                it.description,
                it.contentUrl,
                it.imageUrl
            )
        }
        // The random nonce identifies this pending message. Whether an attachment is present
        // decides between the "attachment" and "text" types.
        val message = PendingChatMessage(
            sender = repo.currentUserSummary(),
            body = body?.cleanUpChars(),
            nonce = UUID.randomUUID().toString(),
            timeStamp = DateWrapper.get().currentTimeCalendar.time,
            fileInfo = attachmentFileInfo,
            originGroupId = originGroupId,
            type = if (attachmentFileInfo != null) "attachment" else "text",
            linkPreviews = previewInfo?.let { listOf(it) }
        ).let { pendingChatMessage ->
            preferredLanguageTranslation?.takeIf { it.isOn }?.let {
                // Adds translations only when the preferences are on. The targets are the keys of
                // targetLanguages, and the source language is the user's preferred language.
                pendingChatMessage.copy(
                    translations = ChatMessageTranslations(
                        originalLanguageCode = repo.userPreferredLanguage(),
                        targetLanguageCodes = it.targetLanguages.keys.toList(),
                    )
                )
            } ?: pendingChatMessage
        }

        sendMessage(message)
    }

    /**
     * Clears both the stored file info and its view, then recomputes the flags from the kept body.
     * For example, a blank body with an attachment loses canSendMessage once the attachment is
     * removed.
     */
    fun onRemoveAttachmentClicked() {
        attachmentFileInfo = null
        _viewState.setUpdate {
            this.copy(
                attachmentViewState = null
            )
        }
        onBodyChanged()
    }

    /**
     * With the feature on, the preferences screen opens even for empty text. With it off, empty
     * text is ignored, and both language lists load before the dialog is requested.
     */
    fun onTranslateClicked(text: String) {
        if (isEnabled(Feature.PreferredLanguageTranslation)) {
            showPreferredTranslationPreferences(text)
        } else {
            val textToTranslate = text.takeIf(String::isNotEmpty)

            if (textToTranslate != null) {
                _translateMessageDelegate = ViewDelegate()

                viewModelScope.launch {
                    val primaryLanguages = repo.getPrimaryTranslatedLanguages()
                    val allLanguages = repo.getAllTranslatedLanguages()
                    // The dialog is asked for inside the action: the delegate waits for its answer,
                    // the translated text, which replaces the body.
                    _translateMessageDelegate?.action {
                        _events.value = Events.ShowTranslationDialog(
                            body = textToTranslate,
                            primaryLanguages = primaryLanguages,
                            allLanguages = allLanguages,
                        )
                    }?.map { translated ->
                        _events.value = Events.UpdateBody(translated)
                    }
                }
            }
        }
    }

    private fun showPreferredTranslationPreferences(originalMessage: String) {
        _events.value = Events.ShowPreferredTranslationPreferences(
            originalMessage = originalMessage
        )
    }

    /**
     * Runs a picked attachment through loading, upload, CDN URL check and view update. Any failure
     * ends in the last mapFailure, which clears the attachment view.
     */
    suspend fun Result<AttachmentSourceResult, Unit>.uploadFile()
            : Result<Unit, Unit> {
        // Failures from the permission or picker step become an exception with no message, so the
        // error branch below shows no error for them.
        return this
            .mapFailure { Exception() }
            .map { uploadable ->
                // Show the attachment as loading
                _viewState.setUpdate {
                    this.copy(
                        attachmentViewState = ComposeMessageAttachmentViewState(
                            composeAttachment = uploadable.toComposeAttachment(),
                            state = UploadableAttachmentState.Loading
                        )
                    )
                }
                uploadable
            }
            // Upload the file
            .suspendFlatMap {
                repo.uploadFile(it.uri)
            }
            // Handle the uploaded file info
            .flatMap { fileInfo ->
                fileInfo.urls?.cdn?.let { url ->
                    if (viewState.value?.attachmentViewState?.state == UploadableAttachmentState.Loading) {
                        attachmentFileInfo = fileInfo
                    }
                    val uri = Uri.parse(url)
                    val attachment = generateComposeAttachment(fileInfo, uri)
                    return@flatMap Success(attachment)
                }
                Error(Exception(ResourcesWrapper.get().getString(R.string.file_upload_failed)))
            }
            // Update the view
            .map { attachment ->
                if (viewState.value?.attachmentViewState?.state == UploadableAttachmentState.Loading) {
                    _viewState.setUpdate {
                        this.copy(
                            attachmentViewState = attachmentViewState?.copy(
                                composeAttachment = attachment,
                                state = UploadableAttachmentState.Done
                            )
                        )
                    }
                    // Recomputes the flags now that an attachment counts, so a blank body becomes
                    // sendable.
                    onBodyChanged()
                }
            }
            // Notify error on failure
            .mapFailure {
                // An error is shown only when the failure has a message, such as the upload-failed
                // one or one from the repo.
                it.message?.let { message ->
                    _events.value = Events.ShowError(message)
                }
                _viewState.setUpdate {
                    this.copy(
                        attachmentViewState = null
                    )
                }
            }
    }

    /**
     * A blank body with an attachment can be sent but not translated; any non-blank body enables
     * both; blank with no attachment enables neither. For example, "  " with a photo gives
     * send=true and translate=false.
     */
    private fun ViewState.updateCharacterCount(body: String): ViewState {
        return if (body.isBlank() && hasAttachments) {
            this.copy(canSendMessage = true, canTranslate = false)
        } else if (body.isNotBlank()) {
            this.copy(canSendMessage = true, canTranslate = true)
        } else {
            this.copy(canSendMessage = false, canTranslate = false)
        }
    }

    private fun ViewState.updateWithLinkPreview(url: String) {
        // The shown preview's content URL goes through the same extraction as the body, so an
        // unchanged URL starts no new lookup.
        if (url == linkPreview?.contentUrl?.let(::urlFrom)) return
        debounceJob?.cancel()

        debounceJob = viewModelScope.launch(dispatcher) {
            delay(DelayTimeMillis)
            getLinkPreview(url)?.let { preview ->
                // Skip if this link preview is already shown
                if (linkPreview?.contentUrl != preview.contentUrl) {
                    // Copies the latest state with flags recomputed for the current body, so they
                    // are posted with the preview.
                    val latest = _viewState.value ?: this@updateWithLinkPreview
                    // postValue is used because the job runs on the given dispatcher rather than
                    // the main thread.
                    _viewState.postValue(latest.updateCharacterCount(currentBodyText).copy(linkPreview = preview))
                }
            }
        }
    }

    /**
     * An existing chat gets the message directly, while a pending chat is created together with
     * it. lastSeq is the last message's seq minus one, or 0 when there is no last message: seq 42
     * gives 41.
     */
    fun sendMessage(pendingChatMessage: PendingChatMessage) = viewModelScope.launch {
        when (val chat = currentChat) {
            is Left -> {
                val chatUuid = currentChat.mapEither({ it.uuid }, { it.pendingChatUUID })
                val lastSeq =
                    currentChat.mapEither({ it.lastMessage?.seq ?: 0L }) { 0L }.let { if (it == 0L) 0L else it - 1 }

                sendMessage(chatUuid, lastSeq, pendingChatMessage)
            }
            is Right -> {
                sendMessageAndCreateChat(pendingChatMessage, chat.rightValue)
            }
        }
    }

    /**
     * On success, the body is cleared and the new chat's UUID goes out as a broadcast. A failure
     * is only returned, so the body stays.
     */
    suspend fun sendMessageAndCreateChat(
        pendingChatMessage: PendingChatMessage,
        pendingChat: PendingChat
    ): Result<Unit, Exception> = repo.sendMessageAndCreateChat(pendingChat = pendingChat, message = pendingChatMessage)
        .suspendMap {
            _events.value = Events.ClearBody
            _broadcastEvents.value = BroadcastEvents.ChatCreated(it.uuid)
        }

    /**
     * cacheMessage is called before the network send, whatever its result. On success, the
     * last-read marker moves to the returned message's seq and timestamp, and the body is cleared.
     * A failure emits no event.
     */
    suspend fun sendMessage(
        chatUuid: String,
        lastMessageSeq: Long,
        pendingChatMessage: PendingChatMessage
    ): Result<Unit, Exception> {
        repo.cacheMessage(chatUuid, pendingChatMessage)
        currentChat.leftMap { chat -> chat }
        return repo.sendMessage(chatUuid, pendingChatMessage)
            .suspendFlatMap {
                repo.updateLastRead(chatUuid, it.seq, it.timestamp)
                _events.value = Events.ClearBody
                Success(Unit)
            }
    }

    /**
     * Holds the composer's persistent screen state. Instances are replaced with copy, never
     * changed in place.
     */
    data class ViewState(
        val canSendMessage: Boolean = false,
        val attachmentViewState: ComposeMessageAttachmentViewState? = null,
        val characterCountRemaining: Int? = null,
        val canTranslate: Boolean = false,
        val isPreferredTranslationEnabled: Boolean = false,
        val linkPreview: LinkPreviewPresentable? = null
    ) {
        /**
         * Also true while an attachment is still loading.
         */
        val hasAttachments get() = attachmentViewState != null
    }

    /**
     * One-off commands for the view, delivered through SingleLiveEvent. ShowAlert holds a string
     * resource ID, while ShowError holds ready text.
     */
    sealed class Events {
        data class ShowOfficeHourWarning(val description: String) : Events()
        data class ShowError(val message: String) : Events()
        data class AppendUrl(val urlString: String) : Events()
        class ShowAlert(@StringRes val stringId: Int) : Events()
        object ClearBody : Events()
        data class UpdateBody(val body: String) : Events()
        data class ShowPreferredTranslationPreferences(val originalMessage: String) : Events()
        object ShowAttachmentDialog : Events()
        data class ShowExternalBrowser(val url: String) : Events()
        data class ShowContentSourceItemDialog(val title: String, val provider: String) : Events()
        data class ShowTranslationDialog(
            val body: String,
            val primaryLanguages: List<Settings.Language>,
            val allLanguages: List<Settings.Language>
        ) : Events()
    }

    /**
     * Kept on its own stream, separate from the composer's own events.
     */
    sealed class BroadcastEvents {
        data class ChatCreated(val chatUuid: String) : BroadcastEvents()
    }

    companion object {
        /**
         * Pause after the last URL change before the link preview is fetched.
         */
        private const val DelayTimeMillis = 500L
    }
}

/*
 * Drives a details screen for one shared message item, which is either a file or a link, by
 * pushing show or hide calls to a FileDetailsViewer. The first doUpdateView fills in the body,
 * shared date, sender, file info and preview once, and every call logs a view event. initialize()
 * looks up the chat stream with the sender in the background. That lookup sets the flag and chat
 * id that control the go-to-conversation option. Every open, preview and menu action goes through
 * handleOpenFileClick, so images, other files and links each take their own branch.
 */
package com.garvonix.features.home.files.details

import android.content.Intent

import androidx.annotation.VisibleForTesting

import com.garvonix.arch.BasePresenter
import com.garvonix.core.RmdLog
import com.garvonix.eventtracking.features.FilesEventHelper
import com.garvonix.features.home.files.extensions.getContentType
import com.garvonix.features.home.files.extensions.getFileContentUrl
import com.garvonix.features.home.files.extensions.getFileMetadata
import com.garvonix.features.home.files.extensions.getFileName
import com.garvonix.features.home.files.extensions.getFilePreviewUrl
import com.garvonix.features.home.files.extensions.getFileProviderName
import com.garvonix.features.home.files.models.ClassMessageContent
import com.garvonix.features.home.files.models.FileContent
import com.garvonix.features.home.files.models.LinkContent
import com.garvonix.models.FileContentType
import com.garvonix.models.FileInfo
import com.garvonix.models.FileUrls
import com.garvonix.shared.database.DBWrapper
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.RemindTextUtils

class FileDetailsPresenter(val userUUID: String,
                           val file: ClassMessageContent,
                           val repo: FileDetailsRepo) : BasePresenter<FileDetailsViewer>(FileDetailsViewer::class.java) {

    /**
     * Set only when the content URL is non-empty, and passed to the options dialog to decide
     * whether it shows the open-file option.
     */
    private var shouldOpenFileButton: Boolean = false
    private var shouldShowGoToConversationButton: Boolean = false
    /**
     * Written inside the background save thread, so it can still be null after
     * shouldShowGoToConversationButton has already turned true.
     */
    private var chatUuid: String? = null
    /**
     * Keeps the viewer setup in doUpdateView to a single run; later calls only send the view
     * event.
     */
    private var initialized = false

    override fun initialize() {
        // The lookup runs only when there is a sender and it is not the current user, so the
        // user's own messages never get the conversation option.
        if (file.baseClassMessageContent().sender != null && file.baseClassMessageContent().sender!!.uuid != userUUID) {
            repo.fetchChatStreamByUserUuid(file.baseClassMessageContent().sender!!.uuid,
                    { chatStream ->
                        if (chatStream != null) {
                            // Persist the chat off the calling thread
                            Thread {
                                DBWrapper.getInstance().saveChats(listOf(chatStream))
                                chatUuid = chatStream.uuid
                            }.start()
                        }
                        // This is set on the callback without waiting for the save thread, so it
                        // reflects only whether a stream was found.
                        shouldShowGoToConversationButton = chatStream != null
                    },
                    {
                        // If the lookup fails, the option stays hidden.
                        shouldShowGoToConversationButton = false
                    })
        }
    }

    override fun cleanup() {
    }

    override fun doUpdateView() {
        if (initialized.not()) {
            setMessageBody()
            setSharedOn()
            setSharedBy()

            setFileInfo()

            setContentPreview()

            initialized = true
        }
        // Sent on every update, not just the first one.
        FilesEventHelper.sendFileDetailsViewEvent(file.baseClassMessageContent().messageUUID, file.contentType)
    }


    private fun setFileInfo() {
        val fileName = file.fileName
        val fileMetadata = file.fileMetadata
        val fileProviderName = file.fileProviderName
        val fileContentUrl = file.fileContentUrl

        // The whole section is hidden only when all three values are empty. For example, with name
        // "a.pdf", empty metadata and a null provider, the name is shown while metadata and
        // provider are hidden one by one.
        if (fileName.isEmpty() && fileMetadata.isEmpty() && fileProviderName.isNullOrEmpty()) {
            viewer().hideFileInfo()
        } else {
            if (fileName.isEmpty()) {
                viewer().hideFileName()
            } else {
                viewer().showFileName(fileName)
            }
            if (fileMetadata.isEmpty()) {
                viewer().hideFileMetadata()
            } else {
                viewer().showFileMetadata(fileMetadata)
            }
            if (fileProviderName.isNullOrEmpty()) {
                viewer().hideFileProviderName()
            } else {
                viewer().showFileProviderName(fileProviderName)
            }

        }
        // The open button depends only on the content URL, not on whether the info section is
        // visible.
        if (fileContentUrl.isNullOrEmpty().not()) {
            shouldOpenFileButton = true
            viewer().setOpenFileClickListener {
                handleOpenFileClick(file)
            }
        }
    }

    private fun setContentPreview() {
        val filePreviewUrl = file.filePreviewUrl
        // With no preview URL, no preview click listener is set.
        if (filePreviewUrl.isNullOrEmpty()) {
            viewer().showDefaultPreview()
        } else {
            if (file is LinkContent) {
                viewer().showLinkContentPreview(filePreviewUrl)
            } else if (file is FileContent) {
                // Builds a FileInfo from the file's own fields, using its url as the CDN url.
                val fileInfo = FileInfo.builder()
                        .setId(file.fileUuid)
                        .setContentType(file.contentType)
                        .setFileName(file.name)
                        .setFileSize(file.size.toInt())
                        .setUrls(FileUrls.builder()
                                .setCdn(file.url)
                                .build())
                        .build()
                viewer().showFileContentPreview(fileInfo)
            }
            // Set for any content whose preview URL is non-empty, including subtypes that are
            // neither link nor file.
            viewer().setPreviewClickListener {
                onContentPreviewClicked()
            }
        }
    }

    private fun setSharedBy() {
        if (file.baseClassMessageContent().sender != null) {
            viewer().showSharedByDetails(file.baseClassMessageContent().sender!!.avatarUrl, file.baseClassMessageContent().sender!!.name)
        } else {
            viewer().hideSharedByDetails()
        }
    }

    private fun setSharedOn() {
        if (file.baseClassMessageContent().createdAt.isEmpty()) {
            viewer().hideSharedOnDetails()
        } else {
            // The stored createdAt string is parsed to a date, then formatted for display.
            val sharedOnText = DateWrapper.get().getDetailedFormattedDate(DateWrapper.get().getDateOfString(file.baseClassMessageContent().createdAt))
            viewer().showSharedOnDetails(sharedOnText)
        }
    }

    private fun setMessageBody() {
        val messageBodyText = file.baseClassMessageContent().body
        if (messageBodyText.isNullOrEmpty()) {
            viewer().hideMessageBody()
        } else {
            viewer().showMessageBody(messageBodyText)
        }
    }

    @VisibleForTesting
    fun onViewFileClicked() {
        handleOpenFileClick(file)
        FilesEventHelper.sendFileDetailsOptionsPreviewClickEvent(file.baseClassMessageContent().messageUUID, file.contentType)
    }

    private fun handleOpenFileClick(file: ClassMessageContent) {
        if (file is FileContent) {
            handleFileContentClicked(file)
        } else if (file is LinkContent) {
            // For links, the viewer is asked to build an intent for the preview URL, and the
            // result comes back through onLinkIntentReceived. Other content types do nothing.
            val filePreviewUrl = file.linkPreviewInfo?.url
            getLinkIntent(filePreviewUrl)
        }
    }

    private fun getLinkIntent(filePreviewUrl: String?) {
        if (filePreviewUrl.isNullOrEmpty().not()) {
            viewer().getLinkIntent(filePreviewUrl!!)
        }
    }

    private fun handleFileContentClicked(file: FileContent) {
        // An image with a non-empty URL opens in the image viewer. Its createdAt must parse to a
        // date, or the !! throws. Everything else, including an image with an empty URL, goes to
        // the app chooser.
        if (FileContentType.simplifyMimeType(file.contentType) == FileContentType.IMAGE && file.url.isNotEmpty()) {
            viewer().openImage(file.url, file.name, DateWrapper.get().getDateOfString(file.baseClassMessageContent.createdAt)!!)
        } else {
            viewer().openAppChooser(file.url)
        }
    }

    /**
     * Ignored unless the content is a link. A null intent with a preview URL falls back to the
     * first URL found in that text, which opens in a web view, or the failure is logged. A null
     * intent with no preview URL is logged below.
     */
    fun onLinkIntentReceived(intent: Intent?) {
        if (file is LinkContent) {
            if (intent == null) {
                val filePreviewUrl = file.linkPreviewInfo?.url
                if (filePreviewUrl.isNullOrEmpty().not()) {
                    val url = RemindTextUtils.getUrlInText(file.linkPreviewInfo?.url!!)
                    if (url.isNullOrEmpty().not()) {
                        viewer().openInWebView(url!!)
                    } else {
                        RmdLog.logException(Throwable("Couldn't open file in webview ${file.linkPreviewInfo?.url}"))
                    }
                    return
                }
            }

            if (intent != null) {
                viewer().goToLinkPreview(intent)
            } else {
                RmdLog.logException(Throwable("Couldn't open file ${file.baseClassMessageContent().key}"))
            }
        }
    }

    @VisibleForTesting
    fun onOpenFileButtonClicked() {
        handleOpenFileClick(file)
        FilesEventHelper.sendFileDetailsOpenClickEvent(file.baseClassMessageContent().messageUUID, file.contentType)
    }

    @VisibleForTesting
    fun onGoToConversationClicked() {
        // Both checks are needed because chatUuid is written after the flag, on a background
        // thread.
        if (shouldShowGoToConversationButton && chatUuid.isNullOrEmpty().not()) {
            viewer().goToChatFeed(chatUuid!!)
        }
    }

    @VisibleForTesting
    fun onContentPreviewClicked() {
        handleOpenFileClick(file)
        FilesEventHelper.sendFileDetailsPreviewClickEvent(file.baseClassMessageContent().messageUUID, file.contentType)
    }


    fun onOverflowMenuClicked() {
        // The dialog's view action is wired to onContentPreviewClicked, so it logs the
        // preview-click event rather than the options-preview event.
        viewer().showFileOptionsDialog(file, { onContentPreviewClicked() }, { onGoToConversationClicked() }, shouldShowGoToConversationButton, shouldOpenFileButton)
        FilesEventHelper.sendFileDetailsOptionsClickEvent(file.baseClassMessageContent().messageUUID, file.contentType)
    }

    fun onBackPressed() {
        // Only logs the close event; the presenter does no navigation here.
        FilesEventHelper.sendFileDetailsCloseClickEvent(file.baseClassMessageContent().messageUUID, file.contentType)
    }
}

/*
 * Declares the screen operations that FileDetailsPresenter drives: show and hide pairs for each
 * section, preview setup, click-listener registration and navigation targets. getLinkIntent is a
 * request, and the presenter handles its result in onLinkIntentReceived, which may receive a null
 * intent.
 */
package com.garvonix.features.home.files.details

import android.content.Intent

import com.garvonix.features.home.files.models.ClassMessageContent
import com.garvonix.models.FileInfo

import java.util.Date

interface FileDetailsViewer{
    fun showSharedByDetails(urlString: String?, nameString: String?)
    fun hideSharedByDetails()
    fun showSharedOnDetails(sharedOnText: String)
    fun hideSharedOnDetails()
    fun showMessageBody(messageBodyText: String)
    fun hideMessageBody()
    fun showFileContentPreview(fileInfo: FileInfo)
    fun showLinkContentPreview(previewUrl: String)
    fun showDefaultPreview()
    fun getLinkIntent(filePreviewUrl: String)
    fun setPreviewClickListener(listener: () -> Unit)
    fun setOpenFileClickListener(clickListener: () -> Unit)
    fun goToLinkPreview(intent: Intent)
    fun openInWebView(url: String)
    /**
     * The presenter passes the parsed message creation date, which must be non-null.
     */
    fun openImage(url: String, name: String, createdAt: Date)
    fun openAppChooser(url: String)
    fun hideFileInfo()
    fun hideFileName()
    fun showFileName(fileName: String)
    fun hideFileMetadata()
    fun showFileMetadata(fileMetadata: String)
    fun hideFileProviderName()
    fun showFileProviderName(providerName: String)
    /**
     * The two callbacks run presenter actions, and the two flags tell the dialog which options to
     * show.
     */
    fun showFileOptionsDialog(classMessageContent: ClassMessageContent, onViewFileClicked: () -> Unit, onGoToConversationClicked: () -> Unit, shouldShowGoToConversationButton: Boolean, shouldShowOpenFileButton: Boolean)
    fun goToChatFeed(chatUuid: String)
}

/*
 * Presents one system chat message. doUpdateView pushes the body text and shows a file attachment
 * only when the file is a VCF with a CDN URL. A tap on the attachment downloads the file into
 * fileDirectory and opens the local copy. If the name resolves outside that directory or the
 * download fails, it opens the CDN URL instead. updateMessageData swaps the wrapper, and every
 * later call reads the new message.
 */
package com.garvonix.features.chatfeed

import android.content.Intent

import com.garvonix.arch.BasePresenter
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.models.FileContentType
import com.garvonix.network.FileDownloadListener
import com.garvonix.network.NetworkUtils
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SystemMessageWrapper
import com.garvonix.users.UserWrapper

import java.io.File

class SystemMessagePresenter(
    private var item: SystemMessageWrapper,
    private val fileDirectory: String
) : BasePresenter<SystemMessageViewer>(SystemMessageViewer::class.java) {

    override fun initialize() {
    }

    override fun cleanup() {
    }

    override fun doUpdateView() {
        // The !! throws if the wrapper has no message.
        val message = item.message!!
        viewer().setBodyText(message)

        // Handle VCF.
        var showingFileAttachment = false

        val messageFile = message.file
        if (messageFile != null && messageFile.getFileType() == FileContentType.VCF) {
            val fileUrls = messageFile.getUrls()
            if (fileUrls != null && fileUrls.cdn != null) {
                showingFileAttachment = true
                viewer().showFileAttachment(messageFile.getFileName()!!)
            }
        }

        if (!showingFileAttachment) {
            viewer().hideFileAttachment()
        }
    }

    fun onIntentFromLink(intent: Intent) {
        viewer().openDeepLink(intent)
    }

    fun onLinkHandled(url: String) {
        RemindEventHelper.sendLinkClickEvent(
            url,
            item.message.uuid,
            UserWrapper.getInstance().userUUID,
            UserWrapper.getInstance().userRole.value(),
            item.message.chat.uuid
        )
    }

    /**
     * The !! calls assume a file, its URLs and a CDN URL, which doUpdateView checks before it
     * shows the attachment.
     */
    fun onSystemAttachmentClick() {
        // Delete file in case we downloaded it once already
        val file = item.message.file!!
        val cachedFile = resolveCacheFile(file.getFileName()!!)
        if (cachedFile == null) {
            viewer().openNetworkFileAttachment(file.getUrls()!!.cdn!!)
            return
        }
        if (cachedFile.exists()) {
            // The result of delete is ignored, and the download runs either way.
            cachedFile.delete()
        }

        NetworkUtils.getFileNetworkDownloader()
            .downloadFile(
                item.message.file!!.getUrls()!!.cdn!!,
                cachedFile,
                object : FileDownloadListener {
                    override fun onFileDownloaded(outputFile: File) {
                        viewer().openFileAttachment(outputFile.absolutePath)
                    }

                    override fun onDownloadFailure(e: Exception) {
                        // item is read when the failure happens, so after updateMessageData the
                        // newer message's URL is opened.
                        viewer().openNetworkFileAttachment(item.message.file!!.getUrls()!!.cdn!!)
                    }
                }
            )
    }

    fun updateMessageData(item: SystemMessageWrapper) {
        this.item = item
    }

    /**
     * For fileDirectory "/cache", "card.vcf" becomes "/cache/card.vcf", which matches the prefix
     * and is returned. "../x.vcf" becomes "/x.vcf" and gives null.
     */
    private fun resolveCacheFile(fileName: String): File? {
        val candidate = File(fileDirectory, fileName)
        val basePath = File(fileDirectory, "").canonicalFile.path
        // The trailing separator stops a sibling such as "/cache2/x" from matching the prefix
        // "/cache".
        val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
        return if (candidate.canonicalFile.path.startsWith(prefix)) candidate else null
    }
}

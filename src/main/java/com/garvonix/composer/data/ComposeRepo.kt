/*
 * Declares the data operations the composer relies on: file uploads and lookups, link preview
 * fetching and caching, URL verification, and recipient counts. Most results arrive through
 * callbacks or an Observer. Only preferredLanguage and cachedLinkPreviewsFor return values
 * directly.
 */
package com.garvonix.composer.data

import android.net.Uri
import androidx.lifecycle.Observer
import com.garvonix.models.FileInfo
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.LinkPreviewPresentable
import com.garvonix.network.RemindRequestException
import com.garvonix.shared.models.messagetarget.MessageTarget

interface ComposeRepo {
    /**
     * Both callbacks carry a file Uri, so a caller can tell concurrent uploads apart.
     */
    fun uploadFile(
        uri: Uri,
        filename: String,
        onSuccess: (fileInfo: FileInfo, fileUri: Uri) -> Unit,
        onError: (fileUri: Uri, error: RemindRequestException) -> Unit
    )

    fun preferredLanguage(): String?

    fun fileInfo(
        id: String,
        onSuccess: (FileInfo) -> Unit,
        onError: (RemindRequestException) -> Unit
    )

    fun cacheLinkPreview(linkPreviewInfo: LinkPreviewInfo)

    fun linkPreviewsFor(
        urls: List<String>,
        observer: Observer<List<LinkPreviewPresentable>>
    )

    /**
     * Unlike linkPreviewsFor, this returns immediately with whatever the cache holds for the given
     * urls.
     */
    fun cachedLinkPreviewsFor(urls: List<String>): List<LinkPreviewPresentable>

    fun verifyRedirectUrl(
        redirectUrl: String,
        onSuccess: () -> Unit,
        onError: (RemindRequestException) -> Unit
    )

    fun externalAuthorizationUrl(
        authorizationUrl: String,
        onSuccess: (String) -> Unit,
        onError: (RemindRequestException) -> Unit
    )

    /**
     * Both count methods report only through onLoaded, which receives a Long, and neither takes an
     * error callback.
     */
    fun dwmRecipientCount(uuid: String, onLoaded: (Long) -> Unit)

    fun onRecipientChanged(recipient: MessageTarget, onLoaded: (Long) -> Unit)
}

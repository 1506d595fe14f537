/*
 * Turns the callback-style network and repository calls behind ComposeRepo into plain Kotlin
 * callbacks for the composer. Link previews and account linking go to the injected repositories,
 * file lookup and upload go through V2 messages, and recipient counts go through GraphQL queries
 * with useOfflineResolver set. Results reach the caller only through the lambdas or observer it
 * passes in. No state is kept beyond the three constructor dependencies. Depending on the method,
 * null response data becomes a count, an error, or no callback at all.
 */
package com.garvonix.composer.data

import android.net.Uri
import androidx.lifecycle.Observer
import com.garvonix.composer.data.extensions.toRoleItem
import com.garvonix.composer.recipients.ComposerRecipientType
import com.garvonix.features.composer.attachment.LinkPreviewRepo
import com.garvonix.features.composer.attachment.LinkPreviewRepoImpl
import com.garvonix.features.settings.accountsettings.accountlinking.AccountLinkingRepo
import com.garvonix.features.settings.accountsettings.accountlinking.AccountLinkingRepoImpl
import com.garvonix.models.FileInfo
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.models.LinkPreviewPresentable
import com.garvonix.network.MissingGQLDataException
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RmdBundle
import com.garvonix.network.V2
import com.garvonix.network.graphql.CountRecipientsQuery
import com.garvonix.network.graphql.RecipientFilterCountQuery
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.shared.network.graphql.GraphQLRequest
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.toInput
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper
import type.MessageTargetFilterInput
import type.RecipientInput

/**
 * Each dependency has a default instance, so the class can be built with no arguments, and passing
 * another instance replaces that default.
 */
class ComposeRepoImpl(
    private val linkPreviewRepo: LinkPreviewRepo = LinkPreviewRepoImpl(),
    private val accountLinkingRepo: AccountLinkingRepo = AccountLinkingRepoImpl(),
    private val userWrapper: UserModule = UserWrapper.getInstance()
) : ComposeRepo {

    override fun cacheLinkPreview(linkPreviewInfo: LinkPreviewInfo) =
        linkPreviewRepo.cacheLinkPreview(linkPreviewInfo)

    override fun cachedLinkPreviewsFor(urls: List<String>): List<LinkPreviewPresentable> =
        linkPreviewRepo.cachedLinkPreviews(urls)

    /**
     * Counts recipients for the DISTRICT recipient type and the given uuid, and converts the count
     * to Long for onLoaded, which runs only when the response carries data.
     */
    override fun dwmRecipientCount(uuid: String, onLoaded: (count: Long) -> Unit) {
        GraphQLRequest(
            CountRecipientsQuery(ComposerRecipientType.DISTRICT.type(), uuid),
            onResponseSuccessListener = object : OnResponseListeners.OnResponseSuccessListener<CountRecipientsQuery.Data> {
                override fun onResponseSuccess(data: CountRecipientsQuery.Data?) {
                    data?.let {
                        onLoaded(it.all.count.toLong())
                    }
                }
            },
            useOfflineResolver = true
        )
    }

    /**
     * Unwraps the nullable String from getExternalAuthLink. Non-null data goes to onSuccess and
     * null data becomes MissingGQLDataException on onError, so each success response fires exactly
     * one of the two callbacks.
     */
    override fun externalAuthorizationUrl(
        authorizationUrl: String,
        onSuccess: (url: String) -> Unit,
        onError: (exception: RemindRequestException) -> Unit
    ) = accountLinkingRepo.getExternalAuthLink(
            authorizationUrl = authorizationUrl,
            onResponseSuccessListener = object : OnResponseListeners.OnResponseSuccessListener<String> {
                override fun onResponseSuccess(data: String?) {
                    if (data != null) {
                        onSuccess(data)
                    } else {
                        onError(MissingGQLDataException)
                    }
                }
            },
            onResponseFailListener = object : OnResponseListeners.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException?) {
                    onError(e!!)
                }
            }
    )

    /**
     * Looks up file metadata by id through V2 messages. The response code and bundle are dropped,
     * so only the FileInfo or the exception reaches the caller.
     */
    override fun fileInfo(
        id: String,
        onSuccess: (fileInfo: FileInfo) -> Unit,
        onError: (exception: RemindRequestException) -> Unit
    ) {
        V2.getInstance().messages().getFileFromId(
                id,
                object : RemindRequest.OnResponseSuccessListener<FileInfo> {
                    override fun onResponseSuccess(code: Int, fileInfo: FileInfo, bundle: RmdBundle) {
                        onSuccess(fileInfo)
                    }
                },
                object : RemindRequest.OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException) {
                        onError(e)
                    }
                })
    }

    /**
     * Previews are delivered through the lifecycle Observer passed in, not through a return value.
     */
    override fun linkPreviewsFor(urls: List<String>, observer: Observer<List<LinkPreviewPresentable>>) {
        linkPreviewRepo.fetchLinkPreviews(urls, observer)
    }

    /**
     * Types "individual", "user" and "group_chat" count as exactly one recipient with no network
     * call. Any other type queries RecipientFilterCountQuery with the target converted by
     * toRecipientInput. A failed request reports 0, and null data reports nothing.
     */
    override fun onRecipientChanged(recipient: MessageTarget, onLoaded: (count: Long) -> Unit) {
        // direct people
        if (recipient.type().equals("individual") ||
            recipient.type().equals("user") ||
            recipient.type().equals("group_chat")
        ) {
            onLoaded(1) // direct people
        } else {
            GraphQLRequest(
                RecipientFilterCountQuery(recipient.toRecipientInput()),
                onResponseSuccessListener = object : OnResponseListeners.OnResponseSuccessListener<RecipientFilterCountQuery.Data> {
                    override fun onResponseSuccess(data: RecipientFilterCountQuery.Data?) {
                        data?.let {
                            onLoaded(it.countRecipients.count.toLong())
                        }
                    }
                },
                onResponseFailListener = object : OnResponseListeners.OnResponseFailListener {
                    override fun onResponseFail(e: RemindRequestException?) {
                        onLoaded(0)
                    }
                },
                useOfflineResolver = true
            )
        }
    }

    /**
     * Null when getPreferences() returns null.
     */
    override fun preferredLanguage() = userWrapper.getPreferences()?.preferredLanguage

    /**
     * Keeps only the selected role filters and maps each through toRoleItem, dropping those that
     * map to null. When targetFilters or roleTargetFilters is null, orEmpty gives an empty list
     * rather than null. For example, three role filters with two selected, one of which maps to
     * null, give one role item.
     */
    fun MessageTarget.toRecipientInput() = RecipientInput(
        type = type(),
        uuid = uuid(),
        filters = this.targetFilters()?.roleTargetFilters
            ?.filter { it.selected }
            ?.mapNotNull { it.toRoleItem() }.orEmpty().toInput()
            .let {
                // The roles always end up wrapped in a single MessageTargetFilterInput, even when
                // that role list is empty.
                listOf(MessageTargetFilterInput(roles = it)).toInput()
            }
    )

    /**
     * Uploads the content at uri under filename. On success the caller gets a Uri parsed from the
     * bundle's "file_name" entry instead of the input uri. On failure the caller gets the original
     * uri, so it can tell which upload failed.
     */
    override fun uploadFile(
        uri: Uri,
        filename: String,
        onSuccess: (info: FileInfo, uri: Uri) -> Unit,
        onError: (uri: Uri, exception: RemindRequestException) -> Unit
    ) {
        V2.getInstance().messages().uploadFile(uri, filename, object : RemindRequest.OnResponseSuccessListener<FileInfo> {
            override fun onResponseSuccess(code: Int, fileInfo: FileInfo, bundle: RmdBundle) {
                val fileUri = Uri.parse(bundle.getString("file_name"))
                onSuccess(fileInfo, fileUri)
            }
        }, object : RemindRequest.OnResponseFailListener {
            override fun onResponseFail(e: RemindRequestException) {
                onError(uri, e)
            }
        })
    }

    /**
     * onSuccess ignores the returned string, so any success response, even one with null data,
     * counts as verified.
     */
    override fun verifyRedirectUrl(
        redirectUrl: String,
        onSuccess: () -> Unit,
        onError: (exception: RemindRequestException) -> Unit
    ) = accountLinkingRepo.sendRedirectUrl(
        redirectUrl,
        object : OnResponseListeners.OnResponseSuccessListener<String> {
            override fun onResponseSuccess(data: String?) {
                onSuccess()
            }
        },
        object : OnResponseListeners.OnResponseFailListener {
            override fun onResponseFail(e: RemindRequestException?) {
                onError(e!!)
            }
        }
    )
}

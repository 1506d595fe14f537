/*
 * Turns GraphQL responses for class messages and class announcements into
 * ClassMessageQueryResponse: a list of FileContent or LinkContent, each wrapping a
 * BaseClassMessageContent, plus the last cursor and hasNextPage. Message data is read through
 * method-style accessors and keeps sender, target and group uuids. Announcement data is read
 * through properties and gets an empty group list and a null target. Getter-style functions expose
 * ClassMessageContent properties under function names.
 */
package com.garvonix.features.home.files.extensions

import com.garvonix.features.home.files.models.BaseClassMessageContent
import com.garvonix.features.home.files.models.ClassMessageContent
import com.garvonix.features.home.files.models.ClassMessageQueryResponse
import com.garvonix.features.home.files.models.ContentSender
import com.garvonix.features.home.files.models.ContentTarget
import com.garvonix.features.home.files.models.FileContent
import com.garvonix.features.home.files.models.LinkContent
import com.garvonix.models.LinkPreviewInfo
import com.garvonix.network.graphql.ClassAnnouncementsContentQuery
import com.garvonix.network.graphql.ClassMessagesContentQuery
import fragment.ClassAnnouncementContentFragment
import fragment.ClassMessageContentFragment
import fragment.LinkPreviewFragment
import fragment.SenderFragment

/**
 * Each of these getters returns the property of the same name unchanged.
 */
fun ClassMessageContent.getContentType(): String = contentType

fun ClassMessageContent.getFileName(): String = fileName

fun ClassMessageContent.getFileMetadata(): String = fileMetadata

fun ClassMessageContent.getFileProviderName(): String? = fileProviderName

fun ClassMessageContent.getFileContentUrl(): String? = fileContentUrl

fun ClassMessageContent.getFilePreviewUrl(): String? = filePreviewUrl

/**
 * Content of a kind other than file or link, and null entries, are left out.
 */
fun ClassMessagesContentQuery.Data.toClassMessageContentResponse(): ClassMessageQueryResponse {
    // If classMessagesContent is null, the content list is empty and both cursor and hasNextPage
    // are null.
    val messagesContent = classMessagesContent()
    val content = messagesContent?.content().orEmpty().mapNotNull { item ->
        item?.fragments()?.classMessageContentFragment()?.toClassMessageContent()
    }
    // The cursor and hasNextPage are passed through as given.
    return ClassMessageQueryResponse(
        content,
        messagesContent?.lastCursor(),
        messagesContent?.pageInfo()?.hasNextPage()
    )
}

/**
 * Content of a kind other than file or link, and null entries, are left out.
 */
fun ClassAnnouncementsContentQuery.Data.toClassAnnouncementContentResponse(): ClassMessageQueryResponse {
    // If classAnnouncementsContent is null, the content list is empty and the paging fields are
    // null, as for messages.
    val announcementsContent = classAnnouncementsContent
    val content = announcementsContent?.content.orEmpty().mapNotNull { item ->
        item?.fragments?.classAnnouncementContentFragment?.toClassMessageContent()
    }
    return ClassMessageQueryResponse(
        content,
        announcementsContent?.lastCursor,
        announcementsContent?.pageInfo?.hasNextPage
    )
}

/**
 * Missing file fields get defaults: name, url and contentType become "" and size becomes 0.
 * fileUUID is passed through as given.
 */
private fun ClassMessageContentFragment.toClassMessageContent(): ClassMessageContent? =
    when (this) {
        is ClassMessageContentFragment.AsMessageFileContent -> {
            val file = fragments().classMessageFileContentFragment()
            FileContent(
                toBase(sender()?.fragments()?.senderFragment(), ContentTarget.from(contentTarget())),
                file.fileUUID(),
                file.name().orEmpty(),
                file.size() ?: 0,
                file.url().orEmpty(),
                file.contentType().orEmpty()
            )
        }
        is ClassMessageContentFragment.AsMessageLinkContent -> LinkContent(
            toBase(sender()?.fragments()?.senderFragment(), ContentTarget.from(contentTarget())),
            fragments().classMessageLinkContentFragment().linkPreview()?.fragments()?.linkPreviewFragment()?.toLinkPreviewInfo()
        )
        else -> null
    }

/**
 * A null createdAt becomes "" and missing group uuids an empty list. The sender stays null when
 * its fragment is absent.
 */
private fun ClassMessageContentFragment.toBase(sender: SenderFragment?, target: ContentTarget?) =
    BaseClassMessageContent(
        key(),
        messageUUID(),
        messageType(),
        body(),
        groupThreadUUID(),
        createdAt().orEmpty(),
        locale(),
        sender?.toContentSender(),
        groupUUIDs().orEmpty(),
        target
    )

/**
 * File content is checked first, then link content. Any other kind returns null and is filtered
 * out by the caller.
 */
private fun ClassAnnouncementContentFragment.toClassMessageContent(): ClassMessageContent? {
    asFileContent?.let { content ->
        val file = content.fragments.classAnnouncementFileContentFragment
        return FileContent(
            BaseClassMessageContent(
                content.key, content.messageUUID, content.messageType, content.body,
                content.groupThreadUUID, content.createdAt.orEmpty(), content.locale,
                content.sender?.fragments?.senderFragment?.toContentSender(), emptyList(), null
            ),
            file.fileUUID,
            file.name.orEmpty(),
            file.size ?: 0,
            file.url.orEmpty(),
            file.contentType.orEmpty()
        )
    }
    asLinkContent?.let { content ->
        return LinkContent(
            BaseClassMessageContent(
                content.key, content.messageUUID, content.messageType, content.body,
                content.groupThreadUUID, content.createdAt.orEmpty(), content.locale,
                content.sender?.fragments?.senderFragment?.toContentSender(), emptyList(), null
            ),
            content.fragments.classAnnouncementLinkContentFragment.linkPreview?.fragments?.linkPreviewFragment?.toLinkPreviewInfo()
        )
    }
    return null
}

/**
 * Copies uuid, name and avatarUrl from the sender fragment as they are.
 */
private fun SenderFragment.toContentSender() = ContentSender(uuid, name, avatarUrl)

/**
 * A preview without a url points nowhere and is dropped.
 */
private fun LinkPreviewFragment.toLinkPreviewInfo(): LinkPreviewInfo? =
    url?.let { LinkPreviewInfo(title.orEmpty(), description, it, imageUrl) }

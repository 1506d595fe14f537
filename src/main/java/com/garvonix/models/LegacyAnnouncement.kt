/*
 * Holds one announcement row for a SQLDelight table, with most columns nullable and structured
 * values such as dates, recipients and summaries stored as text. The nested Adapter bundles the
 * column adapters that encode each such value to a String on write and decode it on read, and
 * SQLDelight needs an instance of it to map those columns.
 */
package com.garvonix.models

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

/**
 * uuid and threadUuid are the only non-null strings and seq the only non-null number; every other
 * field may be null when its column is empty.
 */
data class LegacyAnnouncement(
    val uuid: String,
    val threadUuid: String,
    val seq: Long,
    val type: String?,
    val body: String?,
    val params: GapParams?,
    val isRead: Boolean?,
    val canReact: Boolean?,
    val locale: String?,
    val sender: RelatedUserSummary?,
    val createdAt: Date?,
    val sendAt: Date?,
    val sentAt: Date?,
    val recipients: List<RecipientEntry>?,
    val target: ChatMessageTarget?,
    val isUrgent: Boolean?,
    val announcementStatus: AnnouncementStatus?,
    val reactionSummary: ReactionSummary?,
    val deliverySummary: DeliverySummary?,
    val files: List<FileInfo>?,
    val linkPreviews: List<LinkPreviewInfo>?,
    val translationDetails: TranslationDetails?,
    val prefillableMessageTargets: List<PrefillableMessageTarget>?,
    val isPersonalizedVoiceMessage: Boolean?,
    val personalizedVoiceMessageFileUuid: String?,
    val socialMediaPosts: List<SocialMediaPostItem>?
) {
    /**
     * Holds fifteen adapters, one per column stored as text; the String, Long and Boolean fields
     * get none here. SQLDelight calls an adapter only for non-null values, so each one uses a
     * non-null type while the row fields stay nullable.
     */
    class Adapter(
        val paramsAdapter: ColumnAdapter<GapParams, String>,
        val senderAdapter: ColumnAdapter<RelatedUserSummary, String>,
        val createdAtAdapter: ColumnAdapter<Date, String>,
        val sendAtAdapter: ColumnAdapter<Date, String>,
        val sentAtAdapter: ColumnAdapter<Date, String>,
        val recipientsAdapter: ColumnAdapter<List<RecipientEntry>, String>,
        val targetAdapter: ColumnAdapter<ChatMessageTarget, String>,
        val announcementStatusAdapter: ColumnAdapter<AnnouncementStatus, String>,
        val reactionSummaryAdapter: ColumnAdapter<ReactionSummary, String>,
        val deliverySummaryAdapter: ColumnAdapter<DeliverySummary, String>,
        val filesAdapter: ColumnAdapter<List<FileInfo>, String>,
        val linkPreviewsAdapter: ColumnAdapter<List<LinkPreviewInfo>, String>,
        val translationDetailsAdapter: ColumnAdapter<TranslationDetails, String>,
        val prefillableMessageTargetsAdapter: ColumnAdapter<List<PrefillableMessageTarget>, String>,
        val socialMediaPostsAdapter: ColumnAdapter<List<SocialMediaPostItem>, String>,
    )
}

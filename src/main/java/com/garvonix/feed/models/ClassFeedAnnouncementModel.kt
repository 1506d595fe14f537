package com.garvonix.feed.models

import com.garvonix.feed.presenters.FeedItem
import com.garvonix.models.Announcement

/**
 * @param isInLastPosition indicates whether this model is in last position
 */
class ClassFeedAnnouncementModel(
    val feedItem: FeedItem,
    val announcement: Announcement,
    val isInLastPosition: Boolean
) : AdapterDelegateModel

package com.garvonix.feed.models

import com.garvonix.models.Announcement

/**
 * @param isInLastPlace indicates whether this model is in last place
 */
class ClassFeedGapModel(
    val announcement: Announcement,
    val threadUuid: String,
    val isInLastPlace: Boolean
) : AdapterDelegateModel

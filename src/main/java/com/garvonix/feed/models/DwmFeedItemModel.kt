/*
 * Feed item pairing a stream with an announcement and a last-position flag; as a plain class, it
 * compares by identity.
 */
package com.garvonix.feed.models

import com.ixvevik.streamsections.model.EntityStream
import com.garvonix.models.Announcement

class DwmFeedItemModel(
    val entityStream: EntityStream,
    val announcement: Announcement,
    val isInLastPosition: Boolean
) : AdapterDelegateModel

/*
 * Bundles a submitted announcement's target group, optional thread uuid and recipient count.
 */
package com.garvonix.features.home

import com.garvonix.models.Group

data class SubmittedAnnouncementInfo(
    val targetGroup: Group,
    val targetAnnouncementThreadUuid: String?,
    val recipientCount: Int
)

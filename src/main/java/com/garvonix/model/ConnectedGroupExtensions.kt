package com.garvonix.model

import com.garvonix.models.AnnouncementThread
import com.garvonix.models.AvatarInfo
import com.garvonix.models.Group
import com.garvonix.network.graphql.queries.ConnectedGroupQuery
import type.ClassType

/**
 * The class a connected-group query returned, as the app's group. An avatar without an id or file
 * url is left out. The query asks for no threads: [threads] are those the class is known to have.
 */
fun ConnectedGroupQuery.Group.toGroup(threads: List<AnnouncementThread> = ArrayList()): Group {
    val avatar = groupAvatar?.let { avatar ->
        val id = avatar.id ?: return@let null
        val fileUrl = avatar.fileUrl ?: return@let null
        AvatarInfo.builder().setId(id.toLong()).setFileUrl(fileUrl).setColor(avatar.color).build()
    }
    return Group(
            rawId = id.toLong(),
            className = className,
            groupAvatar = avatar,
            name = classCode,
            rawUuid = uuid,
            threads = threads,
            hasLimitedSendFunctionality = hasLimitedSendFunctionality,
            // the app's types are the lower-case names ("owned", "subscribed", "pending", ...)
            type = type?.takeIf { it != ClassType.UNKNOWN__ }?.rawValue?.lowercase()
    )
}

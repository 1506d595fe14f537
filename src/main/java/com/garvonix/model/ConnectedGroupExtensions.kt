package com.garvonix.model

import com.garvonix.models.AvatarInfo
import com.garvonix.models.Group
import com.garvonix.network.graphql.queries.ConnectedGroupQuery
import type.ClassType

/**
 * The class a connected-group query returned, as the app's group. An avatar without an id or file
 * url is left out.
 */
fun ConnectedGroupQuery.Group.toGroup(): Group {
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
            hasLimitedSendFunctionality = hasLimitedSendFunctionality,
            // the app's types are the lower-case names ("owned", "subscribed", "pending", ...)
            type = type?.takeIf { it != ClassType.UNKNOWN__ }?.rawValue?.lowercase()
    )
}

/*
 * Converts GraphQL navigation section results into app NavigationSection models. Each section
 * keeps its index and key, and its actions and its class or organization items become app types.
 * Null action or item lists become empty lists.
 */
@file:JvmName("RoomObjectHelper")

package com.garvonix.database.room

import com.garvonix.network.graphql.NavigationSectionQuery
import com.garvonix.shared.models.NavigationAction
import com.garvonix.shared.models.NavigationItem
import com.garvonix.shared.models.NavigationSection

fun convertNavigationSection(dataItems: List<NavigationSectionQuery.NavigationSection>?): List<NavigationSection> {
  // A null input returns an empty list rather than failing.
  if (dataItems == null) {
    return emptyList()
  }

  return dataItems.map { section ->

    val modifiedSection = NavigationSection(section.index, section.key).apply {
      this.actions = section.actions?.map { action ->
        NavigationAction(action.key, action.label)
      } ?: emptyList()
      // Class is tried first, then organization. Items that are neither are dropped by mapNotNull.
      this.items = section.items?.mapNotNull { item ->
        item.asClass?.toNavigationItem()
          ?: item.asOrganization?.toNavigationItem()
      } ?: emptyList()
    }

    modifiedSection
  }
}

// Item type 1 marks a class
private fun NavigationSectionQuery.AsClass.toNavigationItem(): NavigationItem {
  // A GroupAvatar is built only when the query returned one; otherwise it is null.
  return NavigationItem(
    1,
    id = id,
    uuid = uuid,
    displayName = displayName,
    groupAvatar = group_avatar?.let { NavigationItem.GroupAvatar(avatarId = it.id, svgUrl = it.fileUrl) },
    hasLimitedSendFunctionality = hasLimitedSendFunctionality,
    groupMembershipRequestsCount = groupMembershipRequestsCount,
    type = type.rawValue
  )
}

// Item type 2 marks an organization
private fun NavigationSectionQuery.AsOrganization.toNavigationItem(): NavigationItem {
  return NavigationItem(2, id = id, uuid = uuid, displayName = displayName)
}

package com.garvonix.features.home

import type.NavigationListActionTarget
import type.NavigationListEntityType

/**
 * One row of the home screen's side navigation: section headers, the class and organization
 * entries, the join/create actions and the coaching banners.
 */
sealed class SideNavListItem {

    data class Header(val text: String) : SideNavListItem()

    sealed class Clickable : SideNavListItem() {

        /**
         * A class or organization. [unreadCount] and [requestCount] are the unread messages and the
         * pending requests to join it.
         */
        data class ListEntityPresentable(
            val uuid: String,
            val type: NavigationListEntityType,
            val title: String,
            val subtitle: String?,
            val isSubtitleAlert: Boolean,
            val avatarImageUrl: String?,
            val avatarInitials: String?,
            val isSelected: Boolean = false,
            val unreadCount: Int = 0,
            val requestCount: Int = 0
        ) : Clickable()

        object AllClassesPresentable : Clickable()

        data class ListActionPresentable(
            val text: String,
            val target: ListActionTarget
        ) : Clickable()

        sealed class CoachingBanners : Clickable() {
            object ManagementBanner : CoachingBanners()
            object StreamBanner : CoachingBanners()
        }
    }
}

/**
 * The action the target names; an unknown name gives UNKNOWN__.
 */
fun ListActionTarget.toNavigationListActionTarget(): NavigationListActionTarget =
    NavigationListActionTarget.safeValueOf(target)

/*
 * Room entity for one row of the navigation_item table. itemType (compared with CLASS or
 * ORGANIZATION) and the raw type string are separate fields, and typeEnum turns the string into a
 * ClassType. GroupAvatar is embedded, so its columns sit in this same row.
 */
package com.garvonix.shared.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.jvm.JvmField
import type.ClassType

@Entity(tableName = NavigationItem.TABLE_NAVIGATION_ITEM)
data class NavigationItem(
    @ColumnInfo(name = "item_type")
    var itemType: Int = 0,

    // Refers to NavigationSection.id; the table declares no foreign key (Room's ForeignKey
    // belongs in @Entity and cannot stand on a parameter).
    @ColumnInfo(name = "section_id")
    var sectionId: Int = 0,

    @PrimaryKey
    @JvmField
    var id: Int = 0,

    @JvmField
    var uuid: String? = null,

    @ColumnInfo(name = "display_name")
    var displayName: String? = null,

    @Embedded
    var groupAvatar: GroupAvatar? = null,

    @ColumnInfo(name = "has_limited_send_functionality")
    var hasLimitedSendFunctionality: Boolean = false,

    @ColumnInfo(name = "group_membership_requests_count")
    var groupMembershipRequestsCount: Int = 0,

    @ColumnInfo(name = "type")
    var type: String = ClassType.UNKNOWN__.rawValue
) {
    /**
     * Its fields become the avatar_id and svg_url columns of navigation_item, not a separate
     * table.
     */
    class GroupAvatar(
        @ColumnInfo(name = "avatar_id")
        var avatarId: Int = 0,

        @ColumnInfo(name = "svg_url")
        var svgUrl: String? = null
    )

    fun isClass(): Boolean = itemType == CLASS

    fun isOrganization(): Boolean = itemType == ORGANIZATION

    /**
     * Reads the type string, not itemType, so it can be true whatever itemType holds.
     */
    fun isPendingClass(): Boolean = typeEnum() == ClassType.PENDING

    /**
     * Matches the stored string against each rawValue; any unmatched string, such as the default
     * UNKNOWN__ raw value, falls to UNKNOWN__.
     */
    fun typeEnum(): ClassType {
        return when (type) {
            ClassType.SUBSCRIBED.rawValue -> ClassType.SUBSCRIBED
            ClassType.OWNED.rawValue -> ClassType.OWNED
            ClassType.ORGANIZATION.rawValue -> ClassType.ORGANIZATION
            ClassType.PENDING.rawValue -> ClassType.PENDING
            ClassType.DISTRICT.rawValue -> ClassType.DISTRICT
            else -> ClassType.UNKNOWN__
        }
    }

    companion object {
        /**
         * The default itemType of 0 matches neither constant, so isClass and isOrganization both
         * return false for it.
         */
        const val CLASS: Int = 1
        const val ORGANIZATION: Int = 2

        const val TABLE_NAVIGATION_ITEM: String = "navigation_item"
    }
}

package com.garvonix.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Requests to join a class: how many are waiting and whether the class takes requests at all.
 * The count query carries no switch, so a request built from it alone counts as enabled.
 */
@Entity(tableName = "GroupMembershipRequest")
data class GroupMembershipRequest(
    @PrimaryKey @ColumnInfo(name = "group_uuid") val groupUuid: String,
    @ColumnInfo(name = "request_count") val requestCount: Int,
    @ColumnInfo(name = "is_enabled") val isEnabled: Boolean = true
)

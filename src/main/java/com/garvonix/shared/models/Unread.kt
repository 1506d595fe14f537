package com.garvonix.shared.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * How many unread items one stream (a class, chat or section, by id) has, and what it belongs to.
 */
@Entity(tableName = "unreads")
data class Unread(
    @ColumnInfo(name = "parent") val parent: String?,
    @ColumnInfo(name = "type") val type: String?,
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "unread_count") val unreadCount: Int?
)

package com.garvonix.shared.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Whether participants of a class may message each other (setting), kept per class, with the
 * school's recommendation when it has one.
 */
@Entity(tableName = "ParticipantMessagingPreferences")
data class ParticipantMessagingPreferences(
    @PrimaryKey @ColumnInfo(name = "group_uuid") val groupUuid: String,
    @ColumnInfo(name = "setting") val setting: String,
    @ColumnInfo(name = "recommendation") val recommendation: String?
)

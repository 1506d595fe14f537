package com.garvonix.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * How many people of one kind (filterId, e.g. "parent") a message to the stream uuid would reach,
 * cached with the time it was fetched (ms). id is unique per stream and kind.
 */
@Entity(tableName = "recipient_count")
data class RecipientCount(
    @PrimaryKey val id: String,
    val uuid: String,
    val filterId: String,
    val count: Int,
    val timeRetrieved: Long
)

package com.garvonix.contentsource

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A third-party content source the composer can attach items from, as the server lists it.
 */
@Entity(tableName = "content_source_providers")
data class ContentSourceProviderModel(
    @PrimaryKey
    val providerKey: String,
    val title: String,
    val productShortDescription: String,
    val productLongDescription: String,
    val iconUrl: String
)

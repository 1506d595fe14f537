package com.garvonix.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A link preview as the server gives it and as it is cached, keyed by the link.
 */
@Entity(tableName = "LinkPreviewInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkPreviewInfo(
    @JsonProperty("title") override val title: String,
    @JsonProperty("description") override val description: String?,
    @PrimaryKey @ColumnInfo(name = "url") @JsonProperty("url") override val contentUrl: String,
    @ColumnInfo(name = "image") @JsonProperty("image_url") override val imageUrl: String?
) : LinkPreviewPresentable

package com.garvonix.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * A link preview as the server gives it and as it is cached, keyed by the link (url).
 */
@Entity(tableName = "LinkPreviewInfo")
@JsonIgnoreProperties(ignoreUnknown = true)
data class LinkPreviewInfo(
    @JsonProperty("title") override val title: String,
    @JsonProperty("description") override val description: String?,
    @PrimaryKey @JsonProperty("url") val url: String,
    @JsonProperty("image") val image: String?
) : LinkPreviewPresentable, Serializable {
    override val contentUrl: String
        @JsonIgnore get() = url

    override val imageUrl: String?
        @JsonIgnore get() = image
}

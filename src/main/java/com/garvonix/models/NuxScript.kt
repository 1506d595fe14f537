/*
 * Describes an onboarding script read from JSON through Jackson and passed between Android
 * components as a Parcelable. It holds an introduction, an ordered list of steps, a delay value
 * and group details, each in its own nested type.
 */
package com.garvonix.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kotlinx.android.parcel.Parcelize

@JsonDeserialize
@Parcelize
data class NuxScript(
    @JsonProperty("introduction") val introduction: NuxIntroduction,
    @JsonProperty("steps") val steps: List<NuxStep>,
    @JsonProperty("step_delay_ms") val stepDelayMs: Long = 0,
    @JsonProperty("first_group") val groupInfo: GroupInfo
) : Parcelable {
    @JsonDeserialize
    @Parcelize
    data class NuxIntroduction(
        @JsonProperty("title") val title: String,
        @JsonProperty("message") val message: String,
        @JsonProperty("cta") val cta: String
    ) : Parcelable

    /**
     * The JSON key destination_link fills deepLink, which is the only nullable property here.
     */
    @JsonDeserialize
    @Parcelize
    data class NuxStep(
        @JsonProperty("action") val action: String,
        @JsonProperty("description") val description: String,
        @JsonProperty("instruction") val instruction: String,
        @JsonProperty("cta") val cta: String,
        @JsonProperty("cta_confirmed") val ctaConfirmed: String,
        @JsonProperty("confirmation") val confirmation: String,
        @JsonProperty("prompt") val prompt: String,
        @JsonProperty("destination_link") val deepLink: String? = null
    ) : Parcelable

    /**
     * Filled from the first_group key. Its id defaults to 0 and the other two fields may be null.
     */
    @JsonDeserialize
    @Parcelize
    data class GroupInfo(
        @JsonProperty("id") val id: Long = 0,
        @JsonProperty("membership_type") val membershipType: String? = null,
        @JsonProperty("class_name") val className: String? = null
    ) : Parcelable
}

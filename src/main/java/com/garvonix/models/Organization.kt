package com.garvonix.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * A school or district as the server sends it. type is "school" or "district"; userAffiliation is
 * the signed-in user's standing in it (member, roles), absent when the server leaves it out.
 * orgClass is the class the organization keeps for messaging its members, if any.
 */
@Parcelize
@JsonIgnoreProperties(ignoreUnknown = true)
data class Organization(
    @JsonProperty("id") val id: Long? = null,
    @JsonProperty("uuid") val uuid: String? = null,
    @JsonProperty("name") val name: String,
    @JsonProperty("type") val type: String,
    @JsonProperty("city") val city: String? = null,
    @JsonProperty("state") val state: String? = null,
    @JsonProperty("user_affiliation") val userAffiliation: UserAffiliation? = null,
    @JsonProperty("members_sample") val membersSample: String? = null,
    @JsonProperty("org_class") val orgClass: Group? = null,
    @JsonProperty("is_paid_org") val isPaidOrg: Boolean = false
) : Parcelable {

    val isDistrict: Boolean
        @JsonIgnore
        get() = TYPE_DISTRICT == type

    /**
     * A person who runs the organization, by name.
     */
    abstract class Admin {
        abstract fun getName(): String

        abstract class Builder {
            abstract fun setName(name: String): Builder

            abstract fun build(): Admin
        }
    }

    /**
     * Builds an organization; name and type must be set.
     */
    class Builder {
        private var uuid: String? = null
        private var name: String? = null
        private var type: String? = null

        fun setUuid(uuid: String?): Builder = apply { this.uuid = uuid }

        fun setName(name: String): Builder = apply { this.name = name }

        fun setType(type: String): Builder = apply { this.type = type }

        fun build(): Organization {
            val missing = listOfNotNull("name".takeIf { name == null }, "type".takeIf { type == null })
            check(missing.isEmpty()) { "Missing required properties: ${missing.joinToString(" ")}" }
            return Organization(uuid = uuid, name = name!!, type = type!!)
        }
    }

    companion object {
        const val TYPE_SCHOOL = "school"
        const val TYPE_DISTRICT = "district"

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

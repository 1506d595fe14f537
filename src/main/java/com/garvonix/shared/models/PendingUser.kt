package com.garvonix.shared.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import com.garvonix.models.UserRole
import java.util.Date

/**
 * A user being signed up or edited, as sent to the server: only the fields set are meant to change
 * (null fields are left out). The birthdate is sent as "yyyy-MM-dd".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
class PendingUser @JvmOverloads constructor(
    @get:JsonProperty("prefix") var prefix: String? = null,
    @get:JsonProperty("first_name") var firstName: String? = null,
    @get:JsonProperty("last_name") var lastName: String? = null,
    @get:JsonProperty("email") var email: String? = null,
    @get:JsonProperty("parent_email") var parentEmail: String? = null,
    @get:JsonProperty("country_code") var countryCode: String? = null,
    @get:JsonProperty("password") var password: String? = null,
    nameSignature: String? = null,
    @get:JsonProperty("role") var role: UserRole? = null,
    @get:JsonProperty("grade_level") var gradeLevel: String? = null,
    dateOfBirth: Date? = null,
    @get:JsonProperty("current_password") var currentPassword: String? = null,
    @get:JsonProperty("organization_ids") var organizationIds: List<Long>? = null
) {
    /** A user with only the birthdate set. */
    constructor(birthday: Date?) : this(dateOfBirth = birthday)

    @get:JsonProperty("signature")
    var signature: String? = nameSignature

    /** For JSON the birthdate uses the yyyy-MM-dd pattern, so 5 March 2010 is written as "2010-03-05". */
    @get:JsonProperty("birthdate")
    @get:JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd", locale = "en_US")
    var dob: Date? = dateOfBirth

    fun setDOB(date: Date?) {
        dob = date
    }
}

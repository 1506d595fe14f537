/*
 * Contract for fetching the user's schools and storing the chosen organization id.
 */
package com.garvonix.features.signup

interface AdminSelectSchoolOrDistrictRepo {
    suspend fun fetchUserSchool()
    fun persistOrganizationId(orgId: Long)
}

/*
 * Implements the school-or-district repo with injectable defaults. Fetching asks the organizations
 * API for user schools with no role or state filter and discards the response. Persisting writes
 * the id to both the user module and the default shared preferences.
 */
package com.garvonix.features.signup

import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.network.V2
import com.garvonix.network.api.OrganizationsOperations
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper

class AdminSelectSchoolOrDistrictRepoImpl(
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val sharedPrefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
    private val organizationsOperations: OrganizationsOperations = V2.getInstance().organizations()
) : AdminSelectSchoolOrDistrictRepo {

    override suspend fun fetchUserSchool() {
        organizationsOperations.getUserSchools(userRole = null, states = null)
    }

    override fun persistOrganizationId(orgId: Long) {
        userModule.setRegistrationOrganizationId(orgId)
        sharedPrefsModule.putLong("user_first_admin_org_id", orgId)
    }
}

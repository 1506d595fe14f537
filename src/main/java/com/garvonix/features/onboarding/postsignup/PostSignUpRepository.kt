/*
 * Declares what the post-sign-up flow asks of its data source: reading and refreshing the user's
 * classes, plus yes/no checks on which account details are still missing and how the user is
 * registering. Only the two class methods suspend; every other method is synchronous.
 */
package com.garvonix.features.onboarding.postsignup

import com.garvonix.models.Group
import com.garvonix.network.Result

interface PostSignUpRepository {
    suspend fun classes(): List<Group>
    suspend fun fetchClasses(): Result<Unit, Exception>
    fun getHasUserVerifiedOfficialEmail(): Boolean
    fun getUserAdminRoleIsSet(): Boolean
    fun getUserIsRegisteringAsAdmin(): Boolean
    fun getUserIsTeacher(): Boolean
    fun getUserNeedsBirthday(): Boolean
    fun getUserNeedsOfficialEmail(): Boolean
    fun getUserNeedsOrganization(): Boolean
    fun getUserNeedsParentEmail(): Boolean
    fun getUserNeedsPassword(): Boolean
    fun getUserNeedsRole(): Boolean
    fun getUserNeedsRosterImportConfirmation(): Boolean
    fun getUserNeedsSignature(): Boolean
    fun getUserSupportsSchoolPicker(): Boolean
    fun getUserNeedsFullName(): Boolean
    fun getUserNeedsDebugString(): String
    fun removeUserOnboardingAdminEmail()
}

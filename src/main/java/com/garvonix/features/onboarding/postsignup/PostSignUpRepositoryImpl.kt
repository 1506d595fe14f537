/*
 * Answers the post-sign-up flow's questions by passing them to the user module, the local database
 * and the classes network API. Class lists are read from the database on the IO dispatcher.
 * fetchClasses turns the callback-based network request into a suspending call that reports only
 * success or the error. Every user-state check is a direct pass-through.
 */
package com.garvonix.features.onboarding.postsignup

import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.models.Group
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.ClassesOperations
import com.garvonix.shared.database.DBProcessor
import com.garvonix.shared.database.DBWrapper
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each collaborator defaults to an app-wide instance, so the class can be built with no arguments
 * or given substitutes through the constructor.
 */
class PostSignUpRepositoryImpl(
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val prefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
    private val dbProcessor: DBProcessor = DBWrapper.getInstance(),
    private val classesOperations: ClassesOperations = V2.getInstance().classes()
) : PostSignUpRepository {

    /**
     * Runs the database read on Dispatchers.IO so a caller on the main thread is not blocked; the
     * true flag is passed through unchanged.
     */
    override suspend fun classes(): List<Group> =
            withContext(Dispatchers.IO) {
        dbProcessor.getGroups(true)
    }

    override suspend fun fetchClasses(): Result<Unit, Exception> =
            CompletableDeferred<Result<Unit, Exception>>().apply {
            classesOperations.getGroups({ _, _, _ ->
                complete(Success(Unit))
            }, { complete(Error(it)) })
        }.await()

    /**
     * These checks, and the removal below, call the user module directly on the caller's thread
     * with no dispatcher switch.
     */
    override fun getHasUserVerifiedOfficialEmail(): Boolean = userModule.hasVerifiedOfficialEmail()
    override fun getUserAdminRoleIsSet(): Boolean = userModule.isAdminRoleSet()
    override fun getUserIsRegisteringAsAdmin(): Boolean = userModule.isRegisteringAsAdmin()
    override fun getUserIsTeacher(): Boolean = userModule.isTeacher()
    override fun getUserNeedsBirthday(): Boolean = userModule.needBD()
    override fun getUserNeedsOfficialEmail(): Boolean = userModule.needsOfficialEmail()
    override fun getUserNeedsOrganization(): Boolean = userModule.needOrganization()
    override fun getUserNeedsParentEmail(): Boolean = userModule.needParentEmail()
    override fun getUserNeedsPassword(): Boolean = userModule.needPassword()
    override fun getUserNeedsRole(): Boolean = userModule.needRole()
    override fun getUserNeedsRosterImportConfirmation(): Boolean = userModule.needRosterImportConfirmation()
    override fun getUserNeedsSignature(): Boolean = userModule.needSignature()
    override fun getUserSupportsSchoolPicker(): Boolean = userModule.isSchoolPickerSupported()
    override fun getUserNeedsFullName(): Boolean = userModule.needFullName()
    override fun getUserNeedsDebugString(): String = userModule.userNeedsDebugString()
    override fun removeUserOnboardingAdminEmail() {
        userModule.removeOnboardingAdminNeedsOfficialEmail()
    }
}

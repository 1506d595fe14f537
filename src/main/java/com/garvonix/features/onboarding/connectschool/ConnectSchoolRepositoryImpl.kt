/*
 * Implements the onboarding repository by reading stored values from the default shared
 * preferences and the user module, and by turning callback-based network operations into suspend
 * calls. Each suspend method creates a CompletableDeferred, completes it from either the success
 * or the error callback, then awaits it. The organization repo's loader is started on construction
 * and released by cleanup, so cleanup is the matching call once the instance is no longer needed.
 */
package com.garvonix.features.onboarding.connectschool

import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.models.Group
import com.garvonix.models.Organization
import com.garvonix.models.User
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.RmdBundle
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.ClassesOperations
import com.garvonix.network.api.OrganizationsOperations
import com.garvonix.network.api.UsersOperations
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper

import kotlinx.coroutines.CompletableDeferred

/**
 * Every dependency has a default taken from shared singletons or a new OrgRepoImpl, so the class
 * can be built with no arguments or with substitutes passed in.
 */
class ConnectSchoolRepositoryImpl(
    private val orgRepo: OrgRepo = OrgRepoImpl(),
    private val userModule: UserModule = UserWrapper.getInstance(),
    private val userOperations: UsersOperations = V2.getInstance().users(),
    private val prefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
    private val classOperations: ClassesOperations = V2.getInstance().classes(),
    private val organizationsOperations: OrganizationsOperations = V2.getInstance().organizations()
) : ConnectSchoolRepository {
    /**
     * Runs once per instance, before any organization lookup can be made through orgRepo.
     */
    init {
        orgRepo.startLoader()
    }

    /**
     * Counterpart of startLoader in init.
     */
    override fun cleanup() {
        orgRepo.cleanup()
    }

    /**
     * Read from preferences on every access rather than cached, so it reflects the latest stored
     * value.
     */
    override val classHasChildren: Boolean
        get() = prefsModule.getBoolean("onboarding_class_has_children")

    /**
     * Returns null when the key has never been stored.
     */
    override fun getOnboardingClassAvatarUrl(): String? {
        return prefsModule.getString("onboarding_class_avatar_url", null)
    }

    override fun getOnboardingClassName(): String? {
        return prefsModule.getString("onboarding_class_name", null)
    }

    /**
     * Two-stage lookup: the local repo is asked first, and only a null result triggers a network
     * fetch. For orgId 42 missing locally, getSchool(42) runs and its callback yields either
     * Success(schoolOrg) or Error(error).
     */
    override suspend fun getOrganizationById(orgId: Long): Result<Organization, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Organization, RemindRequestException>>()

        // Fall back to fetching the school from the network when the local repo has no match
        orgRepo.getOrgById(orgId) { organization ->
            if (organization != null) {
                deferred.complete(Success(organization))
            } else {
                organizationsOperations.getSchool(
                    orgId,
                    { _, schoolOrg, _ ->
                        deferred.complete(Success(schoolOrg))
                    },
                    { error ->
                        deferred.complete(Error(error))
                    }
                )
            }
        }

        // Suspends the caller until one of the callbacks above completes the deferred; that
        // completion is the only way this method returns.
        return deferred.await()
    }

    /**
     * Narrows the interface's nullable return type to a non-null String.
     */
    override fun getOrganizationLead(): String {
        return userModule.userOrganizationLead
    }

    override fun getUserFirstCreatedId(): Long {
        return prefsModule.getLong("user_first_created_group_id")
    }

    /**
     * The target id is taken from the group itself, and the whole group is sent as the patch body;
     * the response data is ignored and success is reduced to Unit.
     */
    override suspend fun patchGroup(group: Group.GroupWithOrganization): Result<Unit, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()

        classOperations.patchGroup(
            group.getId(),
            group,
            { _, _, _ ->
                deferred.complete(Success(Unit))
            },
            { error ->
                deferred.complete(Error(error))
            }
        )

        return deferred.await()
    }

    /**
     * The request is sent for the current user's id from userModule.
     */
    override suspend fun patchUserPreferences(preferences: Map<String, Any>): Result<Unit, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()

        userOperations.patchUserPreferences(userModule.userId, preferences, false, object : RemindRequest.OnResponseSuccessListener<User> {
            override fun onResponseSuccess(response: Int, data: User, bundle: RmdBundle?) {
                // Once preferences are saved, a user with organization info also gets a
                // deleteSchool request. It is sent with null callbacks, so its outcome is neither
                // awaited nor reflected in the returned Result.
                if (userModule.hasOrganizationInfo()) {
                    userOperations.deleteSchool(null, null)
                }
                // Success is reported right after deleteSchool is started, without waiting for it.
                deferred.complete(Success(Unit))
            }
        },
            { error ->
                deferred.complete(Error(error))
            }
        )

        return deferred.await()
    }

    /**
     * Creates the group through postU13Group under the given organization; the response data is
     * discarded and only success or error is returned.
     */
    override suspend fun postUnderAgeGroup(name: String, orgId: Long): Result<Unit, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Unit, RemindRequestException>>()

        classOperations.postU13Group(name, orgId, { _, _, _ ->
            deferred.complete(Success(Unit))
        },
            { error ->
                deferred.complete(Error(error))
            })

        return deferred.await()
    }
}

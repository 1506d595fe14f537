/*
 * Wraps the callback-based class and nux network operations in suspend functions, and stores
 * onboarding choices in shared preferences. Each suspend method creates a CompletableDeferred and
 * passes success and failure listeners to the network call. It then suspends on await until one
 * listener completes the deferred with Success or Error. Creating a group also starts a class nux
 * fetch and writes two preference values before the caller resumes. The setter methods write
 * straight to the default preferences and do no network work.
 */
package com.garvonix.features.onboarding.addfirstclass

import com.garvonix.core.AppPreferences
import com.garvonix.core.SafeSharedPreferences
import com.garvonix.models.AvatarInfo
import com.garvonix.models.Group
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.V2
import com.garvonix.network.api.ClassesOperations
import com.garvonix.network.api.NuxOperations
import com.garvonix.shared.network.requests.RemindRequest.OnResponseFailListener
import com.garvonix.shared.network.requests.RemindRequest.OnResponseSuccessListener

import kotlinx.coroutines.CompletableDeferred

/**
 * Persistent preferences hold only the invite tooltip flag, and every other value goes to the
 * default preferences. The defaults come from the V2 singleton and AppPreferences, and callers may
 * pass other instances.
 */
class AddFirstClassRepoImpl(
        private val persistentPrefs: SafeSharedPreferences = AppPreferences.PreferenceTypes.Persistent.sharedPref(),
        private val prefsModule: SafeSharedPreferences = AppPreferences.PreferenceTypes.Default.sharedPref(),
        private val classesSource: ClassesOperations = V2.getInstance().classes(),
        private val nuxSource: NuxOperations = V2.getInstance().nux(),
) : AddFirstClassRepo {

    override suspend fun getGroupAvatars(query: String): Result<Array<AvatarInfo>, RemindRequestException> {
        // Whichever listener fires completes this, so failures come back inside the Result type
        // instead of being thrown.
        val deferred = CompletableDeferred<Result<Array<AvatarInfo>, RemindRequestException>>()
        classesSource.getGroupAvatars(
                query,
                OnResponseSuccessListener<Array<AvatarInfo>> { _, response, _ ->
                    deferred.complete(Success(response))
                },
                OnResponseFailListener {
                    deferred.complete(Error(it))
                })
        return deferred.await()
    }


    override suspend fun postGroup(group: Group): Result<Group, RemindRequestException> {
        val deferred = CompletableDeferred<Result<Group, RemindRequestException>>()
        classesSource.postGroup(
                group,
                OnResponseSuccessListener<Group> { _, newGroup, _ ->
                    //force class nux refresh
                    nuxSource.getNuxForClass(null, null)
                    //this makes the send invite tool tip show
                    persistentPrefs.putBoolean("show_send_invite_tooltip", true)
                    prefsModule.putLong("user_first_created_group_id", newGroup.getId())
                    // This completes only after the preference writes. A caller resuming from
                    // await therefore already finds the new group id, stored under the same key
                    // that setUserFirstCreatedGroupId uses.
                    deferred.complete(Success(newGroup))
                },
                OnResponseFailListener {
                    deferred.complete(Error(it))
                })
        return deferred.await()
    }

    override fun setOnboardingClassAvatarUrl(url: String) {
        prefsModule.putString("onboarding_class_avatar_url", url)
    }

    override fun setOnboardingClassName(name: String) {
        prefsModule.putString("onboarding_class_name", name)
    }

    override fun setOnboardingClassHasChildren(hasChildren: Boolean) {
        prefsModule.putBoolean("onboarding_class_has_children", hasChildren)
    }

    override fun setUserFirstCreatedGroupId(id: Long) {
        prefsModule.putLong("user_first_created_group_id", id)
    }
}

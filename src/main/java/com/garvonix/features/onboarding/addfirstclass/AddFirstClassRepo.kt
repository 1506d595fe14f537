/*
 * Declares the data operations the first-class step needs: suspending network calls that return a
 * Result of either the value or a RemindRequestException, plus plain setters that record
 * onboarding choices.
 */
package com.garvonix.features.onboarding.addfirstclass

import com.garvonix.models.AvatarInfo
import com.garvonix.models.Group
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Result

interface AddFirstClassRepo {
    suspend fun postGroup(group: Group): Result<Group, RemindRequestException>
    suspend fun getGroupAvatars(query: String): Result<Array<AvatarInfo>, RemindRequestException>
    fun setOnboardingClassName(name: String)
    fun setOnboardingClassAvatarUrl(url: String)
    fun setOnboardingClassHasChildren(hasChildren: Boolean)
    fun setUserFirstCreatedGroupId(id: Long)
}

package com.garvonix.features.settings.account

import com.garvonix.features.settings.addfamily.FamilyRepo
import com.garvonix.models.Family
import com.garvonix.models.RelatedUser
import com.garvonix.network.graphql.PhoneCallPreferencePermissionQuery
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.repos.ChatRepo
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.UserRepo
import com.garvonix.utils.ChatUtils.ChatIntentCallback

/**
 * Merges five repo interfaces into one, with what the account screen adds: the e-mails, the
 * stored family and its removals, the sync from the server, and the phone-call permission.
 */
interface AccountRepository : ChatRepo, FamilyRepo, UserRepo, GroupRepo, OrgRepo {
    fun getEmails(successListener: OnResponseSuccessListener<Set<String>>)

    /** The stored family, again each time it changes (null before any is stored). */
    fun getMyFamily(successListener: OnResponseSuccessListener<Family?>)

    /** Ends the relationship on the server; familyBefore is stored back when the server refuses. */
    fun removeChild(familyBefore: Family?, child: RelatedUser)

    fun removeParent(familyBefore: Family?, parent: RelatedUser)

    /** Fetches the user and the family from the server into the store. */
    fun syncNetwork()

    fun getChatIntent(user: RelatedUser, groupId: Long, callback: ChatIntentCallback) =
        getChatIntent(user, groupId, null, callback)

    fun getPhoneCallPreferencePermission(successListener: OnResponseSuccessListener<PhoneCallPreferencePermissionQuery.Data>)
}

/*
 * Declares three callback-based calls: removing a user from a group by ids, looking up a group by
 * uuid, and patching the relationship held with a user. Results come back through listeners rather
 * than return values, and only the removal takes an error listener.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners
import com.garvonix.shared.models.Relationship
import com.garvonix.shared.network.requests.RemindRequest

interface HomePeopleOptionsBottomSheetDialogRepository {
    fun deleteGroupMember(groupId: Long, userId: Long, successListener: RemindRequest.OnResponseSuccessListener<Void>, errorListener: RemindRequest.OnResponseFailListener)
    fun getGroupByUuid(uuid: String, listener: OnResponseListeners.OnResponseSuccessListener<Group?>)
    fun patchUserRelationship(userId: Long, relationship: Relationship, successListener: RemindRequest.OnResponseSuccessListener<Relationship>)
}

/*
 * Implements those calls by forwarding each one with its listeners unchanged. The group lookup
 * goes to groupRepo, which is a new GroupRepoImpl unless the constructor is given another
 * GroupRepo. Member removal and relationship patching go straight to the shared V2 client
 * instance. groupRepo is the only state kept, so instances hold no results between calls.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.V2
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.shared.models.Relationship
import com.garvonix.shared.network.requests.RemindRequest

class HomePeopleOptionsBottomSheetDialogRepositoryImpl(
    private val groupRepo: GroupRepo = GroupRepoImpl()
) : HomePeopleOptionsBottomSheetDialogRepository {

    override fun deleteGroupMember(groupId: Long, userId: Long, successListener: RemindRequest.OnResponseSuccessListener<Void>, errorListener: RemindRequest.OnResponseFailListener) {
        V2.getInstance().classes().deleteGroupMember(groupId, userId, successListener, errorListener)
    }

    override fun getGroupByUuid(uuid: String, listener: OnResponseListeners.OnResponseSuccessListener<Group?>) {
        groupRepo.getGroupByUuid(uuid, listener)
    }

    override fun patchUserRelationship(userId: Long, relationship: Relationship, successListener: RemindRequest.OnResponseSuccessListener<Relationship>) {
        V2.getInstance().relationship().patchRelationship(userId, relationship, successListener, null)
    }
}

/*
 * Forwards each group lookup unchanged to a GroupRepo. The constructor default builds a
 * GroupRepoImpl, and any other GroupRepo can be passed in instead.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl

class HomePeopleAddBottomSheetDialogRepositoryImpl(
    private val groupRepo: GroupRepo = GroupRepoImpl()
) : HomePeopleAddBottomSheetDialogRepository {

    override fun getGroup(groupUuid: String, successListener: OnResponseSuccessListener<Group>) {
        groupRepo.getGroupByUuid(groupUuid, successListener)
    }
}

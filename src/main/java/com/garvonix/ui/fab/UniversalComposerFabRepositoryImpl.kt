/*
 * Implements the composer repository by passing each call straight to the group repository, so
 * initialize, cleanup and owned-group lookups follow that repository's behavior.
 */
package com.garvonix.ui.fab

import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners
import com.garvonix.repos.GroupRepo

class UniversalComposerFabRepositoryImpl(private val groupRepo: GroupRepo) : UniversalComposerFabRepository {

    override fun initialize() = groupRepo.initialize()

    override fun cleanup() = groupRepo.cleanup()

    override fun getGroupsOwned(successListener: OnResponseListeners.OnResponseSuccessListener<List<Group>>) {
        groupRepo.getGroupsOwned(successListener)
    }
}

package com.garvonix.features.tymk

import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl

/*
 * Proxies every call to the group or org repo that owns it.
 */
class TYMKRepoImpl(
    private val groupRepo: GroupRepo = GroupRepoImpl(),
    private val orgRepo: OrgRepo = OrgRepoImpl()
) : TYMKRepo,
    GroupRepo by groupRepo,
    OrgRepo by orgRepo {

    /**
     * Runs both repos' setup explicitly, group repo first.
     */
    override fun initialize() {
        groupRepo.initialize()
        orgRepo.initialize()
    }

    /**
     * Tears down both repos in the same order as initialize.
     */
    override fun cleanup() {
        groupRepo.cleanup()
        orgRepo.cleanup()
    }
}

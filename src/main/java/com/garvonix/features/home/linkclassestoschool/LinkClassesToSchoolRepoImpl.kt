package com.garvonix.features.home.linkclassestoschool

import com.garvonix.repos.GroupRepo
import com.garvonix.repos.GroupRepoImpl
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl

/**
 * The defaults build the concrete repos, and callers may pass other implementations.
 */
class LinkClassesToSchoolRepoImpl(
    private val orgRepo: OrgRepo = OrgRepoImpl(),
    private val groupRepo: GroupRepo = GroupRepoImpl()
) : LinkClassesToSchoolRepo,
    OrgRepo by orgRepo,
    GroupRepo by groupRepo {

    // Both repos share these lifecycle calls, so each one is forwarded to both
    override fun cleanup() {
        // Both delegates supply these members, so Kotlin requires an explicit override here. The
        // org repo always runs before the group repo.
        orgRepo.cleanup()
        groupRepo.cleanup()
    }

    override fun startLoader() {
        orgRepo.startLoader()
        groupRepo.startLoader()
    }
}

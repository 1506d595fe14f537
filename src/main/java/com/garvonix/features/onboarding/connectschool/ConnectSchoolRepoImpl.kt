/*
 * Satisfies ConnectSchoolRepo by delegating each call to an OrgRepo or a UserRepo, which are
 * default instances unless others are injected. Lifecycle calls are forwarded to both, the
 * organization repo first.
 */
package com.garvonix.features.onboarding.connectschool

import com.garvonix.repos.OrgRepo
import com.garvonix.repos.OrgRepoImpl
import com.garvonix.repos.UserRepo
import com.garvonix.repos.UserRepoImpl

class ConnectSchoolRepoImpl(
    private val userRepo: UserRepo = UserRepoImpl(),
    private val orgRepo: OrgRepo = OrgRepoImpl()
) : ConnectSchoolRepo,
        OrgRepo by orgRepo,
        UserRepo by userRepo {

    override fun initialize() {
        orgRepo.initialize()
        userRepo.initialize()
    }

    override fun cleanup() {
        orgRepo.cleanup()
        userRepo.cleanup()
    }

}

/*
 * Saves the role by handing the string to a UserModule, which by default comes from
 * UserWrapper.getInstance().
 */
package com.garvonix.features.registration.admin

import com.garvonix.users.UserModule
import com.garvonix.users.UserWrapper

class AdminSelectRoleRepositoryImpl(private val userModule: UserModule = UserWrapper.getInstance()) : AdminSelectRoleRepository {
    override fun setUserAdministrationRole(role: String) {
        userModule.setUserRegistrationAdminRole(role)
    }
}

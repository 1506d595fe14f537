/*
 * Hides where the admin role picked during registration is stored.
 */
package com.garvonix.features.registration.admin

interface AdminSelectRoleRepository {
    fun setUserAdministrationRole(role: String)
}

/*
 * Maps each role option presentable back to its UserRole; the when covers all three subclasses of
 * the sealed class, so it needs no else branch.
 */
package com.garvonix.features.settings.account.organizations

import com.garvonix.features.settings.account.organizations.ChangeRoleViewModel.RoleOptionsPresentable.Lockable
import com.garvonix.models.UserRole

fun ChangeRoleViewModel.RoleOptionsPresentable.toUserRole(): UserRole =
        when (this) {
            is ChangeRoleViewModel.RoleOptionsPresentable.Student -> UserRole.STUDENT
            is Lockable.Parent -> UserRole.PARENT
            is Lockable.Teacher -> UserRole.TEACHER
        }

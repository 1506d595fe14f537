package com.garvonix.ui.listeners;

import com.garvonix.model.ClassMembership;
import com.garvonix.model.UserRole;

import java.util.List;

/**
 * Gets the roles chosen for a class membership in the change-role list.
 */
public interface ChangeRoleAdapterListener {
    void onChangeRoles(ClassMembership classMembership, List<UserRole> userRoles);
}

/*
 * Grants when the user's flag, defaulting to the permission's own default, is true, or when the
 * permission is forced on and this is a developer build.
 */
package com.garvonix.utils

import com.garvonix.core.AppWrapper
import com.garvonix.users.UserWrapper

class PermissionUtils {
    companion object {
        @JvmStatic
        fun isGranted(permission: Permission) =
            UserWrapper.getInstance().getFlag(
                permission.key,
                permission.defaultValue
            ) || permission.forceDeveloperBuilds && AppWrapper.get().isDeveloperBuild
    }
}

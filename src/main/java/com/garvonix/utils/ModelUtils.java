/*
 * Turns thread types and user roles into the localized labels screens show, each read from a
 * string resource through ResUtil. getUserRoleString builds on getUserRoleFriendlyName, after
 * first dropping the roles that would only yield the unknown label.
 */
package com.garvonix.utils;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.models.ThreadType;
import com.garvonix.models.UserRole;

import java.util.ArrayList;
import java.util.List;

/**
 * The names screens show for model values.
 */
public class ModelUtils {

    /**
     * The audience an announcement thread goes to, e.g. "Parents"; empty for an unknown type.
     */
    public static String getThreadTypeFriendlyName(@Nullable ThreadType type) {
        // A null type yields the same empty string as an unmatched one, so callers can show the
        // result without a null check.
        if (type == null) {
            return "";
        }
        switch (type) {
            case EVERYONE:
                return ResUtil.getString(R.string.thread_type_everyone);
            case ADMIN:
                return ResUtil.getString(R.string.thread_type_admins);
            case TEACHER:
                return ResUtil.getString(R.string.thread_type_teachers);
            case PARENT:
                return ResUtil.getString(R.string.thread_type_parents);
            case STUDENT:
                return ResUtil.getString(R.string.thread_type_students);
            default:
                return "";
        }
    }

    /**
     * The label for one role; null and any role without a case below, such as NOT_ASSIGNED or
     * UNKNOWN, get the unknown-role label rather than an empty string.
     */
    public static String getUserRoleFriendlyName(@Nullable UserRole role) {
        if (role == null) {
            return ResUtil.getString(R.string.role_unknown);
        }
        switch (role) {
            case TEACHER:
                return ResUtil.getString(R.string.role_teacher);
            case PARENT:
                return ResUtil.getString(R.string.role_parent);
            case STUDENT:
                return ResUtil.getString(R.string.role_student);
            case ADMIN:
                return ResUtil.getString(R.string.role_admin);
            default:
                return ResUtil.getString(R.string.role_unknown);
        }
    }

    /**
     * The roles' names joined by ", ", e.g. "Parent, Teacher"; roles without a name (not assigned,
     * unknown) are left out.
     */
    public static String getUserRoleString(@Nullable List<UserRole> roles) {
        List<String> names = new ArrayList<>();
        if (roles != null) {
            for (UserRole role : roles) {
                // Without this filter the friendly-name lookup would add the unknown-role label;
                // e.g. [PARENT, UNKNOWN, null, TEACHER] gives two names, not four.
                if (role != null && role != UserRole.NOT_ASSIGNED && role != UserRole.UNKNOWN) {
                    names.add(getUserRoleFriendlyName(role));
                }
            }
        }
        // A null list, an empty list, or one whose roles were all filtered out joins to an empty
        // string.
        return android.text.TextUtils.join(", ", names);
    }
}

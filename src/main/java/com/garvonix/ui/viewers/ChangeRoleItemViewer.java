package com.garvonix.ui.viewers;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.garvonix.model.ClassMembership;
import com.garvonix.model.UserRole;

import java.util.List;

/**
 * A row of the change-role list: a class member with student, parent and teacher buttons.
 */
public interface ChangeRoleItemViewer {

    void setStudentButtonSelected(boolean isSelected);

    void setParentButtonSelected(boolean isSelected);

    void setTeacherButtonSelected(boolean isSelected);

    void setNameText(String name);

    void setRoleText(String roles);

    void setRoleColor(@ColorRes int color);

    void setNoteText(String note);

    void setNoteVisibility(boolean visible);

    void setCrownVisibility(boolean visible);

    void setUserPic(@Nullable String userInitials, @Nullable String userColor, boolean isYou,
                    boolean isDisabled);

    /**
     * Hands the roles chosen for the membership up to the list's listener.
     */
    void passChangeRolesThroughAdapter(ClassMembership classMembership, List<UserRole> userRoles);
}

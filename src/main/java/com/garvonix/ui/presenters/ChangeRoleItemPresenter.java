package com.garvonix.ui.presenters;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.UserRole;
import com.garvonix.ui.viewers.ChangeRoleItemViewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A class member row of the change-role list: the member's name, private note, owner crown and
 * current roles, with student, parent and teacher buttons. Tapping a button asks for that role
 * (through the viewer, up to the list's listener); the row shows it at once.
 */
public class ChangeRoleItemPresenter extends BasePresenter<ChangeRoleItemViewer> {

    @NonNull
    private final ClassMembership membership;
    @NonNull
    private List<UserRole> roles;

    public ChangeRoleItemPresenter(@NonNull ClassMembership membership) {
        super(ChangeRoleItemViewer.class);
        this.membership = membership;
        List<UserRole> current = membership.getUserRoles();
        this.roles = current != null ? new ArrayList<>(current) : new ArrayList<UserRole>();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void cleanup() {
    }

    @Override
    protected void doUpdateView() {
        RelatedUser user = membership.getRelatedUser();
        viewer().setNameText(user != null ? user.getName() : "");
        viewer().setStudentButtonSelected(roles.contains(UserRole.STUDENT));
        viewer().setParentButtonSelected(roles.contains(UserRole.PARENT));
        viewer().setTeacherButtonSelected(roles.contains(UserRole.TEACHER));

        List<String> roleNames = new ArrayList<>();
        for (UserRole role : roles) {
            roleNames.add(role.name().toLowerCase(Locale.US));
        }
        viewer().setRoleText(TextUtils.join(", ", roleNames));
        viewer().setRoleColor(roles.isEmpty() ? R.color.eclipse : R.color.pitch);

        String note = membership.getTag();
        viewer().setNoteText(note);
        viewer().setNoteVisibility(!TextUtils.isEmpty(note));
        viewer().setCrownVisibility(membership.getRole() == ClassMembership.Role.OWNER);
    }

    public void onStudentClicked() {
        changeRole(UserRole.STUDENT);
    }

    public void onParentClicked() {
        changeRole(UserRole.PARENT);
    }

    public void onTeacherClicked() {
        changeRole(UserRole.TEACHER);
    }

    /**
     * A member has one role here: tapping the current role again changes nothing.
     */
    private void changeRole(@NonNull UserRole role) {
        if (roles.size() == 1 && roles.get(0) == role) {
            return;
        }
        roles = new ArrayList<>(Collections.singletonList(role));
        updateView();
        viewer().passChangeRolesThroughAdapter(membership, new ArrayList<>(roles));
    }
}

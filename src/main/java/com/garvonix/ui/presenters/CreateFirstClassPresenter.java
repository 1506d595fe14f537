/*
 * Runs the first-class creation screen. The viewer reports name edits, the age switch and Next
 * presses, and the presenter keeps the trimmed name, the avatar fetched for that name and the
 * over-13 flag, then pushes them back through the viewer. Each name edit clears the avatar and
 * asks the server for avatars matching the new name. Next creates a group, or patches the group
 * whose id an earlier success saved in shared prefs. After a successful create or patch, the
 * group's fields are saved in shared prefs for later onboarding screens.
 */
package com.garvonix.ui.presenters;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.RmdLog;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.models.AvatarInfo;
import com.garvonix.models.Group;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.CreateFirstClassViewer;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.GroupUtils;

public class CreateFirstClassPresenter extends BasePresenter<CreateFirstClassViewer> {

    /**
     * Empty until the first edit, and the join container stays visible while it is empty.
     */
    @NonNull
    private String className = "";
    /**
     * Holds the first avatar the server returned for the current name, or null while none is
     * known; when set, its id is sent as the group avatar.
     */
    private AvatarInfo avatarInfo;
    /**
     * Defaults to true and is sent inverted as the group's hasChildren flag.
     */
    private boolean isOver13 = true;

    public CreateFirstClassPresenter() {
        super(CreateFirstClassViewer.class);
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        boolean isTeacher = UserWrapper.getInstance().isTeacher();
        // Teachers and other users get different under-13 wording, and only teachers see the
        // subtext and the switch.
        viewer().setUnder13Text(ResourcesWrapper.get().getString(isTeacher ?
                R.string.under_13_checkbox_text : R.string.under_13_checkbox_text_snp));
        viewer().showUnder13Subtext(isTeacher);
        viewer().showUnder13Switch(isTeacher);
        viewer().showNextButton(GroupUtils.isGroupNameValid(className), false);
        viewer().setAgeSwitchCheck(isOver13);
        viewer().setClassName(className);
        updateAvatarUri();
        updateVisibilityOfContainers();
    }

    @Override
    public void cleanup() {

    }

    public void onClassNameChanged(String className) {
        // The name is trimmed before it is stored, so "  Math  " is validated and sent as "Math".
        this.className = className.trim();
        // Cleared at once so the avatar of the previous name is neither shown nor submitted while
        // the new lookup is pending.
        avatarInfo = null;

        viewer().showNextButton(GroupUtils.isGroupNameValid(this.className), true);

        // The captured name lets the callback spot a stale reply. If the user types "Bio" and then
        // "Biology", a late reply for "Bio" fails the equality check and is dropped.
        final String requestedName = this.className;
        if (!this.className.isEmpty()) {
            V2.getInstance().classes().getGroupAvatars(this.className,
                    new RemindRequest.OnResponseSuccessListener<AvatarInfo[]>() {
                        @Override
                        public void onResponseSuccess(int requestId, AvatarInfo[] response, RmdBundle info) {
                            if (!requestedName.equals(CreateFirstClassPresenter.this.className)) {
                                return;
                            }
                            // An empty array leaves avatarInfo null, so updateAvatarUri clears the
                            // avatar view.
                            if(response.length > 0) {
                                avatarInfo = response[0];
                            }
                            updateAvatarUri();
                        }
                    }, new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException exception) {
                            viewer().showNetworkError(exception);
                        }
                    });
        } else {
            // An empty name sends no request and just clears the avatar.
            updateAvatarUri();
        }

        updateVisibilityOfContainers();
    }

    public void onNextPressed() {
        if (!GroupUtils.isGroupNameValid(className)) {
            return;
        }

        viewer().showProgressBar(true);

        final Group.GroupWithOrganization groupWithOrganization = new Group.GroupWithOrganization();
        groupWithOrganization.setClassName(className);
        // hasChildren is the inverse of the over-13 switch.
        groupWithOrganization.setHasChildren(!isOver13);

        if (avatarInfo != null) {
            groupWithOrganization.setGroupAvatarId(avatarInfo.getId());
        }

        // associate the group with the user's organization, if available
        Long organizationId = UserWrapper.getInstance().getPrimaryOrganizationId();
        // An organization is attached only for a positive id; otherwise the group is sent without
        // one.
        if (organizationId > 0) {
            groupWithOrganization.setOrganizationId(organizationId);
        }

        // check if there is already a group created, if so just update that one instead
        final Long groupId = SharedPrefsWrapper.get().getLong("user_first_created_group_id", -1L);
        // -1 means no group has been saved yet. updateClassOnboardingPrefs stores the id after a
        // success, so pressing Next again after returning to this screen patches that group rather
        // than creating a second one.
        if (groupId.equals(-1L)) {
            V2.getInstance().classes().postGroup(groupWithOrganization, new RemindRequest.OnResponseSuccessListener<Group>() {

                @Override
                public void onResponseSuccess(int requestId, Group response, RmdBundle info) {
                    updateClassOnboardingPrefs(response);
                    viewer().showProgressBar(false);
                    viewer().onClassSubmitted();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException exception) {
                    viewer().showProgressBar(false);
                    viewer().showNetworkError(exception);
                }
            });
        } else {
            V2.getInstance().classes().patchGroup(groupId, groupWithOrganization, new RemindRequest.OnResponseSuccessListener<Group>() {

                @Override
                public void onResponseSuccess(int requestId, Group response, RmdBundle info) {
                    updateClassOnboardingPrefs(response);
                    viewer().showProgressBar(false);
                    viewer().onClassSubmitted();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException exception) {
                    // Unlike a failed create, a failed patch is only logged, and the user still
                    // moves on through onClassSubmitted.
                    RmdLog.logException(new RuntimeException("Failed to update the user's group with id: " +
                            groupId + " created during registration: " + exception.getErrorMessage()));
                    viewer().showProgressBar(false);
                    viewer().onClassSubmitted();
                }
            });
        }
    }

    public void onAgeSwitchChecked(boolean isChecked) {
        isOver13 = isChecked;
    }

    public void onJoinClassTextPressed() {
        viewer().goToJoinClass();
    }

    @SuppressWarnings("ConstantConditions")
    private void updateClassOnboardingPrefs(Group group) {
        if (group == null) {
            return;
        }

        // Save the new group's ID to shared prefs so we know there's already a group created
        SharedPrefsWrapper.get().putLong("user_first_created_group_id", group.getId());

        // Save group fields for onboarding screens
        SharedPrefsWrapper.get().putString("onboarding_class_name", group.getClassName());
        SharedPrefsWrapper.get().putBoolean("onboarding_class_has_children", group.hasChildren());

        AvatarInfo avatarInfo = group.getGroupAvatar();
        if (avatarInfo != null && !TextUtils.isEmpty(avatarInfo.getFileUrl())) {
            SharedPrefsWrapper.get().putString("onboarding_class_avatar_url", avatarInfo.getFileUrl());
        } else {
            SharedPrefsWrapper.get().remove("onboarding_class_avatar_url");
        }
    }

    private void updateVisibilityOfContainers() {
        // The join container and the underage container are exclusive: an empty name shows join,
        // and any text shows underage.
        boolean shouldShowJoinContainer = this.className.isEmpty();
        viewer().showJoinContainer(shouldShowJoinContainer);
        viewer().showUnderageContainer(!shouldShowJoinContainer);
    }

    private void updateAvatarUri() {
        // A null Uri tells the viewer that there is no avatar.
        Uri avatarUri = avatarInfo != null ? Uri.parse(avatarInfo.getFileUrl()) : null;
        viewer().setAvatarUri(avatarUri);
    }
}

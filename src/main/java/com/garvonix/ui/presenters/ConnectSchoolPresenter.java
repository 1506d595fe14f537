/*
 * Runs an onboarding step that links the user's first created class to a school. The constructor
 * restores a previously chosen organization from user preferences, and schoolName holds either
 * that organization's name or the text being typed. Typing a name that differs from the chosen
 * organization disables Next and opens the school search screen. Its result is turned into an
 * Organization, first through a loader and, failing that, by a network request;
 * handleOrganizationLoaded then stores it and calls onNextPressed at once. onNextPressed patches
 * the group with the organization id, while onNotAffiliatedTextClicked instead records that the
 * user does not work at a school.
 */
package com.garvonix.ui.presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Group;
import com.garvonix.model.Organization;
import com.garvonix.model.User;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.ConnectSchoolViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.HashMap;

public class ConnectSchoolPresenter extends BasePresenter<ConnectSchoolViewer> {

    /**
     * Preference key sent with the value false when the user says they are not affiliated with any
     * school.
     */
    protected static final String WORKS_AT_A_SCHOOL = "works_at_a_school";

    /**
     * Prevents the edit-school screen from being started again while one is open;
     * startEditSchoolActivity sets it, and onEditSchoolActivityResult clears it.
     */
    private boolean showingEditSchoolActivity = false;

    /* Organization Info*/
    @NonNull
    private String schoolName;
    /**
     * Null until a saved lead is parsed or a school is chosen; onNextPressed does nothing and Next
     * stays hidden while it is null.
     */
    private Organization organization;


    public ConnectSchoolPresenter() {
        super(ConnectSchoolViewer.class);

        // Load previously set organization
        final String organizationLeadString = SharedPrefUtils.USER_PREFS.getString("user_organization_lead");

        // With an empty stored string no parse is attempted, so organization stays null and
        // schoolName becomes the empty string.
        if (!TextUtils.isEmpty(organizationLeadString)) {
            organization = JsonUtils.objectFromString(organizationLeadString, Organization.class);
        }

        schoolName = (organization == null) ? "" : organization.getName();
    }

    @Override
    public void initialize() {
    }

    @Override
    public void cleanup() {
    }

    @Override
    protected void doUpdateView() {
        viewer().setSchoolName(schoolName);
        // Next depends only on a chosen organization having a non-empty name, not on what has been
        // typed.
        viewer().showNextButton(shouldShowNextButton(), false);

        String className = SharedPrefUtils.USER_PREFS.getString("onboarding_class_name");

        if (className != null) {
            viewer().setClassName(className);
        }

        String classAvatarURL = SharedPrefUtils.USER_PREFS.getString("onboarding_class_avatar_url");

        if (classAvatarURL != null) {
            viewer().setClassAvatarUri(Uri.parse(classAvatarURL));
        }

        boolean classHasChildren = SharedPrefUtils.USER_PREFS.getBoolean("onboarding_class_has_children");

        // The skip button is hidden when the class was marked as having children.
        viewer().showSkipSchoolButton(!classHasChildren);
    }

    public void onSchoolEditTextClicked() {
        startEditSchoolActivity();
    }

    public void onSchoolTextChanged(String schoolName) {
        // The text is trimmed before comparing, so "Oak School " still matches an organization
        // named "Oak School" and keeps Next enabled.
        this.schoolName = schoolName.trim();

        if (organization != null && this.schoolName.equals(organization.getName())) {
            // School name matches the selected organization
            viewer().showNextButton(true, true);
        } else {
            // We have started editing a new organization name and should therefore disable the next button
            viewer().showNextButton(false, true);

            // Each edit that does not match may reopen the search screen, subject to the length
            // check and the already-showing check in startEditSchoolActivity.
            startEditSchoolActivity();
        }
    }

    public void onNotAffiliatedTextClicked() {
        viewer().showProgressBar(true);

        final HashMap<String, Object> preferences = new HashMap<>();
        preferences.put(WORKS_AT_A_SCHOOL, false);
        
        // The preferences map carries only the works-at-a-school flag, set to false.
        API.v2().user().patchUserPreferences(UserUtils.getUserId(),
                preferences, false,
                new RemindRequest.OnResponseSuccessListener<User>() {
            @Override
            public void onResponseSuccess(int statusCode, User data, Bundle headers) {
                // An existing school link is also deleted when the user already has organization
                // info; the step advances without waiting for that delete to finish.
                if (UserUtils.hasOrganizationInfo()) {
                    API.v2().user().deleteSchool(null, null);
                }
                viewer().showProgressBar(false);
                viewer().onNextPressed();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().showProgressBar(false);
                viewer().showNetworkError(error);
            }
        });
    }

    public void onNextPressed() {
        // With no organization chosen, nothing happens and the progress bar is not shown.
        if (organization != null) {
            viewer().showProgressBar(true);

            // The group being linked is the one whose id was saved under this preference key.
            Long groupId = SharedPrefUtils.USER_PREFS.getLong("user_first_created_group_id");

            Group.GroupWithOrganization group = new Group.GroupWithOrganization();
            group.setId(groupId);
            group.setOrganizationId(organization.getId());

            API.v2().classes().patchGroup(groupId, group,
                    new RemindRequest.OnResponseSuccessListener<Group>() {
                @Override
                public void onResponseSuccess(int statusCode, Group data, Bundle headers) {
                    viewer().showProgressBar(false);
                    viewer().onNextPressed();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    viewer().showProgressBar(false);
                    viewer().showNetworkError(error);
                }
            });
        }
    }


    public void onEditSchoolActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset before the request code is checked, so any result, including a cancelled one, lets
        // later typing reopen the screen.
        showingEditSchoolActivity = false;

        // 109 is the request code of the edit school screen
        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            final Long orgId = data.getLongExtra("selected_organization_id", -1L);
            // A missing extra yields -1, which is reported as an error instead of being loaded.
            if (orgId == -1L) {
                Crash.assertError("Invalid school id returned");
            } else {
                viewer().showNextButton(true, true);
                viewer().showProgressBar(true);

                // The loader runs once; a null result falls back to fetching the school by id from
                // the API.
                Loaders.make().organizationBy(orgId, new CallBack<Organization>() {
                    @Override
                    public void onDataLoaded(Organization data) {
                        if (data == null) {

                            API.v2().organizations().getSchool(orgId,
                                    new RemindRequest.OnResponseSuccessListener<Organization>() {
                                        @Override
                                        public void onResponseSuccess(
                                                int statusCode, Organization response, Bundle headers) {
                                    viewer().showProgressBar(false);
                                    handleOrganizationLoaded(response);
                                }
                            }, new RemindRequest.OnResponseFailListener() {
                                        @Override
                                        public void onResponseFail(RemindRequestException error) {
                                            viewer().showProgressBar(false);
                                            viewer().showNetworkError(error);
                                        }
                                    });

                        } else {
                            handleOrganizationLoaded(data);
                        }
                    }
                }).runOneTimeOnly();
            }
        }
    }


    public void onFragmentVisible() {
        updateView();
    }

    /**
     * Stores the organization and syncs schoolName so the field matches and Next is enabled, then
     * advances straight to the next step.
     */
    private void handleOrganizationLoaded(Organization data) {
        organization = data;
        schoolName = organization.getName();
        updateView();

        viewer().showProgressBar(false);

        // go immediately to next step
        onNextPressed();
    }

    private void startEditSchoolActivity() {
        // Show school edit UI if user input satisfies certain length
        if (!showingEditSchoolActivity && schoolName.length() >= 3) {
            showingEditSchoolActivity = true;
            viewer().startEditSchoolActivity(schoolName);
        }
    }

    private boolean shouldShowNextButton() {
        return organization != null && !TextUtils.isEmpty(organization.getName());
    }
}

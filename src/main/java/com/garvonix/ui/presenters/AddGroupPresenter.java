/*
 * Presenter for the create-class form. It holds the class name, the over-13 flag and the chosen
 * school, pushes them to the AddGroupViewer in doUpdateView, and posts the new group when add is
 * pressed. The constructor asks OrgRepo for all organizations. onOrganizationsLoaded then drops
 * districts, picks a default school, builds the selection list and refreshes the view. initialize
 * requests the user's schools over the network and starts the repo loader. A successful create
 * posts a navigation update, writes preferences and sends the viewer to the new group by uuid.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.core.AppPreferences;
import com.garvonix.eventbus.EventBusWrapper;
import com.garvonix.features.home.NavigationListUpdateNeeded;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.repos.OrgRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.viewers.AddGroupViewer;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.GroupUtils;
import com.garvonix.utils.OrganizationUtils;
import com.garvonix.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.List;

public class AddGroupPresenter extends BasePresenter<AddGroupViewer> {

    /**
     * Resolved once when the class loads and used as the school label whenever no organization is
     * chosen.
     */
    private static String NON_AFFILIATED_GROUP = ResourcesWrapper.get().getString(R.string.non_affiliated_group);

    private OrgRepo orgRepo;
    @NonNull
    public String groupName;
    /**
     * Defaults to true and is sent inverted, as hasChildren, on the posted group.
     */
    public boolean allOver13;
    /**
     * Null until organizations load or the user selects one. Null gives the non-affiliated label,
     * and on create it triggers the primary-organization fallback.
     */
    private Organization groupOrganization;
    private boolean isFirstGroup;
    private boolean isStudentOrParent;
    /**
     * Null until organizations load. Null or empty hides the school selector and the age switch,
     * and while it is null onSchoolEditClicked does nothing.
     */
    private ArrayList<SingleSelectionItem<Organization>> userOrganizations;
    private boolean shouldShowBackButton;

    public AddGroupPresenter(OrgRepo orgRepo, boolean isFirstGroup,
                             boolean shouldShowBackButton) {
        super(AddGroupViewer.class);
        this.orgRepo = orgRepo;
        this.groupName = "";
        this.allOver13 = true;
        this.isFirstGroup = isFirstGroup;
        isStudentOrParent = UserWrapper.getInstance().isStudentOrParent();
        this.shouldShowBackButton = shouldShowBackButton;
        orgRepo.getAllOrganizations(orgs -> onOrganizationsLoaded(orgs));
    }

    private String getLabelText() {
        String text;
        if (groupOrganization != null) {
            text = SpannableUtils.getText(
                    R.string.at_school_name,
                    groupOrganization.getName()).toString();
        } else {
            text = NON_AFFILIATED_GROUP;
        }
        // ". " is always appended, whichever label is chosen.
        return text + ". ";
    }

    private boolean isFormValid() {
        return GroupUtils.isGroupNameValid(groupName);
    }

    private void onGroupCreateError(RemindRequestException e) {
        viewer().showProgressSpinner(false);
        viewer().showNetworkError(e);
    }

    /**
     * The navigation update is posted on the main thread first. The NUX fetch runs only for a
     * first group. The invite-tooltip flag goes to persistent prefs and the new group id to
     * default prefs, and only then does the viewer stop the spinner and navigate.
     */
    private void onGroupCreated(int statusCode, Group group, RmdBundle rb) {
        EventBusWrapper.get().postOnMainThread(NavigationListUpdateNeeded.INSTANCE);

        if (isFirstGroup) {
            V2.getInstance().nux().getNuxForClass(null, null);
        }
        AppPreferences.PreferenceTypes.Persistent
                .sharedPref().putBoolean("show_send_invite_tooltip", true);
        AppPreferences.PreferenceTypes.Default
                .sharedPref().putLong(
                "user_first_created_group_id",
                group.getId()
        );

        viewer().showProgressSpinner(false);
        viewer().goToGroupAndClose(group.getUuid());
    }

    private void onOrganizationsLoaded(List<Organization> organizations) {
        // An empty result still sets an empty list, so the view hides the school controls, and
        // groupOrganization is left as it was.
        if (organizations.size() == 0) {
            userOrganizations = new ArrayList<>();
            updateView();
            return;
        }
        Long lastOrgId = UserWrapper.getInstance().getPrimaryOrganizationId();
        ArrayList<Organization> orgs = new ArrayList<>();
        // Worked example: orgs [A district, B, C] with primary id C. A is skipped, B becomes the
        // default because nothing is chosen yet, and C replaces it on the id match. The list is
        // built from [B, C].
        for (Organization organization : organizations) {
            if (organization.isDistrict()) {
                continue;
            }

            orgs.add(organization);
            // always show first organization, even if no primary
            if (groupOrganization == null) {
                setGroupOrganization(organization);
            }

            // if there is a primary organization, set it
            if (lastOrgId != null && lastOrgId.equals(organization.getId())) {
                setGroupOrganization(organization);
            }
        }
        userOrganizations = OrganizationUtils.makeListFromOrganizations(orgs);
        updateView();
    }

    /**
     * The class-limit banner appears only when the organization, the viewer and the repo are all
     * non-null.
     */
    private void setGroupOrganization(Organization groupOrganization) {
        this.groupOrganization = groupOrganization;
        if (this.groupOrganization != null && viewer() != null && orgRepo != null) {
            viewer().showClassLimitBanner(orgRepo, this.groupOrganization.getUuid());
        }
    }

    private void updateAddButton(boolean show) {
        // doUpdateView passes false for show, while name edits pass true.
        viewer().setAddButtonEnabled(isFormValid(), show);
    }

    @Override
    public void cleanup() {
        orgRepo.cleanup();
    }

    @Override
    public void doUpdateView() {
        viewer().showFirstClassHeader(isFirstGroup);
        viewer().showBackButton(shouldShowBackButton);
        viewer().setGroupName(groupName);
        viewer().setAllOver13(allOver13);
        viewer().setAgeText(ResourcesWrapper.get().getString(
                isStudentOrParent ? R.string.under_13_checkbox_text_snp : R.string.under_13_checkbox_text));
        // Hidden for students and parents, and whenever there are no schools to pick from.
        viewer().showAgeSwitch(!isStudentOrParent && userOrganizations != null && userOrganizations.size() > 0);
        viewer().showSchoolSelect(userOrganizations != null && userOrganizations.size() > 0);
        viewer().setSchoolName(getLabelText());
        updateAddButton(false);
    }

    @Override
    public void initialize() {
        // No success listener is given; only a failure reaches the viewer. The constructor already
        // registered onOrganizationsLoaded with the repo before startLoader runs.
        V2.getInstance().organizations()
                .getUserSchools(null, new RemindRequest.OnResponseFailListener() {

                    @Override
                    public void onResponseFail(RemindRequestException requestException) {
                        viewer().showNetworkError(requestException);
                    }
                });
        orgRepo.startLoader();
    }

    public void onAddPressed() {
        // Validity is checked again here, so a press with an invalid name does nothing and shows
        // no spinner.
        if (!isFormValid()) {
            return;
        }
        viewer().showProgressSpinner(true);

        Group.GroupWithOrganization gwo = new Group.GroupWithOrganization();
        gwo.setClassName(groupName);
        gwo.setHasChildren(!allOver13);

        if (groupOrganization != null) {
            gwo.setOrganizationId(groupOrganization.getId());
        } else {
            Long userOrgId = UserWrapper.getInstance().getPrimaryOrganizationId();
            if (isFirstGroup && userOrgId != null && userOrgId > 0) {
                gwo.setOrganizationId(userOrgId);
            }
        }
        V2.getInstance().classes()
                .postGroup(gwo, (i, group, rb) -> onGroupCreated(i, group, rb),
                        e -> onGroupCreateError(e));

    }

    /**
     * The value is only stored; it shows on the next doUpdateView or is sent on add.
     */
    public void onAllOver13Changed(boolean checked) {
        allOver13 = checked;
    }

    public void onGroupNameChanged(String name) {
        // Only the add button is refreshed here, not the whole view.
        groupName = name;
        updateAddButton(true);
    }

    public void onSchoolEditClicked() {
        if (userOrganizations != null) {
            viewer().showSchoolsList(userOrganizations);
        }
    }

    /**
     * setGroupOrganization may show the class-limit banner, and the full refresh updates the
     * school label.
     */
    public void onSchoolEditSelected(Organization org) {
        setGroupOrganization(org);
        updateView();
    }

}

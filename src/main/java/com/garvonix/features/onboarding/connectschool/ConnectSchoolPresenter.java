/*
 * Runs the onboarding step that connects a class to a school. It holds the chosen school name and
 * Organization and pushes them to a ConnectSchoolViewer, together with onboarding values read from
 * shared preferences. Typing a name of three or more characters that differs from the current
 * organization opens the school lookup screen once, guarded by showingEditSchoolActivity. The
 * lookup's result loads the organization from the repo or the network, then submits at once.
 * Submitting either posts a new under-13 class with the school or patches the stored first group;
 * opting out patches user preferences instead.
 */
package com.garvonix.features.onboarding.connectschool;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.arch.BasePresenter;
import com.garvonix.core.Crash;
import com.garvonix.core.SharedPrefsWrapper;
import com.garvonix.jackson.ChatJsonMapper;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.RmdBundle;
import com.garvonix.network.V2;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.users.UserWrapper;

import java.util.HashMap;
import java.util.Map;

public class ConnectSchoolPresenter extends BasePresenter<ConnectSchoolViewer> {
	protected static final String WORKS_AT_A_SCHOOL = "works_at_a_school";

	private ConnectSchoolRepo repo;

	@NonNull
	private String schoolName;

	private Organization organization;

	private boolean showingEditSchoolActivity;

	public ConnectSchoolPresenter(ConnectSchoolRepo repo) {
		super(ConnectSchoolViewer.class);

		this.repo = repo;

		showingEditSchoolActivity = false;

		// The starting organization comes from the user's stored organization JSON; with none,
		// organization stays null and schoolName starts empty.
		final String organizationJson = UserWrapper.getInstance().getUserOrganizationLead();
		if (!TextUtils.isEmpty(organizationJson)) {
			organization = ChatJsonMapper.objectFromString(organizationJson, Organization.class);
		}
		schoolName = organization == null ? "" : organization.getName();
	}

	@Override
	public void initialize() {
		repo.initialize();
	}

	@Override
	public void cleanup() {
		repo.cleanup();
	}

	@Override
	protected void doUpdateView() {
		viewer().setSchoolName(schoolName);
		// Shown without animation on refresh; see shouldShowNextButton for the conditions.
		viewer().showNextButton(shouldShowNextButton(), false);

		final String classNameString = getClassNameString();
		if (classNameString != null) {
			viewer().setClassName(classNameString);
		}

		String avatarUrl = SharedPrefsWrapper.get().getString("onboarding_class_avatar_url");
		if (avatarUrl != null) {
			viewer().setClassAvatarUri(Uri.parse(avatarUrl));
		}

		// The skip option appears only when the class is not marked as having children.
		viewer().showSkipSchoolButton(!classHasChildren());
	}

	public void onSchoolEditTextClicked() {
		startEditSchoolActivity();
	}

	public void onSchoolTextChanged(String text) {
		// Trimmed before comparing. For example, " Lincoln High " matches an organization named
		// "Lincoln High" and shows the next button.
		schoolName = text.trim();
		if (organization != null && schoolName.equals(organization.getName())) {
			viewer().showNextButton(true, true);
		} else {
			viewer().showNextButton(false, true);

			// Any other text hides next and tries to open lookup, subject to the length and
			// already-showing guard.
			startEditSchoolActivity();
		}
	}

	public void onNotAffiliatedTextClicked() {
		viewer().showProgressBar(true);

		Map<String, Object> userPrefs = new HashMap<>();
		userPrefs.put(WORKS_AT_A_SCHOOL, false);
		// After the preference patch, a user who has organization info also has the school
		// removed, then the screen advances; on failure the error is shown.
		repo.patchUserPreferences(UserWrapper.getInstance().getUserId(), userPrefs, false, user -> {
			if (UserWrapper.getInstance().hasOrganizationInfo()) {
				// Removing the school for the user
				V2.getInstance().users().deleteSchool(null, null);
			}
			viewer().showProgressBar(false);
			viewer().onNextPressed();
		}, e -> {
			viewer().showProgressBar(false);
			viewer().showNetworkError(e);
		});
	}

	public void onNextPressed() {
		// Does nothing until an organization has been chosen.
		if (organization != null) {
			viewer().showProgressBar(true);

			RemindRequest.OnResponseSuccessListener<Group> groupSuccessListener = new RemindRequest.OnResponseSuccessListener<Group>() {
				@Override
				public void onResponseSuccess(int requestId, Group responseObject, RmdBundle requestData) {
					UserWrapper.getInstance().setUserNeed(-1);

					viewer().showProgressBar(false);
					viewer().onNextPressed();
				}
			};

			RemindRequest.OnResponseFailListener groupFailListener = new RemindRequest.OnResponseFailListener() {
				@Override
				public void onResponseFail(RemindRequestException error) {
					viewer().showProgressBar(false);
					viewer().showNetworkError(error);
				}
			};

			Long groupId = getGroupId();
			// Classes marked as having children are created anew as under-13 classes with the
			// school. Other classes patch the group whose id was stored in preferences.
			if (classHasChildren()) {
				V2.getInstance().classes()
					.postU13Group(
						getClassNameString(),
						organization.getId(),
						groupSuccessListener,
						groupFailListener);
			} else {
				//patch existing group
				Group.GroupWithOrganization patchedGroup = new Group.GroupWithOrganization();
				patchedGroup.setId(groupId);
				patchedGroup.setOrganizationId(organization.getId());
				V2.getInstance().classes().patchGroup(groupId, patchedGroup, groupSuccessListener, groupFailListener);
			}
		}
	}

	public void resetEditSchoolActivity() {
		showingEditSchoolActivity = false;
	}

	public void onEditSchoolActivityResult(int requestCode, int resultCode, @Nullable Long schoolId) {

		// Cleared on every result, including cancelled ones, so later typing can reopen the
		// lookup.
		showingEditSchoolActivity = false;

		// 109 is the school lookup request code
		if (requestCode == 109 && resultCode == Activity.RESULT_OK) {

			// A null or -1 id is reported through Crash.assertError and the result is ignored.
			if (schoolId == null || schoolId == -1) {
				Crash.assertError("Invalid school id returned");
				return;
			}

			viewer().showNextButton(true, true);
			viewer().showProgressBar(true);

			// The repo is tried first; a null result falls back to fetching the school from the
			// server.
			repo.getOrgById(schoolId, organization -> {
				if (organization == null) {
					V2.getInstance().organizations().getSchool(
						schoolId,
						new RemindRequest.OnResponseSuccessListener<Organization>() {
							@Override
							public void onResponseSuccess(
								int requestId, Organization responseObject, RmdBundle requestData) {
								viewer().showProgressBar(false);
								handleOrganizationLoaded(responseObject);
							}
						},
						new RemindRequest.OnResponseFailListener() {
							@Override
							public void onResponseFail(@NonNull RemindRequestException error) {
								viewer().showProgressBar(false);
								viewer().showNetworkError(error);
							}
						});
				} else {
					handleOrganizationLoaded(organization);
				}
			});
		}
	}

	public void onFragmentVisible() {
		updateView();
	}

	private void handleOrganizationLoaded(Organization organization) {
		this.organization = organization;
		schoolName = organization.getName();
		updateView();
		viewer().showProgressBar(false);
		// Submits immediately, so choosing a school in the lookup finishes the step without
		// another tap.
		onNextPressed();
	}

	private void startEditSchoolActivity() {
		// "Li" (length 2) does not open lookup, but "Lin" does. Further calls are ignored until a
		// result arrives or resetEditSchoolActivity runs.
		if (!showingEditSchoolActivity && schoolName.length() >= 3) {
			showingEditSchoolActivity = true;
			viewer().startEditSchoolActivity(schoolName);
		}
	}

	private boolean shouldShowNextButton() {
		// Needs an organization with a non-empty name and a stored group id greater than 0.
		return organization != null && !TextUtils.isEmpty(organization.getName()) && getGroupId() > 0;
	}

	private boolean classHasChildren() {
		return SharedPrefsWrapper.get().getBoolean("onboarding_class_has_children");
	}

	private long getGroupId() {
		return SharedPrefsWrapper.get().getLong("user_first_created_group_id");
	}

	private String getClassNameString() {
		return SharedPrefsWrapper.get().getString("onboarding_class_name");
	}
}

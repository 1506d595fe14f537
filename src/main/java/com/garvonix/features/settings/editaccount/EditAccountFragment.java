/*
 * Renders the edit-account screen for EditAccountPresenter and forwards edits, clicks and picker
 * answers to it. The presenter calls the EditAccountViewer methods to draw names, country, grade,
 * signature and schools, or to open dialogs and other screens. Each picker gets a request code, so
 * its answer returns through onItemSelected, onApprove or onSafeActivityResult and is routed to
 * the matching presenter method. Text watchers are detached while the presenter writes text back.
 * The profile picture flow runs from the source sheet to the camera or gallery, then the crop
 * screen, then upload, with the presenter choosing each next step.
 */
package com.garvonix.features.settings.editaccount;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cocosw.bottomsheet.BottomSheet;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.mvp.BaseMvpFragment;
import com.garvonix.features.profilepicture.EditProfilePictureFragment;
import com.garvonix.model.Feature;
import com.garvonix.models.Country;
import com.garvonix.models.Grade;
import com.garvonix.models.Organization;
import com.garvonix.models.UserAffiliation;
import com.garvonix.models.UserRole;
import com.garvonix.repos.OfficeHoursRepoImpl;
import com.garvonix.repos.UserRepoImpl;
import com.garvonix.shared.models.SingleSelectionItem;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.EditOrganizationActivity;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.SingleSelectionDialogFragment;
import com.garvonix.utils.OrganizationUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EditAccountFragment
        extends BaseMvpFragment<EditAccountPresenter>
        implements EditAccountViewer,
        BackHandleInterface,
        ConfirmationDialogFragment.UserSelectionListener,
        SingleSelectionDialogFragment.OnSelectionDoneListener {


    /**
     * Target request codes for the single-selection dialogs; onItemSelected switches on them to
     * know which type to cast the picked item's data to.
     */
    private static final int COUNTRY_PICK = 1;
    private static final int ROLE_PICK = 2;
    private static final int GRADE_PICK = 3;

    @Deprecated
    //TODO we can have fewer paradigms for passing stuff by finding a reasonable way to pass objects around between dialogs and fragments.
    private static final String EDIT_ACCOUNT_EXTRA_ORGANIZATION = "edit_account_extra_organization";
    @Deprecated
    private static final int SCHOOL_REMOVE_CONFIRMATION = 10;
    /**
     * Key of the extra that exitWithPrefilled puts on the activity's result intent.
     */
    public static final String PREFILL_DISPLAY_NAME = "arg_prefil_display_name";


    /*
     * View Refs
     */
    @Nullable
    private List<Organization> lastOrganizations;
    /**
     * One indicator shared by school loading and picture upload, so whichever method runs last
     * decides whether it shows.
     */
    private View progressIndicator;
    private EnhancedEditText signature;
    private EnhancedEditText firstName;
    private EnhancedEditText lastName;
    private EnhancedEditText location;
    private EnhancedTextView grade;
    private View gradeSection;
    private View signatureSection;
    private View signatureDivider;
    private LinearLayout schoolsSection;
    private View schoolsHeader;
    /**
     * Join-school row; showSchools hides or shows it together with the schools header and list.
     */
    private View accountSchool;


    /**
     * Request code of the second removal prompt; onApprove sends it to onSchoolRemoveConfirmed
     * rather than the first-step handler.
     */
    private static final int SCHOOL_REMOVE_ARE_YOU_SURE = 11;
    /**
     * Request codes of the photo sources and of the crop screen, checked in onSafeActivityResult.
     */
    private static final int CAMERA_RESULT = 41;
    /**
     * CAMERA_RESULT and GALLERY_RESULT also serve as item ids in the image-source bottom sheet,
     * whose listener compares which against them.
     */
    private static final int GALLERY_RESULT = 42;
    private static final int EDIT_PICTURE_RESULT = 43;

    /**
     * Builds an intent that hosts this fragment in FragmentShellActivity with up navigation and
     * the edit-profile title.
     */
    public static Intent getIntent(Context context) {
        return new FragmentShellActivity.IntentBuilder(context, EditAccountFragment.class)
                .setDisplayHomeAsUpEnabled(true).setTitle(R.string.edit_profile).build();
    }

    @Override
    protected EditAccountPresenter createPresenter() {
        return new EditAccountPresenter(new EditAccountRepoImpl(), new OfficeHoursRepoImpl(), new UserRepoImpl());
    }

    /**
     * A click listener that is shared by all the organizations on this screen. when
     * clicked we can pass the view holder's org tag up to the presenter.
     */
    private View.OnClickListener orgClicker = new TrackableClickListener(new View.OnClickListener() {
        public void onClick(View v) {
            // Depends on showSchoolsFor tagging each school row with its Organization before
            // attaching this listener.
            presenter.onOrganizationClicked((Organization) v.getTag());
        }
    }, this, "organization");

    /**
     * We use this to listen to any changes on the signature field and notify
     * the presenter of such events
     */
    private SimpleTextWatcher signatureWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String newText) {
            presenter.onSignatureEdited(newText);
        }
    };

    /**
     * We use this to listen to any changes on the first name field and notify
     * the presenter of such events
     */
    private SimpleTextWatcher firstNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String newText) {
            presenter.onFirstNameEdited(newText);
        }
    };

    /**
     * We use this to listen to any changes on the last name field and notify
     * the presenter of such events
     */
    private SimpleTextWatcher lastNameWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String newText) {
            presenter.onLastNameEdited(newText);
        }
    };

    /**
     * @return a boolean representing if the presenter handled the back press
     */
    @Override
    public boolean onBackPressed() {
        // Leaving the screen is left to the presenter; in this class only exitWithPrefilled
        // finishes the activity.
        presenter.onBackPressed();
        //presenter handles send work for us
        return true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The show methods write into the view fields set here, and those fields stay null until
        // this runs.
        View view = inflater.inflate(R.layout.edit_account_fragment, container, false);

        // Schools Header
        setHeader(view, R.id.schools_header, R.string.schools_header_item);
        // Personal Header
        setHeader(view, R.id.personal_header, R.string.personal_header);
        // Grade Header
        setHeader(view, R.id.grade_header, R.string.grade_header);

        // Signature
        signatureSection = ViewFinder.byId(view, R.id.signature_section);
        signatureDivider = ViewFinder.byId(view, R.id.signature_divider);
        signature = ViewFinder.byId(view, R.id.signature);
        signature.addTextChangedListener(signatureWatcher);

        // Names
        firstName = ViewFinder.byId(view, R.id.first_name);
        firstName.addTextChangedListener(firstNameWatcher);
        lastName = ViewFinder.byId(view, R.id.last_name);
        lastName.addTextChangedListener(lastNameWatcher);

        // Location
        location = ViewFinder.byId(view, R.id.location);

        // Grade
        gradeSection = ViewFinder.byId(view, R.id.grade_section);
        grade = ViewFinder.byId(view, R.id.grade);
        grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGradeClicked();
            }
        });

        progressIndicator = ViewFinder.byId(view, R.id.progress_indicator);

        // Taps on the location field go to the presenter as a country click; a country chosen in
        // the picker returns through onItemSelected with COUNTRY_PICK.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCountryClicked();
            }
        });

        // Profile picture
        ViewFinder.byId(view, R.id.edit_profile_picture).setOnClickListener(
                v -> presenter.onEditProfilePictureButtonClicked(true));

        // Schools
        schoolsHeader = ViewFinder.byId(view, R.id.schools_header);
        schoolsSection = ViewFinder.byId(view, R.id.schools_section);
        accountSchool = ViewFinder.byId(view, R.id.account_school);
        // Wrapped in TrackableClickListener under the name "join_school", just as the organization
        // rows use "organization".
        accountSchool.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onJoinOrganizationClicked();
            }
        }, this, "join_school"));
        return view;
    }

    /**
     * Sets the values in the header with the specified id and string resource and sets it to all caps
     */
    private void setHeader(@NonNull View in, @IdRes int header, @StringRes int string) {
        TextView headerView = ViewFinder.byId(in, header);
        headerView.setText(string);
        headerView.setAllCaps(true);
    }

    @Override
    public void showCountry(Country homeCountry) {
        // Only the country's name is shown; the Country object itself is not stored in this
        // fragment.
        location.setText(homeCountry.getName());
    }

    @Override
    public void showLastName(@Nullable String lastName) {
        //remove the text watcher so it won't fire when we set the text causing a loop
        this.lastName.removeTextChangedListener(lastNameWatcher);
        this.lastName.setText(lastName);
        this.lastName.addTextChangedListener(lastNameWatcher);
    }

    @Override
    public void showFirstName(@Nullable String firstName) {
        //remove the text watcher so it won't fire when we set the text causing a loop
        this.firstName.removeTextChangedListener(firstNameWatcher);
        this.firstName.setText(firstName);
        this.firstName.addTextChangedListener(firstNameWatcher);
    }

    @Override
    public void setSigVisible(boolean visible) {
        // Section and divider switch together, so no divider remains when the signature is hidden.
        signatureSection.setVisibility(visible ? View.VISIBLE : View.GONE);
        signatureDivider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSignature(@Nullable String signature) {
        //remove the text watcher so it won't fire when we set the text causing a loop
        this.signature.removeTextChangedListener(signatureWatcher);
        this.signature.setText(signature);
        this.signature.addTextChangedListener(signatureWatcher);

    }

    @Override
    public void showSchoolsFor(List<Organization> schools) {
        //TODO fix the presenter so we don't call update view more than we should
        //bail out here if these are the same ones in there
        if (schools.equals(lastOrganizations)) {
            return;
        } else {
            lastOrganizations = schools;
        }

        // Old rows are removed first, so the section holds exactly one row per school passed in.
        schoolsSection.removeAllViews();
        View bottomItem = null;

        for (Organization school : schools) {
            View v = LayoutInflater.from(schoolsSection.getContext())
                    .inflate(R.layout.org_settings_list_item, schoolsSection, false);

            // The tag carries the Organization to the shared orgClicker.
            v.setTag(school);
            v.setOnClickListener(orgClicker);

            EnhancedTextView orgName = ViewFinder.byId(v, R.id.org_settings_list_item_name);
            EnhancedTextView orgAdmins = ViewFinder.byId(v, R.id.org_settings_list_item_admins);
            EnhancedTextView orgDefault = ViewFinder.byId(v, R.id.org_settings_list_item_default);
            View moreButton = ViewFinder.byId(v, R.id.more_button);
            moreButton.setVisibility(View.VISIBLE);
            // Holds each row's divider in turn, so after the loop it is the last row's divider.
            bottomItem = ViewFinder.byId(v, R.id.org_settings_list_item_divider);

            orgName.setText(school.getName());
            orgAdmins.setText(OrganizationUtils.getRolesString(school));
            // set the membership text to gone
            orgDefault.setVisibility(View.GONE);
            // set the divider to visible
            bottomItem.setVisibility(View.VISIBLE);
            // add the view to the layout
            schoolsSection.addView(v);
        }

        // Workaround for nulls since we want a divider on every account except the last one
        if (bottomItem != null) {
            // With three schools the first two keep their dividers and the third loses it; an
            // empty list leaves bottomItem null with nothing to hide.
            bottomItem.setVisibility(View.GONE);
        }
    }

    @Override
    public void goToJoinOrganization() {
        // Every dialog or activity launch in this class is skipped when isTransactionSafe()
        // reports false.
        if (isTransactionSafe()) {
            startActivity(EditOrganizationActivity.newIntent(null, false));
        }
    }

    @Override
    public void showCountryList(List<? extends SingleSelectionItem<Country>> countries) {
        if (isTransactionSafe()) {
            // The dialog name is the screen name plus a suffix, here "edit_accountcountry_picker".
            // Targeting this fragment with COUNTRY_PICK lets onItemSelected recognise the answer.
            SingleSelectionDialogFragment fragment = new SingleSelectionDialogFragment.Builder<Country>(getScreenName(null) + "country_picker").setSelectionItems(countries).build();
            fragment.setTargetFragment(this, COUNTRY_PICK);
            fragment.show(getFragmentManager(), null);
        }
    }

    @Override
    public void exitWithPrefilled(String prefillDisplayName) {
        if (isTransactionSafe()) {
            Intent resultIntent = new Intent();
            // The display name goes back under PREFILL_DISPLAY_NAME with RESULT_OK, and then the
            // activity finishes.
            resultIntent.putExtra(PREFILL_DISPLAY_NAME, prefillDisplayName);

            FragmentActivity activity = getActivity();
            activity.setResult(Activity.RESULT_OK, resultIntent);
            activity.finish();
        }
    }

    @Override
    public void showBottomSheetFor(final Organization organization) {
        if (isTransactionSafe()) {
            UserAffiliation userAffiliation = organization.getUserAffiliation();

            // Ids of the sheet's menu items go to the matching presenter call, and other ids do
            // nothing.
            BottomSheet sheet = new BottomSheet.Builder(getContext(), R.style.RemindBottomSheet)
                    .title(organization.getName())
                    .sheet(R.menu.edit_profile_school_options)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.change_role:
                                    presenter.onChangeRoleClicked(organization);
                                    break;
                                case R.id.remove_school:
                                    presenter.onOrganizationRemoveClicked(organization);
                                    break;
                                case R.id.give_up_admin:
                                    presenter.onGiveUpAdminClicked(organization);
                                    break;
                                default:
                                    // Do nothing
                            }
                        }
                    })
                    .build();

            // Role change is offered only when an affiliation exists, it allows role changes and
            // it has at least one potential role, and only if the self-role-change feature below
            // is enabled.
            boolean canChangeRole = false;
            if (userAffiliation != null) {
                canChangeRole = userAffiliation.getCanHaveRoleChanged() && !userAffiliation.getPotentialRoles().isEmpty();
                List<UserRole> roles = userAffiliation.getRoles();
                for (UserRole userRole : roles) {
                    if (userRole.equals(UserRole.ADMIN)) {
                        break;
                    }
                }
            }
            boolean canGiveUpAdmin = false;

            canChangeRole = Feature.SELF_ROLE_CHANGE.isEnabled() && canChangeRole;

            MenuItem giveUpAdminItem = sheet.getMenu().findItem(R.id.give_up_admin);
            MenuItem changeRoleItem = sheet.getMenu().findItem(R.id.change_role);

            // The remove item's title is tinted with the lava color through a span.
            makeColor(sheet.getMenu().findItem(R.id.remove_school), R.color.lava);

            // Visibility and enabled state follow the same flag.
            changeRoleItem.setVisible(canChangeRole).setEnabled(canChangeRole);
            giveUpAdminItem.setVisible(canGiveUpAdmin).setEnabled(canGiveUpAdmin);
            makeColor(giveUpAdminItem, R.color.lava);

            sheet.show();
        }
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA_RESULT:
                // Nothing is read from the camera result here; the presenter is only told that a
                // photo was taken.
                presenter.onPhotoCaptured();
                break;
            case GALLERY_RESULT:
                // A gallery pick needs a content Uri in the result, and without one nothing
                // happens.
                if (data != null && data.getData() != null) {
                    presenter.onImageSelectedFromGallery(data.getData());
                }
                break;
            case EDIT_PICTURE_RESULT:
                // Reads the same "IMAGE_URI" key that goToEditProfilePictureScreen puts on the
                // crop screen's intent.
                if (data != null && data.getStringExtra("IMAGE_URI") != null) {
                    presenter.onProfilePictureSelected(data.getStringExtra("IMAGE_URI"));
                }
                break;
        }
    }

    @Override
    public void showOrganizationRemoveConfirmationDialog(Organization organization) {
        // First removal prompt; its approval returns to onApprove with SCHOOL_REMOVE_CONFIRMATION.
        showRemoveConfirmation(organization.getName(), organization, SCHOOL_REMOVE_CONFIRMATION);
    }

    @Override
    public void showOrganizationRemoveAreYouSure(Organization organization) {
        showRemoveConfirmation(organization.getName(), organization, SCHOOL_REMOVE_ARE_YOU_SURE);
    }

    @Deprecated
    private void showRemoveConfirmation(String name, Organization organization, int requestId) {
        if (isTransactionSafe()) {
            // TODO well this just sucks. we shouldn't have to do this.
            Bundle dialogArgs = new Bundle();
            dialogArgs.putParcelable(EDIT_ACCOUNT_EXTRA_ORGANIZATION, organization);
            ConfirmationDialogFragment f = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(ResUtil.getString(R.string.settings_remove_school_confirm, name))
                    .setPositiveButtonText(ResUtil.getString(R.string.yes_remove))
                    .setNegativeButtonText(ResUtil.getString(R.string.cancel))
                    .setRequestId(requestId)
                    .appendArguments(dialogArgs)
                    .build();

            // requestId is both the dialog's request id and the target request code, which lets
            // onApprove tell the two prompts apart.
            f.setTargetFragment(this, requestId);
            f.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showError(String errorMessage) {
        generalAlert(errorMessage);
    }

    @Override
    public void showSchoolsProgressBar(boolean visible) {
        progressIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRoleChangePrompt(List<? extends UserAffiliation.PotentialRole> potentialRoles, Organization org) {
        if (isTransactionSafe()) {
            // Each potential role becomes one item carrying the organization as parcelable data,
            // the role value as string data and the display role as title; for ROLE_PICK
            // onItemSelected reads both values back.
            ArrayList<SingleSelectionItem<Organization>> ssiOrgs = new ArrayList<>(potentialRoles.size());
            for (UserAffiliation.PotentialRole potentialRole : potentialRoles) {
                SingleSelectionItem<Organization> ssi = SingleSelectionItem.<Organization>builder()
                        .setParcelableData(org)
                        .setStringData(potentialRole.getRole())
                        .setTitle(potentialRole.getDisplayRole())
                        .build();
                ssiOrgs.add(ssi);
            }

            SingleSelectionDialogFragment f = new SingleSelectionDialogFragment.Builder<Organization>(getScreenName(null) + "role_picker").setSelectionItems(ssiOrgs).build();
            f.setTargetFragment(this, ROLE_PICK);
            f.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showGrade(String gradeName) {
        grade.setText(gradeName);
    }

    @Override
    public void showGradeSection(boolean visible) {
        gradeSection.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGradeSelection(List<Grade> grades) {
        if (isTransactionSafe()) {
            // Each grade becomes an item with the grade as parcelable data, its code as string
            // data and its name as title; for GRADE_PICK only the parcelable is read back.
            ArrayList<SingleSelectionItem<Grade>> ssiGrades = new ArrayList<>(grades.size());
            for (Grade grade : grades) {
                SingleSelectionItem<Grade> ssi = SingleSelectionItem.<Grade>builder()
                        .setParcelableData(grade)
                        .setStringData(grade.getCode())
                        .setTitle(grade.getName())
                        .build();
                ssiGrades.add(ssi);
            }

            SingleSelectionDialogFragment f = new SingleSelectionDialogFragment.Builder<Grade>(getScreenName(null) + "grade_picker").setSelectionItems(ssiGrades).build();
            f.setTargetFragment(this, GRADE_PICK);
            f.show(getFragmentManager(), null);
        }
    }

    private void makeColor(final MenuItem item, @ColorRes int color) {
        // Copies the current title into a Spannable so that a color span can cover every
        // character, from 0 to its length.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(item.getTitle());
        spannable.setSpan(new ForegroundColorSpan(ResUtil.getColor(color)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(spannable);
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        // onCancel is empty, so only approvals move the removal flow forward.
        switch (requestId) {
            case SCHOOL_REMOVE_CONFIRMATION:
                // The presenter keeps the organization it asked about and asks once more.
                presenter.onOrganizationRemoveConfirmation();
                break;
            case SCHOOL_REMOVE_ARE_YOU_SURE:
                presenter.onSchoolRemoveConfirmed();
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {

    }

    @Override
    public String getScreenName(Map<String, Object> additionalFields) {
        // Constant screen name; it is also the prefix of every picker dialog name built here.
        return "edit_account";
    }

    @Override
    public void onItemSelected(SingleSelectionItem selectedObject, int targetRequestCode) {
        switch (targetRequestCode) {
            case COUNTRY_PICK:
                // Each cast depends on the request code matching the data type set when the dialog
                // was built: Country for COUNTRY_PICK, Organization for ROLE_PICK and Grade for
                // GRADE_PICK.
                Country country = (Country) selectedObject.getParcelableData();
                presenter.onCountrySelected(country);
                break;
            case ROLE_PICK:
                Organization org = (Organization) selectedObject.getParcelableData();
                String role = selectedObject.getStringData();
                presenter.onSchoolRoleSelected(org, role);
                break;
            case GRADE_PICK:
                Grade grade = (Grade) selectedObject.getParcelableData();
                presenter.onGradeSelected(grade);
                break;
            default:
                // Do nothing
        }

    }

    @Override
    public void showSchools(boolean canViewSchools) {
        // Header, list and join row share one visibility, so the schools area appears or
        // disappears as a unit.
        int visibility = canViewSchools ? View.VISIBLE : View.GONE;
        schoolsHeader.setVisibility(visibility);
        schoolsSection.setVisibility(visibility);
        accountSchool.setVisibility(visibility);
    }

    @Override
    public void showUploadingProgress() {
        progressIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProfilePictureUpdateSuccess(@NonNull String cdn) {
        // Hides the shared indicator once the new picture has been applied.
        progressIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showUploadSuccess(@NonNull String id) {
        // An upload result is passed straight back to the presenter with the uploaded id, which is
        // the next step of the picture flow.
        presenter.onImageUploaded(id);
    }

    @Override
    public void showImageSourcePicker() {
        if (isTransactionSafe()) {
            // The request-code constants serve as the sheet's item ids, so the listener compares
            // which against them.
            new BottomSheet.Builder(getContext(), R.style.RemindBottomSheet)
                    .sheet(CAMERA_RESULT, R.string.camera)
                    .sheet(GALLERY_RESULT, R.string.gallery)
                    .listener((dialog, which) -> {
                        if (which == CAMERA_RESULT) {
                            presenter.onTakeAPhotoSelected();
                        } else if (which == GALLERY_RESULT) {
                            presenter.onChooseFromGallerySelected();
                        }
                    })
                    .build()
                    .show();
        }
    }

    @Override
    public void goToExternalCamera() {
        if (isTransactionSafe()) {
            // The capture result arrives in onSafeActivityResult as CAMERA_RESULT.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_RESULT);
        }
    }

    @Override
    public void goToGallery() {
        if (isTransactionSafe()) {
            // Asks for any image type; the chosen Uri returns with GALLERY_RESULT and is read from
            // data.getData().
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_RESULT);
        }
    }

    @Override
    public void goToEditProfilePictureScreen(@NonNull Uri uri) {
        if (isTransactionSafe()) {
            Intent intent = new FragmentShellActivity.IntentBuilder(requireContext(), EditProfilePictureFragment.class).build();
            // The picked image's Uri is sent as a string under "IMAGE_URI", and the crop screen's
            // answer returns under the same key with EDIT_PICTURE_RESULT.
            startActivityForResult(intent.putExtra("IMAGE_URI", uri.toString()), EDIT_PICTURE_RESULT);
        }
    }

    /*
     * Office hours are shown and edited on the account screen; this screen's layout has no
     * office-hours section, so what the office-hours module reports here is not drawn.
     */
    @Override
    public void showOfficeHoursSection(boolean visible) {
    }

    @Override
    public void showOfficeHours(@NonNull Set<Integer> available, @NonNull String startTime, @NonNull String endTime, boolean checked) {
    }

    @Override
    public void showStartTimeDialog(long startTimeInSeconds, long endTimeInSeconds) {
    }

    @Override
    public void showEndTimeDialog(long startTimeInSeconds, long endTimeInSeconds) {
    }

    @Override
    public void promptForBulkUpdate() {
    }

    @Override
    public void showEnableTwoWayFlowPrompt(@Nullable Integer pendingWeekdayValue) {
    }
}

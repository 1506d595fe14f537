package com.garvonix.ui.presenters;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.loaders.CountriesLoader;
import com.garvonix.loaders.CountryLoader;
import com.garvonix.loaders.CurrentUserLoader;
import com.garvonix.loaders.OrganizationsLoader;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.CountrySelectionItem;
import com.garvonix.model.Organization;
import com.garvonix.model.Settings;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.model.User;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.SettingsViewer;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the Settings Fragment
 */
public class SettingsPresenter extends BasePresenter<SettingsViewer> {
    @Nullable private User currentUser;
    @Nullable private Settings.Country homeCountry;
    @Nullable private List<Organization> organizations;
    @Nullable private Organization selectedOrganization;
    @Nullable private List<SingleSelectionItem> countries;
    // Temporary Field Changes
    @Nullable private String firstName;
    @Nullable private String lastName;
    @Nullable private String prefix;
    @Nullable private String signature;
    @Nullable private String email;
    @Nullable private String phone;

    private boolean isPatchRequestRunning = false;
    private boolean isOrganizationPatchRequestRunning = false;

    public SettingsPresenter() {
        super(SettingsViewer.class);
    }


    CurrentUserLoader currentUserLoader = new CurrentUserLoader() {
        @Override
        public void onDataLoaded(@Nullable User data) {
            // Null loads are ignored; the view refreshes only after reloadCountry finds the user's
            // country.
            if (data != null) {
                currentUser = data;
                reloadCountry();
            }
        }
    };

    CountriesLoader countriesLoader = new CountriesLoader() {
        @Override
        public void onDataLoaded(List<Settings.Country> data) {
            // The whole list is rebuilt on each load, so repeated loads do not add duplicates.
            countries = new ArrayList<>();
            for (int x = 0; x < data.size(); x++) {
                countries.add(new CountrySelectionItem(data.get(x)));
            }
        }
    };

    OrganizationsLoader organizationsLoader = new OrganizationsLoader() {
        @Override
        public void onDataLoaded(List<Organization> data) {
            organizations = data;
            updateView();
        }
    };

    @Override
    public void cleanup() {
        // Only organizationsLoader is started with start(); the others run one time, so only it is
        // unregistered.
        organizationsLoader.unregister();

    }

    @Override
    public void initialize() {
        // No success listener is passed; this call only reports failures to the viewer.
        API.v2().organizations().getUserSchools(null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> mapping) {
                viewer().onNetworkError(statusCode, apiError, errorMessage, mapping);
            }
        });
        organizationsLoader.start();
        currentUserLoader.runOneTimeOnly();
        countriesLoader.runOneTimeOnly();
        refreshUser();
    }

    @Override
    protected void doUpdateView() {
        // Nothing is drawn until both the user and the home country are known, so early loader
        // callbacks leave the view blank.
        if (homeCountry != null && currentUser != null) {
            viewer().setHomeCountry(homeCountry);
            viewer().showOrganizationsSection(UserUtils.isSchoolPickerSupported());
            // A null pending field means "not edited", so the loaded user's value is shown; an
            // edited value, even an empty one, wins.
            viewer().setFirstName((firstName == null)? currentUser.getFirstName(): firstName);
            viewer().setLastName((lastName == null)? currentUser.getLastName(): lastName);
            viewer().setPrefix((prefix == null)? currentUser.getPrefix(): prefix);
            viewer().setSignature((signature == null)? currentUser.getSignature(): signature);
            viewer().setEmail((email == null)? currentUser.getEmail(): email);
            // The phone row always comes from UserUtils, never from the pending phone field.
            viewer().setPhone(UserUtils.getUserNumber());
            if(currentUser.getIsChildPrimitive())
                viewer().hideNames();
            if(organizations != null)
                viewer().refreshOrganizations(organizations);
            switch(currentUser.getRole()) {
                case STUDENT:
                    viewer().setRole(ResUtil.getString(R.string.role_student));
                    break;
                case PARENT:
                    viewer().setRole(ResUtil.getString(R.string.role_parent));
                    break;
                case TEACHER:
                    viewer().setRole(ResUtil.getString(R.string.role_teacher));
                    break;
                default:
                    viewer().setRole(ResUtil.getString(R.string.role_unknown));
                    break;
            }

            viewer().showProgressBar(isPatchRequestRunning);
            viewer().showOrganizationProgressBar(isOrganizationPatchRequestRunning);
        }
    }

    public void updateOrganizationPatch(boolean isOn) {
        this.isOrganizationPatchRequestRunning = isOn;
        viewer().showOrganizationProgressBar(isOn);
    }
    
    /**
     * Creates a patch object and patches the user
     */
    public void onSaveButtonClicked() {
        // currentUser is checked first because validateForm dereferences it.
        if(currentUser != null && validateForm()) {
            User patch = new User();
            if (prefix != null) patch.setPrefix(prefix);
            if (signature != null) patch.setSignature(signature);
            if (firstName != null) patch.setFirstName(firstName);
            if (lastName != null) patch.setLastName(lastName);
            // The country code is sent whenever a home country is known, even if it was not
            // changed.
            if (homeCountry != null) patch.setCountryCode(homeCountry.getCode());
            final boolean emailChanged;
            // An empty email is left out of the patch, and emailChanged compares against the
            // stored email.
            if (!TextUtils.isEmpty(email)) {
                patch.setEmail(email);
                emailChanged = !email.equals(UserUtils.getUserEmail());
            } else {
                emailChanged = false;
            }

            // The flag lets doUpdateView restore the spinner if the view is redrawn mid-request.
            isPatchRequestRunning = true;
            viewer().showProgressBar(true);
            API.v2().user().patchUser(patch, new RemindRequest.OnResponseSuccessListener<User>() {

                @Override
                public void onResponseSuccess(int statusCode, User data, Bundle extras) {
                    // Cleared so the view falls back to the reloaded user; email and phone edits
                    // stay pending.
                    prefix = null;
                    signature = null;
                    firstName = null;
                    lastName = null;
                    // The spinner is hidden here, and the flag is cleared so later redraws keep it
                    // hidden.
                    reloadCountry();
                    isPatchRequestRunning = false;
                    viewer().showProgressBar(false);
                    if (emailChanged) {
                        viewer().showChangedEmailDialog();
                    }
                    // Reloading the user runs reloadCountry again with the saved country code.
                    currentUserLoader.runOneTimeOnly();
                    
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(int error, ApiErrorCode errorCode, String errorMessage, Map<String, String> invalidFields) {
                    isPatchRequestRunning = false;
                    viewer().onNetworkError(error, errorCode, errorMessage, invalidFields);
                    viewer().showProgressBar(false);
                }
            });
        }
    }
    
    /**
     * Validates the form: the name and signature must be filled in if they are needed,
     * and the email or phone number must be valid
     * @return True if the form is valid, false otherwise
     */
    private boolean validateForm() {
        // Only an assert; callers must check currentUser first, as onSaveButtonClicked does before
        // calling this.
        assert currentUser != null;

        boolean successfulValidation = false;

        // A null last name was never edited and passes; only a last name cleared to "" fails. The
        // first name is not checked.
        boolean nameSuccessfulValidation = !(lastName != null && lastName.isEmpty());
        viewer().showLastNameError(!nameSuccessfulValidation, ResUtil.getString(R.string.field_required));

        /**
         *  Check to see if the Sign is empty.
         *  Only if sign is present and empty, should we mark the sign field error as true otherwise don't
         *  because it shouldn't be validated.
         */
        boolean signIsEmpty = currentUser.getRole() == UserRole.TEACHER && signature != null &&signature.isEmpty();
        viewer().showSignatureError(signIsEmpty, ResUtil.getString(R.string.field_required));

        /**
         * Check to see if both email and phone are filled out. If they are, only one has to be valid.
         */
        if (!emailOrNumberValid()) {
            // An empty field does not flag its own error here.
            boolean emailValid = TextUtils.isEmpty(email) || RemindTextUtils.validate(email, 1);
            viewer().showEmailError(!emailValid, ResUtil.getString(R.string.field_email_required));

            boolean numberValid = TextUtils.isEmpty(phone) || RemindTextUtils.validate(phone, 0);
            viewer().showNumberError(!numberValid, ResUtil.getString(R.string.field_number_required));

            //Neither field flagged its own error, so highlight the email field
            if (emailValid && numberValid) {
                viewer().showEmailError(true, ResUtil.getString(R.string.field_email_required));
            }

        } else {
            // Name and signature only decide the result when email or phone passes; otherwise the
            // form is always invalid.
            successfulValidation = nameSuccessfulValidation && !signIsEmpty;
        }
        
        return successfulValidation;
    }

    /**
     * Both fields set: either one matching is enough. Only one set: that one must match. Neither
     * edited: returns true, since the stored email and phone are kept.
     */
    private boolean emailOrNumberValid() {
        boolean emailOrNumberValid = email == null && phone == null;
        if (email != null && phone != null) {
            if (email.matches(RemindPatterns.getEmailPattern().toString()) || phone.matches(RemindPatterns.getPhonePattern().toString())) {
                emailOrNumberValid = true;
            }
        } else if (email != null) {
            emailOrNumberValid = email.matches(RemindPatterns.getEmailPattern().toString());
        } else if (phone != null) {
            emailOrNumberValid = phone.matches(RemindPatterns.getPhonePattern().toString());
        }
        return emailOrNumberValid;
    }

    /**
     * Called when the signature is changed
     * @param signature The new signature
     */
    public void onSignatureChanged(String signature) {
        // Edits made before the user has loaded are dropped.
        if(currentUser != null)
            this.signature = signature;
    }

    /**
     * Called when the first name is changed
     * @param firstName The new first name
     */
    public void onFirstNameChanged(String firstName) {
        if(currentUser != null)
            this.firstName = firstName;
    }

    /**
     * Called when the last name is changed
     * @param lastName The new last name
     */
    public void onLastNameChanged(String lastName) {
        if(currentUser != null)
            this.lastName = lastName;
    }

    /**
     * Called when the Email is changed
     * @param email The new Email
     */
    public void onEmailChanged(String email) {
        if(currentUser != null)
            this.email = email;
    }

    /**
     * Called when the phone number is changed
     * @param number The new number
     */
    public void onNumberChanged(String number) {
        if (currentUser != null)
            this.phone = number;
    }

    /**
     * Called when the signout is clicked
     */
    public void onSignOutClicked() {
        viewer().showConfirmSignOut();
    }

    /**
     * Called when the signout is confirmed by user
     */
    public void onSignOutConfirmed() {
        viewer().signOutAndFinish();
    }

    public void onOrganizationRemoveConfirmed() {
        if(selectedOrganization != null && organizations != null) {
            // The patch carries the full list of remaining ids rather than the one being removed.
            List<Long> userOrgIds = new ArrayList<>();
            for (Organization organization : organizations) {
                userOrgIds.add(organization.getId());
            }
            userOrgIds.remove(selectedOrganization.getId());

            User patch = new User();
            patch.setOrganizationIds(userOrgIds);

            // Cleared before the request so a repeated confirm does nothing.
            selectedOrganization = null;

            // The running flag makes onOrganizationClicked ignore taps until the request ends.
            updateOrganizationPatch(true);

            API.v2().user().patchUser(patch, new RemindRequest.OnResponseSuccessListener<User>() {
                @Override
                public void onResponseSuccess(int responseCode, User data, Bundle bundle) {
                    // The list is not changed here; organizations only changes when
                    // organizationsLoader delivers data.
                    updateOrganizationPatch(false);
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(int statusCode, ApiErrorCode errorCode, String errorString, Map<String, String> mapping) {
                    updateOrganizationPatch(false);
                    viewer().onNetworkError(statusCode, errorCode, errorString, mapping);
                }
            });
        }
    }

    public void onOrganizationRemoveClicked(){
        if(selectedOrganization != null)
            viewer().showOrganizationRemoveConfirmationDialog(selectedOrganization.getName());
    }

    public void onSignatureHelpClicked(){
        if (currentUser != null) {
            int signatureMessageId = (currentUser.getRole() == UserRole.TEACHER) ? R.string.signature_tooltip_text : R.string.student_signature_tooltip;
            viewer().showSignatureTooltip(ResUtil.getString(signatureMessageId));
        }
    }

    /**
     * Updates the view to reflect the new selection
     * @param item The newly selected country
     */
    public void onCountrySelected(Settings.Country item) {
        // Held until the next save, which sends its code.
        homeCountry = item;
        updateView();
    }
    
    /**
     * Called when the prefix is selected
     */
    public void onPrefixSelected(String prefix) {
        // "No title" is stored as "" rather than null, so an empty prefix is sent on save instead
        // of being treated as unedited.
        boolean noTitleSelected = ResUtil.getString(R.string.no_title).equals(prefix);
        this.prefix = noTitleSelected ? "" : prefix;
        viewer().setPrefix(this.prefix);
    }

    /**
     * Called when change password is clicked
     */
    public void onChangePasswordClicked() {
        viewer().showChangePasswordDialog();
    }
    
    /**
     * Called when the phone button is clicked
     */
    public void onPhoneClicked() {
        viewer().goToEditPhone();
    }

    /**
     * Called when add organization is clicked.
     */
    public void onAddOrganizationClicked() {
        viewer().goToEditOrganization();
    }

    /**
     * Called when an organization is clicked.
     */
    public void onOrganizationClicked(Organization organization) {
        if(!isOrganizationPatchRequestRunning) {
            selectedOrganization = organization;
            viewer().showBottomSheet();
        }
    }

    /**
     * Shows the list of countries
     */
    public void onCountryClicked() {
        // Does nothing until the countries loader has delivered.
        if(countries != null)
            viewer().showCountryList(countries);
    }
    
    /**
     * Shows the list of prefixes
     */
    public void onPrefixClicked() {
        viewer().showPrefixList();
    }

    /**
     * Refreshes the user
     */
    private void refreshUser() {
        API.v2().user().getUser(new RemindRequest.OnResponseSuccessListener<User>() {
            @Override
            public void onResponseSuccess(int responseCode, User data, Bundle bundle) {
                // The response body is not used; the loader is rerun to pick up the user.
                currentUserLoader.runOneTimeOnly();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(int responseCode, ApiErrorCode errorCode, String errorString, Map<String, String> mapping) {
                viewer().onNetworkError(responseCode, errorCode, errorString, mapping);
            }
        });
    }

    /**
     * Reloads the country, then reloads the view
     */
    private void reloadCountry() {
        if (currentUser != null) {//try to load so we can make sure country is correct internally
            // A loaded country replaces one picked with onCountrySelected but not yet saved; a
            // null result changes nothing.
            final CountryLoader homeCountryLoader = new CountryLoader(currentUser.getCountryCode()) {
                @Override
                public void onDataLoaded(@Nullable Settings.Country data) {
                    if (data != null) {
                        homeCountry = data;
                        updateView();
                    }
                }
            };
            homeCountryLoader.runOneTimeOnly();
        }
    }


}

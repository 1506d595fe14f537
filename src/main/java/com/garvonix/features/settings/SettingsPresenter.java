/*
 * Drives a settings screen for the signed-in user: it loads the user, the list of countries and
 * the user's organizations, keeps in-progress form edits, validates them and sends them as a user
 * patch, and handles removing the user from an organization. initialize() starts the loaders and
 * the network refreshes. When the current-user loader delivers a user, reloadCountry() looks up
 * that user's home country, and the screen is only drawn once both the user and the country are
 * present. Edited fields are nullable overrides on top of the loaded user. Each network callback
 * clears its own progress flag and reports failures to the viewer.
 */
package com.garvonix.features.settings;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.CountriesLoader;
import com.garvonix.loaders.CountryLoader;
import com.garvonix.loaders.CurrentUserLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.OrganizationsLoader;
import com.garvonix.model.Feature;
import com.garvonix.model.Organization;
import com.garvonix.model.PendingUser;
import com.garvonix.model.Settings;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.model.User;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.ui.viewers.SettingsViewer;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.RemindTextUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SettingsPresenter extends BasePresenter<SettingsViewer> {
    /**
     * Stays null until the current-user loader delivers a non-null user. The edit handlers, save
     * and the render guard all depend on it being set.
     */
    @Nullable
    private User currentUser;

    /**
     * Each delivery of a non-null user replaces the cached user and starts a fresh country lookup
     * from that user's country code. This is how homeCountry gets its first value.
     */
    CurrentUserLoader currentUserLoader = Loaders.make().currentUser(new CallBack<User>() {
        @Override
        public void onDataLoaded(User data) {
            if (data != null) {
                currentUser = data;
                reloadCountry();
            }
        }
    });

    @Nullable
    private Settings.Country homeCountry;
    /**
     * For prefix, names and signature, null means the field has not been edited, so doUpdateView
     * shows the loaded user's value and the patch leaves the field out. An empty string is an edit
     * that was made.
     */
    @Nullable
    private String prefix;
    @Nullable
    private String firstName;
    @Nullable
    private String lastName;
    @Nullable
    private String signature;
    @Nullable
    private String email;
    @Nullable
    private String phone;

    /**
     * Tracks the user patch and the organization patch separately. doUpdateView can then restore
     * both progress bars, and organization taps are ignored while an organization patch is in
     * flight.
     */
    private boolean isPatchRequestRunning = false;
    private boolean isOrganizationPatchRequestRunning = false;

    /**
     * Null until the countries loader delivers. Until then onCountryClicked does nothing.
     */
    @Nullable
    private ArrayList<SingleSelectionItem<Settings.Country>> countries;

    @Nullable
    private List<Organization> organizations;

    /**
     * Bundle keys read by onLeaveOrgResult from the leave-organization screen's result.
     */
    public static final String DID_LEAVE = "didLeave";
    public static final String ORG_ID = "orgId";

    CountriesLoader countriesLoader = Loaders.make().countries(new CallBack<List<Settings.Country>>() {
        @Override
        public void onDataLoaded(@Nullable List<Settings.Country> data) {
            // The list is rebuilt from scratch on each delivery. A null list from the loader
            // leaves an empty list rather than null, so the country picker can still open.
            countries = new ArrayList<>();
            for (int i = 0; data != null && i < data.size(); i++) {
                Settings.Country c = data.get(i);
                countries.add(SingleSelectionItem.<Settings.Country>builder().setTitle(c.getName()).setStringData(c.getName()).setParcelableData(c).build());
            }
        }
    });

    OrganizationsLoader organizationsLoader = Loaders.make().organizations(new CallBack<List<Organization>>() {
        @Override
        public void onDataLoaded(List<Organization> data) {
            organizations = data;
            updateView();
        }
    });

    /**
     * Set by a tap on an organization and read by the remove actions. A confirmed removal clears
     * it.
     */
    @Nullable
    private Organization selectedOrganization;

    public SettingsPresenter() {
        super(SettingsViewer.class);
    }

    @Override
    public void cleanup() {
        // Unregisters the organizations loader, the one loader started with start().
        organizationsLoader.unregister();
    }

    @Override
    public void initialize() {
        // Two server refreshes run alongside the local loaders: the user's schools here and the
        // user record in refreshUser(). Only their failures are handled directly.
        syncNetwork();
        organizationsLoader.start();
        currentUserLoader.runOneTimeOnly();
        countriesLoader.runOneTimeOnly();
        refreshUser();
    }

    private void syncNetwork() {
        API.v2().organizations().getUserSchools(null, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().onNetworkError(error);
            }
        });
    }

    @Override
    protected void doUpdateView() {
        // Nothing is drawn until both the user and the home country have loaded. The country
        // arrives only after the user, through reloadCountry().
        if (homeCountry != null && currentUser != null) {
            viewer().setHomeCountry(homeCountry);
            viewer().showOrganizationsSection(UserUtils.isSchoolPickerSupported());
            // A pending edit takes priority over the stored value. After a successful save the
            // name, prefix and signature edits are cleared, so these fall back to the reloaded
            // user.
            viewer().setFirstName(firstName == null ? currentUser.getFirstName() : firstName);
            viewer().setLastName(lastName == null ? currentUser.getLastName() : lastName);
            viewer().setPrefix(prefix == null ? currentUser.getPrefix() : prefix);
            viewer().setSignature(signature == null ? currentUser.getSignature() : signature);
            viewer().setEmail(email == null ? currentUser.getEmail() : email);
            // The phone is always taken from UserUtils, not from the phone field edited here.
            viewer().setPhone(UserUtils.getUserNumber());
            if (currentUser.getIsChildPrimitive()) {
                viewer().hideNames();
            }
            if (organizations != null) {
                viewer().refreshOrganizations(organizations);
            }
            // Any role other than student, parent or teacher is shown with the unknown-role label.
            switch (currentUser.getRole()) {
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
            }
            viewer().showProgressBar(isPatchRequestRunning);
            viewer().showOrganizationProgressBar(isOrganizationPatchRequestRunning);
        }
    }

    /**
     * Used for both the start and the end of the organization removal request. It updates the flag
     * and the progress bar together so a later doUpdateView shows the same state.
     */
    public void updateOrganizationPatch(boolean isPatching) {
        isOrganizationPatchRequestRunning = isPatching;
        viewer().showOrganizationProgressBar(isPatching);
    }

    public void onSaveButtonClicked() {
        // Saving needs a loaded user and a valid form. validateForm also shows or clears the field
        // errors as a side effect.
        if (currentUser != null && validateForm()) {
            PendingUser user = new PendingUser();
            if (prefix != null) {
                user.setPrefix(prefix);
            }
            if (signature != null) {
                user.setSignature(signature);
            }
            if (firstName != null) {
                user.setFirstName(firstName);
            }
            if (lastName != null) {
                user.setLastName(lastName);
            }
            if (homeCountry != null) {
                user.setCountryCode(homeCountry.getCode());
            }
            // The email is sent whenever it is non-empty. It only counts as changed when it
            // differs from UserUtils' stored email; for example, retyping the same address sends
            // it but shows no dialog.
            boolean emailChanged = false;
            if (!TextUtils.isEmpty(email)) {
                user.setEmail(email);
                if (!email.equals(UserUtils.getUserEmail())) {
                    emailChanged = true;
                }
            }

            isPatchRequestRunning = true;
            viewer().showProgressBar(true);

            // Copied into a final local so the success callback can read the value captured at
            // save time.
            final boolean emailChangedSnapshot = emailChanged;
            API.v2().user().patchUser(user, new RemindRequest.OnResponseSuccessListener<User>() {
                @Override
                public void onResponseSuccess(int httpStatusCode, User response, Bundle successData) {
                    prefix = null;
                    signature = null;
                    firstName = null;
                    lastName = null;
                    // The country is looked up again and the current-user loader is rerun so the
                    // screen redraws from the patched user. Before that, the edits are cleared so
                    // they no longer override it.
                    reloadCountry();
                    isPatchRequestRunning = false;
                    viewer().showProgressBar(false);
                    if (emailChangedSnapshot) {
                        viewer().showChangedEmailDialog();
                    }
                    currentUserLoader.runOneTimeOnly();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    isPatchRequestRunning = false;
                    viewer().onNetworkError(error);
                    viewer().showProgressBar(false);
                }
            });
        }
    }

    private boolean validateForm() {
        // Callers must have checked currentUser first, because the role check below reads it.
        assert currentUser != null;
        boolean isLastNameValid = lastName == null || !lastName.isEmpty();
        viewer().showLastNameError(!isLastNameValid, ResUtil.getString(R.string.field_required));
        // A null signature counts as valid for every role. An empty signature fails only for
        // teachers.
        boolean isSignatureValid = !(currentUser.getRole() == UserRole.TEACHER && signature != null) || !signature.isEmpty();
        viewer().showSignatureError(!isSignatureValid, ResUtil.getString(R.string.field_required));

        // check email & phone
        if (emailOrNumberValid()) {
            return isLastNameValid && isSignatureValid;
        }
        // An empty field passes on its own. Otherwise it goes through RemindTextUtils.validate
        // with mode 1 for email, and mode 0 for the phone below.
        boolean isEmailValid = TextUtils.isEmpty(email);
        if (!isEmailValid) {
            isEmailValid = RemindTextUtils.validate(email, 1);
        }
        viewer().showEmailError(!isEmailValid, ResUtil.getString(R.string.field_email_required));

        boolean isNumberValid = TextUtils.isEmpty(phone);
        if (!isNumberValid) {
            isNumberValid = RemindTextUtils.validate(phone, 0);
        }
        viewer().showNumberError(!isNumberValid, ResUtil.getString(R.string.field_number_required));
        // If each field passes alone but the combined check failed, the email error is forced on
        // so the user still sees why saving stopped. This branch always returns false.
        if (isEmailValid && isNumberValid) {
            viewer().showEmailError(true, ResUtil.getString(R.string.field_email_required));
        }
        return false;
    }

    private boolean emailOrNumberValid() {
        // Passes when both fields are null. With both set, one matching pattern is enough: for
        // example, a valid phone passes even when the email does not match.
        boolean isValid = email == null && phone == null;
        if (email != null && phone != null) {
            isValid = email.matches(RemindPatterns.getEmailPattern().toString()) || phone.matches(RemindPatterns.getPhonePattern().toString());
        } else if (email != null) {
            isValid = email.matches(RemindPatterns.getEmailPattern().toString());
        } else if (phone != null) {
            isValid = phone.matches(RemindPatterns.getPhonePattern().toString());
        }
        return isValid;
    }

    /**
     * Edits made before the user has loaded are dropped. The same holds for the other field
     * handlers below.
     */
    public void onSignatureChanged(String text) {
        if (currentUser != null) {
            signature = text;
        }
    }

    public void onFirstNameChanged(String text) {
        if (currentUser != null) {
            firstName = text;
        }
    }

    public void onLastNameChanged(String text) {
        if (currentUser != null) {
            lastName = text;
        }
    }

    public void onEmailChanged(String text) {
        if (currentUser != null) {
            email = text;
        }
    }

    public void onNumberChanged(String text) {
        if (currentUser != null) {
            phone = text;
        }
    }

    public void onSignOutClicked() {
        viewer().showConfirmSignOut();
    }

    public void onSignOutConfirmed() {
        viewer().signOutAndFinish();
    }

    public void onOrganizationRemoveConfirmed() {
        if (selectedOrganization != null && organizations != null) {
            List<Long> userOrgIds = new ArrayList<>();
            for (Organization o : organizations) {
                userOrgIds.add(o.getId());
            }
            // getId() returns a boxed Long, so this removes the element by value, not by index.
            // The request then carries every other organization id.
            userOrgIds.remove(selectedOrganization.getId());

            // The selection is cleared before the request, so a second confirmation does nothing
            // until another organization is picked.
            selectedOrganization = null;
            updateOrganizationPatch(true);

            API.v2().user().patchUserSchool(null, userOrgIds, new RemindRequest.OnResponseSuccessListener<User>() {
                @Override
                public void onResponseSuccess(int httpStatusCode, User response, Bundle successData) {
                    updateOrganizationPatch(false);
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(RemindRequestException error) {
                    updateOrganizationPatch(false);
                    viewer().onNetworkError(error);
                }
            });
        }
    }

    public void onOrganizationRemoveClicked() {
        if (selectedOrganization != null) {
            // With the REACT_NATIVE feature on, removal goes to a separate screen whose outcome
            // comes back through onLeaveOrgResult. Otherwise a confirmation dialog leads to
            // onOrganizationRemoveConfirmed.
            if (Feature.REACT_NATIVE.isEnabled()) {
                viewer().goToLeaveOrgScreen(selectedOrganization);
            } else {
                viewer().showOrganizationRemoveConfirmationDialog(selectedOrganization.getName());
            }
        }
    }

    public void onSignatureHelpClicked() {
        if (currentUser != null) {
            int text = R.string.student_signature_tooltip;
            final UserRole role = currentUser.getRole();
            if (role == UserRole.TEACHER) {
                text = R.string.signature_tooltip_text;
            }
            viewer().showSignatureTooltip(ResUtil.getString(text));
        }
    }

    public void onCountrySelected(final Settings.Country country) {
        homeCountry = country;
        updateView();
    }

    public void onPrefixSelected(final String prefix) {
        // Choosing the "no title" entry stores an empty string rather than null. The patch then
        // sends an empty prefix and clears the user's prefix.
        boolean prefixEmpty = ResUtil.getString(R.string.no_title).equals(prefix);
        this.prefix = prefixEmpty ? "" : prefix;
        viewer().setPrefix(this.prefix);
    }

    public void onChangePasswordClicked() {
        viewer().showChangePasswordDialog();
    }

    public void onPhoneClicked() {
        viewer().goToEditPhone();
    }

    public void onAddOrganizationClicked() {
        viewer().goToEditOrganization();
    }

    public void onOrganizationClicked(Organization organization) {
        // Taps are ignored while an organization patch is in flight, so selectedOrganization
        // cannot change under a pending removal.
        if (!isOrganizationPatchRequestRunning) {
            selectedOrganization = organization;
            viewer().showBottomSheet();
        }
    }

    public void onCountryClicked() {
        if (countries != null) {
            viewer().showCountryList(countries);
        }
    }

    public void onPrefixClicked() {
        viewer().showPrefixList();
    }

    private void refreshUser() {
        API.v2().user().getUser(new RemindRequest.OnResponseSuccessListener<User>() {
            @Override
            public void onResponseSuccess(int httpStatusCode, User response, Bundle successData) {
                // After the server answers, the current-user loader is rerun. Its callback then
                // starts the country lookup and the redraw.
                currentUserLoader.runOneTimeOnly();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                viewer().onNetworkError(error);
            }
        });
    }

    private void reloadCountry() {
        if (currentUser != null) {
            // A new one-shot loader is made on each call, keyed by the user's current country
            // code. A null result leaves the previous homeCountry in place.
            CountryLoader homeCountryLoader = Loaders.make().countryByCode(currentUser.getCountryCode(), new CallBack<Settings.Country>() {
                @Override
                public void onDataLoaded(@Nullable Settings.Country data) {
                    if (data != null) {
                        homeCountry = data;
                        updateView();
                    }
                }
            });
            homeCountryLoader.runOneTimeOnly();
        }
    }

    public void onLeaveOrgResult(Bundle data) {
        if (data != null) {
            boolean didLeave = data.getBoolean(DID_LEAVE, false);
            // A missing id reads as -1. Together with the orgId > 0 check, an absent or
            // non-positive id skips the local removal.
            int orgId = data.getInt(ORG_ID, -1);
            if (didLeave && orgId > 0 && organizations != null) {
                Organization toRemove = null;
                for (Organization school : organizations) {
                    // Matches on the id narrowed to int, because ORG_ID is stored as an int.
                    if (school.getId().intValue() == orgId) {
                        toRemove = school;
                        break;
                    }
                }
                if (toRemove!=null) {
                    organizations.remove(toRemove);
                }
            }
            // Any non-null result redraws the screen and refetches the schools, even when nothing
            // was removed locally.
            updateView();
            syncNetwork();
        }
    }
}

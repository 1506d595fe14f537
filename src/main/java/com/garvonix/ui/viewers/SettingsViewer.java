/*
 * Declares the callbacks a settings screen implements: setters that fill the profile fields, error
 * toggles for single fields that each take a show flag with a message, navigation and dialog
 * requests, and separate progress indicators for the whole screen and for the organizations
 * section. Country choice goes through showCountryList, which receives each country wrapped as a
 * single-selection item, while setHomeCountry takes a country directly.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.Organization;
import com.garvonix.model.Settings;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.network.RemindRequestException;

import java.util.ArrayList;
import java.util.List;

public interface SettingsViewer {

    void hideNames();

    void setFirstName(String firstName);

    void setLastName(String lastName);

    void setPhone(String phone);

    void setEmail(String email);

    void setPrefix(String prefix);

    void setRole(String role);

    void setSignature(String signature);

    void goToEditOrganization();

    void showChangePasswordDialog();

    void goToEditPhone();

    void showConfirmSignOut();

    void showSignatureTooltip(String message);

    void signOutAndFinish();

    void showLastNameError(boolean show, String message);

    void showEmailError(boolean show, String errorMessage);

    void showNumberError(boolean show, String errorMessage);

    void showSignatureError(boolean show, String errorMessage);

    void showChangedEmailDialog();

    void showProgressBar(boolean show);

    void showCountryList(ArrayList<SingleSelectionItem<Settings.Country>> values);

    void setHomeCountry(Settings.Country homeCountry);

    /**
     * Receives the whole organization list at once; showOrganizationsSection toggles the section's
     * visibility separately.
     */
    void refreshOrganizations(List<Organization> organizations);

    void showOrganizationsSection(boolean show);

    void showOrganizationProgressBar(boolean show);

    void onNetworkError(RemindRequestException error);

    void showBottomSheet();

    void goToLeaveOrgScreen(Organization organization);

    void showOrganizationRemoveConfirmationDialog(String organizationName);

    void showPrefixList();
}

/*
 * Lists the calls the edit-account presenter makes on its screen: filling the profile fields,
 * listing schools, opening pickers, prompts and dialogs, moving to other screens, and showing
 * errors or school progress.
 */
package com.garvonix.features.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.model.Grade;
import com.garvonix.model.Organization;
import com.garvonix.model.Settings;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.model.UserAffiliation;

import java.util.ArrayList;
import java.util.List;

public interface EditAccountViewer {
  void showSignature(@Nullable String s);
  void setSigVisible(boolean sigVisible);

  void showFirstName(@Nullable String firstName);
  void showLastName(@Nullable String lastName);
  void showCountry(Settings.Country country);
  void showSchoolsFor(@NonNull List<Organization> schools);
  void showBottomSheetFor(Organization organizations);

  void goToJoinOrganization();
  /**
   * The presenter passes null when currentUser never loaded or when there is no name or signature
   * text to hand back.
   */
  void exitWithPrefilled(String preFill);

  void showCountryList(ArrayList<SingleSelectionItem<Settings.Country>> items);

  void showOrganizationRemoveConfirmationDialog(String name, Organization organization);

  void showRoleChangePrompt(List<UserAffiliation.PotentialRole> roles, Organization organization);

  void showGradeSelection(List<Grade> grades);

  /**
   * The presenter passes null when the student has neither a picked nor a stored grade.
   */
  void showGrade(String name);

  void showGradeSection(boolean isVisible);

  void showSchoolsProgressBar(boolean inProgress);

  void goToLeaveOrgScreen(Organization organization);

  void showError(String errorMessage);
}

/*
 * Backs the edit-account screen. Loaders fill in the current user, the user's home country, the
 * user's schools, the country list and the grade list, and the user, country and school callbacks
 * call updateView so that doUpdateView can push the latest state to the EditAccountViewer. Edits
 * are kept in the dirty fields, which stay null until a value differs from the loaded one, and the
 * shown fields prefer a dirty value over the stored one. Leaving the screen sends one patch that
 * holds only the dirty values. Leaving a school and changing a role send their own requests and
 * toggle requestInProgress, which drives the schools progress bar.
 */
package com.garvonix.features.settings;

import android.os.Bundle;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.garvonix.TeacherApp;
import com.garvonix.events.AccountProfileSaved;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.CountriesLoader;
import com.garvonix.loaders.CountryLoader;
import com.garvonix.loaders.CurrentUserLoader;
import com.garvonix.loaders.GradesLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.OrganizationsLoader;
import com.garvonix.model.Feature;
import com.garvonix.model.Grade;
import com.garvonix.model.Organization;
import com.garvonix.model.OrganizationAffiliation;
import com.garvonix.model.PendingUser;
import com.garvonix.model.Settings;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.model.User;
import com.garvonix.model.UserAffiliation;
import com.garvonix.model.UserRole;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.presenters.BasePresenter;
import com.garvonix.utils.Crash;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class EditAccountPresenter extends BasePresenter<EditAccountViewer> {
  @Nullable User currentUser;
  @Nullable Settings.Country homeCountry;
  @Nullable List<Organization> schools;
  /**
   * Pending edits that are not yet saved. Null means the field matches the loaded value or was
   * never touched, so kickoffSave leaves it out of the patch.
   */
  @Nullable Settings.Country dirtyCountry;
  @Nullable String dirtySignature;
  @Nullable private List<Grade> grades;
  @Nullable private Grade dirtyGrade;
  @Nullable String dirtyLastName;
  @Nullable String dirtyFirstName;
  @Nullable private ArrayList<SingleSelectionItem<Settings.Country>> countries;

  /**
   * When the user arrives, it starts a one-time lookup of the country for the user's country code,
   * which fills homeCountry and redraws. The view is also redrawn right away, so names show before
   * the country does. A null result changes nothing.
   */
  CurrentUserLoader currentUserLoader = Loaders.make().currentUser(new CallBack<User>() {
    @Override
    public void onDataLoaded(@Nullable User data) {
      if (data != null) {
        currentUser = data;
        homeCountryLoader = Loaders.make().countryByCode(currentUser.getCountryCode(), new CallBack<Settings.Country>() {
          @Override
          public void onDataLoaded(@Nullable Settings.Country data) {
            if (data != null) {
              homeCountry = data;
              updateView();
            }
          }
        });
        homeCountryLoader.runOneTimeOnly();
        updateView();
      }
    }
  });

  /**
   * Unlike the user callback, a null result still redraws, which keeps the progress bar current
   * while schools keeps its last value.
   */
  OrganizationsLoader organizationsLoader = Loaders.make().organizations(new CallBack<List<Organization>>() {
    @Override
    public void onDataLoaded(@Nullable List<Organization> data) {
      if (data != null) {
        EditAccountPresenter.this.schools = data;
      }
      updateView();
    }
  });

  /**
   * Wraps each country as a selection item: the title and string data are the country name, and
   * the parcelable data is the country itself. The list is read only when the country row is
   * clicked, so no redraw is done here.
   */
  CountriesLoader countriesLoader = Loaders.make().countries(new CallBack<List<Settings.Country>>() {
    @Override
    public void onDataLoaded(List<Settings.Country> data) {
      countries = new ArrayList<>();
      for (int i = 0; i < data.size(); i++) {
        Settings.Country country = data.get(i);
        countries.add(SingleSelectionItem.<Settings.Country>builder()
                .setTitle(country.getName())
                .setStringData(country.getName())
                .setParcelableData(country)
                .build()
        );
      }
    }
  });

  /**
   * Stores the list as given, null included. onGradeClicked checks it before showing a picker.
   */
  GradesLoader gradesLoader = Loaders.make().gradesList(new CallBack<List<Grade>>() {
    @Override
    public void onDataLoaded(@Nullable List<Grade> data) {
      grades = data;
    }
  });

  /**
   * Created only once the current user is known, inside the user callback.
   */
  @Nullable CountryLoader homeCountryLoader = null;
  /**
   * True while a school removal or role change request is out. updateSchools shows it as the
   * schools progress bar.
   */
  private boolean requestInProgress;

  public EditAccountPresenter() {
    super(EditAccountViewer.class);
  }

  @Override
  public void initialize() {
    // countriesLoader is run once instead of started, and cleanup unregisters only the three
    // started loaders.
    organizationsLoader.start();
    currentUserLoader.start();
    countriesLoader.runOneTimeOnly();
    gradesLoader.start();
    syncNetwork();
  }

  @Override
  public void cleanup() {
    organizationsLoader.unregister();
    currentUserLoader.unregister();
    gradesLoader.unregister();
  }

  /**
   * Both requests pass null for the two listeners, so no reply reaches this presenter directly.
   * What the screen shows comes through the loader callbacks.
   */
  private void syncNetwork() {
    API.v2().organizations().getUserSchools(null, null);
    API.v2().settings().getClientSettings(null, null);
  }

  /**
   * Fields tied to the user are drawn only once currentUser is loaded. Schools and the progress
   * bar are drawn on every pass.
   */
  @Override
  protected void doUpdateView() {
    if (currentUser != null) {
      updateSigFields();
      updateFirstName();
      updateLastName();
      updateLocation();
      updateGrade();
    }
    updateSchools();
  }

  /**
   * The grade row appears only for students with USER_GRADES enabled. It shows the picked grade
   * first, then the stored grade, else null.
   */
  private void updateGrade() {
    if (Feature.USER_GRADES.isEnabled() && UserUtils.isStudent()) {
      viewer().showGradeSection(true);
      if (dirtyGrade != null) {
        viewer().showGrade(dirtyGrade.getName());
      } else if (currentUser.getGradeLevel() != null) {
        viewer().showGrade(currentUser.getGradeLevel().getName());
      } else {
        viewer().showGrade(null);
      }
    } else {
      viewer().showGradeSection(false);
    }
  }

  private void updateSchools() {
    viewer().showSchoolsProgressBar(requestInProgress);
    if (schools != null) {
      viewer().showSchoolsFor(schools);
    }
  }

  /**
   * Nothing is drawn until a country has been picked or the home country lookup has returned.
   */
  private void updateLocation() {
    if (dirtyCountry != null) {
      viewer().showCountry(dirtyCountry);
    } else if (homeCountry != null) {
      viewer().showCountry(homeCountry);
    }
  }

  private void updateLastName() {
    if (dirtyLastName != null) {
      viewer().showLastName(dirtyLastName);
    } else if (currentUser != null){
      viewer().showLastName(currentUser.getLastName());
    }
  }

  private void updateFirstName() {
    if (dirtyFirstName != null) {
      viewer().showFirstName(dirtyFirstName);
    } else if (currentUser != null){
      viewer().showFirstName(currentUser.getFirstName());
    }
  }

  /**
   * The signature row is visible only for teachers, and only they get a value pushed into it.
   */
  private void updateSigFields() {
    viewer().setSigVisible(UserUtils.isTeacher());
    if (UserUtils.isTeacher()) {
      if (dirtySignature != null) {
        viewer().showSignature(dirtySignature);
      } else if (currentUser != null) {
        viewer().showSignature(currentUser.getSignature());
      }
    }
  }

  public void onOrganizationClicked(Organization organization) {
    viewer().showBottomSheetFor(organization);
  }

  public void onJoinOrganizationClicked() {
    viewer().goToJoinOrganization();
  }

  /**
   * Typing back the stored text clears the pending edit, so unchanged fields are not patched:
   * stored "Hello" and typed "Hello" gives null. Before the user loads, any text counts as an
   * edit.
   */
  public void onSignatureEdited(String signature) {
    if (currentUser != null && signature.equals(currentUser.getSignature())) {
      dirtySignature = null;
    } else {
      dirtySignature = signature;
    }
  }

  /**
   * Same rule as onSignatureEdited, applied to the first name.
   */
  public void onFirstNameEdited(String firstName) {
    if (currentUser != null && firstName.equals(currentUser.getFirstName())) {
      dirtyFirstName = null;
    } else {
      dirtyFirstName = firstName;
    }
  }

  public void onLastNameEdited(String lastName) {
    if (currentUser != null && lastName.equals(currentUser.getLastName())) {
      dirtyLastName = null;
    } else {
      dirtyLastName = lastName;
    }
  }

  /**
   * The picker opens only after countriesLoader has delivered; until then a click just redraws.
   */
  public void onCountryClicked() {
    if (countries != null) {
      viewer().showCountryList(countries);
    }
    updateView();
  }

  /**
   * Picking the home country again clears the pending change instead of storing an equal value.
   */
  public void onCountrySelected(Settings.Country selectedCountry) {
    if (selectedCountry.equals(homeCountry)) {
      dirtyCountry = null;
    } else {
      dirtyCountry = selectedCountry;
    }
    updateView();
  }

  /**
   * Starts the save and exits at once without waiting for the reply. The text handed to
   * exitWithPrefilled is the teacher's pending signature; for others it is the full name, rebuilt
   * when either part changed. It is null when neither applies.
   */
  public void onBackPressed() {
    Crash.assertNotNull(currentUser, "User asked to onBackPress from EditAccountPresenter before currentUser loaded. This is highly improbable and likely a symptom of an issue loading data somehow.");
    if (this.currentUser == null) {
      viewer().exitWithPrefilled(null);
    } else {
      kickoffSave();
      String prefillDisplay = null;
      String fallbackPrefill = null;
      if (UserUtils.isTeacher()) {
        prefillDisplay = dirtySignature;
      } else if (dirtyLastName != null || dirtyFirstName != null) {
        String first = dirtyFirstName != null ? dirtyFirstName : currentUser.getFirstName();
        String lastName = dirtyLastName != null ? dirtyLastName : currentUser.getLastName();
        prefillDisplay = String.format("%s %s", first.trim(), lastName.trim());
      }
      viewer().exitWithPrefilled(prefillDisplay != null ? prefillDisplay.trim() : fallbackPrefill);
    }
  }

  /**
   * Builds a patch that holds only the pending fields, with text trimmed and the country sent as
   * its code. It is sent only when at least one field is set, and both success and failure are
   * posted as an AccountProfileSaved event.
   */
  private void kickoffSave() {
    PendingUser patchUser = new PendingUser();
    boolean dirty = false;
    if (dirtySignature != null) {
      patchUser.setSignature(dirtySignature.trim());
      dirty = true;
    }
    if (dirtyFirstName != null) {
      patchUser.setFirstName(dirtyFirstName.trim());
      dirty = true;
    }
    if (dirtyLastName != null) {
      patchUser.setLastName(dirtyLastName.trim());
      dirty = true;
    }
    if (dirtyCountry != null) {
      patchUser.setCountryCode(dirtyCountry.getCode());
      dirty = true;
    }
    // Unlike the other fields, the grade is never cleared by picking the stored one again, so any
    // pick is sent.
    if (dirtyGrade != null) {
      patchUser.setGradeLevel(dirtyGrade);
      dirty = true;
    }

    if (dirty) {
      API.v2().user().patchUser(patchUser, new RemindRequest.OnResponseSuccessListener<User>() {
        @Override
        public void onResponseSuccess(int statusCode, User response, Bundle additionalData) {
          TeacherApp.postEvent(new AccountProfileSaved(response));
        }
      }, new RemindRequest.OnResponseFailListener() {
        @Override
        public void onResponseFail(RemindRequestException error) {
          TeacherApp.postEvent(new AccountProfileSaved(error));
        }
      });
    }
  }

  /**
   * The REACT_NATIVE feature chooses between the separate leave screen and an in-place
   * confirmation dialog.
   */
  public void onOrganizationRemoveClicked(Organization organization) {
    if (Feature.REACT_NATIVE.isEnabled()) {
      viewer().goToLeaveOrgScreen(organization);
    } else {
      viewer().showOrganizationRemoveConfirmationDialog(organization.getName(), organization);
    }
  }

  public void onGiveUpAdminClicked(Organization organization) {
  }

  /**
   * The prompt opens only when the affiliation exists, allows a role change and offers at least
   * one potential role; otherwise the click does nothing.
   */
  public void onChangeRoleClicked(Organization organization) {
    UserAffiliation userAffiliation = organization.getUserAffiliation();
    if (userAffiliation != null && userAffiliation.getCanHaveRoleChanged() && userAffiliation.getPotentialRoles() != null
            && !userAffiliation.getPotentialRoles().isEmpty()) {
      viewer().showRoleChangePrompt(userAffiliation.getPotentialRoles(), organization);
    }
  }

  /**
   * The picker opens only with a loaded, non-empty grade list.
   */
  public void onGradeClicked() {
    Crash.assertNotNull(grades, "null grades but grades clicked?");
    Crash.assertNotEmpty(grades, "empty grades but grades clicked?");
    if (grades != null && !grades.isEmpty()) {
      viewer().showGradeSelection(grades);
    }
  }

  public void onGradeSelected(Grade selectedGrade) {
    this.dirtyGrade = selectedGrade;
    updateView();
  }

  @Deprecated
  public void onSchoolRemoveConfirmed(Organization organization) {
    List<Long> userOrgIds = new ArrayList<>();
    for (Organization school : schools) {
      userOrgIds.add(school.getId());
    }
    userOrgIds.remove(organization.getId());
    PendingUser user = new PendingUser();
    user.setOrganizationIds(userOrgIds);
    requestInProgress = true;
    updateView();
    API.v2().user().patchUser(
            user,
            new RemindRequest.OnResponseSuccessListener<User>() {
              @Override
              public void onResponseSuccess(int statusCode, User response, Bundle additionalData) {
                requestInProgress = false;
                updateView();
              }
            },
            new RemindRequest.OnResponseFailListener() {
              @Override
              public void onResponseFail(RemindRequestException error) {
                requestInProgress = false;
                updateView();
                viewer().showError(error.getErrorMessage());
        }
      });
  }

  /**
   * Reads a result bundle. When didLeave is true and orgId is positive, the matching school is
   * dropped locally, then the view redraws and the server lists are requested again. A missing
   * orgId defaults to -1, so nothing is removed.
   */
  public void onLeaveOrgResult(Bundle results) {
    if (results != null) {
      boolean didLeave = results.getBoolean("didLeave", false);
      int orgId = results.getInt("orgId", -1);
      if (didLeave && orgId > 0) {
        // TODO fetch instead?
        Organization toRemove = null;
        for (Organization school : schools) {
          // Ids are compared as int, so orgId 42 matches a school whose id is 42L.
          if (school.getId().intValue() == orgId) {
            toRemove = school;
            break;
          }
        }
        if (toRemove != null) {
          schools.remove(toRemove);
        }
      }

      updateView();
      syncNetwork();
    }
  }


  /**
   * When the chosen role is already one of several current roles, a one-role list is sent,
   * narrowing the roles to it: current [A, B] with chosen A sends [A]. Otherwise the single role
   * is sent, as with current [A] and chosen B. Both paths clear requestInProgress and redraw on
   * either outcome, and show the error message on failure.
   */
  public void onSchoolRoleSelected(final Organization organization, String stringData) {
    final UserRole chosenRole = UserRole.fromString(stringData);
    List<UserRole> currentRoles = organization.getUserAffiliation().getRoles();

    requestInProgress = true;
    updateView();
    if (currentRoles.contains(chosenRole) && currentRoles.size() > 1) {
      API.v2().organizations().updateMyRoleFor(organization.getId(), Lists.newArrayList(chosenRole), new RemindRequest.OnResponseSuccessListener<OrganizationAffiliation>() {
        @Override
        public void onResponseSuccess(int statusCode, OrganizationAffiliation response, Bundle additionalData) {
          requestInProgress = false;
          updateView();
        }
      }, new RemindRequest.OnResponseFailListener() {
        @Override
        public void onResponseFail(RemindRequestException error) {
          requestInProgress = false;
          viewer().showError(error.getErrorMessage());
          updateView();
        }
      });
    } else {
      API.v2().organizations().updateMyRoleFor(organization.getId(), chosenRole, new RemindRequest.OnResponseSuccessListener<OrganizationAffiliation>() {
        @Override
        public void onResponseSuccess(int statusCode, OrganizationAffiliation response, Bundle additionalData) {
          requestInProgress = false;
          updateView();
        }
      }, new RemindRequest.OnResponseFailListener() {
        @Override
        public void onResponseFail(RemindRequestException error) {
          requestInProgress = false;
          viewer().showError(error.getErrorMessage());
          updateView();
        }
      });
    }
  }
}

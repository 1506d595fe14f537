/*
 * Binds the screen for editing names and the preferred language, whose ConstraintLayout root holds
 * fourteen required children, including a toolbar include and two constraint Groups. inflate
 * builds the tree from R.layout.activity_edit_name_language and passes it to bind. bind looks the
 * children up in a fixed order and stops at the first one that is missing. Only a complete set
 * reaches the private constructor, so every public field of a returned binding is non-null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.Header;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;
import com.garvonix.ui.mobilecomponents.ToggleWithText;

public final class ActivityEditNameLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included toolbar rather than the toolbar view; its children are reached through
   * this object.
   */
  @NonNull
  public final ViewContactabilityToolbarBinding actionBar;

  @NonNull
  public final TextFieldLayout displayNameField;

  @NonNull
  public final TextFieldLayout firstNameField;

  @NonNull
  public final TextFieldLayout lastNameField;

  @NonNull
  public final ToggleWithText nameEditingSetting;

  @NonNull
  public final Header nameLockingHeader;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references, so a section can be shown or hidden as a unit.
   */
  @NonNull
  public final Group nameLockingSection;

  @NonNull
  public final Group namesSection;

  @NonNull
  public final AppCompatTextView preferredLanguage;

  /**
   * Held as an AppCompatTextView, so click handling is set on a text view.
   */
  @NonNull
  public final AppCompatTextView preferredLanguageChangeButton;

  @NonNull
  public final AppCompatTextView preferredLanguageDescription;

  @NonNull
  public final Header preferredLanguageHeader;

  @NonNull
  public final FullWidthButton preferredLanguageUpdateButton;

  @NonNull
  public final TextFieldLayout sisNameField;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no argument is null.
   */
  private ActivityEditNameLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewContactabilityToolbarBinding actionBar,
      @NonNull TextFieldLayout displayNameField, @NonNull TextFieldLayout firstNameField,
      @NonNull TextFieldLayout lastNameField, @NonNull ToggleWithText nameEditingSetting,
      @NonNull Header nameLockingHeader, @NonNull Group nameLockingSection,
      @NonNull Group namesSection, @NonNull AppCompatTextView preferredLanguage,
      @NonNull AppCompatTextView preferredLanguageChangeButton,
      @NonNull AppCompatTextView preferredLanguageDescription, @NonNull Header preferredLanguageHeader,
      @NonNull FullWidthButton preferredLanguageUpdateButton,
      @NonNull TextFieldLayout sisNameField) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.displayNameField = displayNameField;
    this.firstNameField = firstNameField;
    this.lastNameField = lastNameField;
    this.nameEditingSetting = nameEditingSetting;
    this.nameLockingHeader = nameLockingHeader;
    this.nameLockingSection = nameLockingSection;
    this.namesSection = namesSection;
    this.preferredLanguage = preferredLanguage;
    this.preferredLanguageChangeButton = preferredLanguageChangeButton;
    this.preferredLanguageDescription = preferredLanguageDescription;
    this.preferredLanguageHeader = preferredLanguageHeader;
    this.preferredLanguageUpdateButton = preferredLanguageUpdateButton;
    this.sisNameField = sisNameField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditNameLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditNameLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so that bind receives this
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_edit_name_language, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditNameLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The fourteen lookups run in field order, and a break leaves id at the first missing view.
    // For example, if namesSection is absent, the lookups through nameLockingSection succeed, id
    // is set to R.id.namesSection, the remaining lookups are skipped, and the message names
    // namesSection.
    missingId: {
      id = R.id.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its own binding right after its null check, before the
      // next id is assigned.
      ViewContactabilityToolbarBinding binding_actionBar = ViewContactabilityToolbarBinding.bind(actionBar);

      id = R.id.displayNameField;
      TextFieldLayout displayNameField = ViewBindings.findChildViewById(rootView, id);
      if (displayNameField == null) {
        break missingId;
      }

      id = R.id.firstNameField;
      TextFieldLayout firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.lastNameField;
      TextFieldLayout lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.nameEditingSetting;
      ToggleWithText nameEditingSetting = ViewBindings.findChildViewById(rootView, id);
      if (nameEditingSetting == null) {
        break missingId;
      }

      id = R.id.nameLockingHeader;
      Header nameLockingHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameLockingHeader == null) {
        break missingId;
      }

      // Groups are located like ordinary views, since a Group is itself a View in the layout.
      id = R.id.nameLockingSection;
      Group nameLockingSection = ViewBindings.findChildViewById(rootView, id);
      if (nameLockingSection == null) {
        break missingId;
      }

      id = R.id.namesSection;
      Group namesSection = ViewBindings.findChildViewById(rootView, id);
      if (namesSection == null) {
        break missingId;
      }

      id = R.id.preferredLanguage;
      AppCompatTextView preferredLanguage = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguage == null) {
        break missingId;
      }

      id = R.id.preferredLanguageChangeButton;
      AppCompatTextView preferredLanguageChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageChangeButton == null) {
        break missingId;
      }

      id = R.id.preferredLanguageDescription;
      AppCompatTextView preferredLanguageDescription = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageDescription == null) {
        break missingId;
      }

      id = R.id.preferredLanguageHeader;
      Header preferredLanguageHeader = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageHeader == null) {
        break missingId;
      }

      id = R.id.preferredLanguageUpdateButton;
      FullWidthButton preferredLanguageUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (preferredLanguageUpdateButton == null) {
        break missingId;
      }

      // Last lookup; once it passes, no break can occur and the constructor is reached.
      id = R.id.sisNameField;
      TextFieldLayout sisNameField = ViewBindings.findChildViewById(rootView, id);
      if (sisNameField == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout, and the toolbar is passed as its binding, not
      // as the raw view.
      return new ActivityEditNameLanguageBinding((ConstraintLayout) rootView, binding_actionBar,
          displayNameField, firstNameField, lastNameField, nameEditingSetting, nameLockingHeader,
          nameLockingSection, namesSection, preferredLanguage, preferredLanguageChangeButton,
          preferredLanguageDescription, preferredLanguageHeader, preferredLanguageUpdateButton,
          sisNameField);
    }
    // Resolves the id recorded before the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the twenty-one named views of the fragment_class_settings layout under
 * a FrameLayout root. These mix platform widgets, ConstraintLayout Groups, a RecyclerView, a
 * progress indicator and the app's mobilecomponents controls. Construction runs one way: an
 * inflate overload builds the tree, optionally attaches it to a parent, and passes it to bind.
 * bind looks up each view by ID and calls the private constructor only when every one is found.
 * The fields are final and set once, so the binding mirrors exactly the tree given to bind.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.Header;
import com.garvonix.ui.mobilecomponents.MultipleValuesSetting;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;
import com.garvonix.ui.mobilecomponents.ToggleWithTextAndHeader;

public final class FragmentClassSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FullWidthButton classSettingsArchiveButton;

  /**
   * A ConstraintLayout Group draws nothing itself; it references other views by ID so their
   * visibility can be switched together, and it is found and stored like any other view.
   */
  @NonNull
  public final Group classSettingsAvatarGroup;

  @NonNull
  public final AppCompatTextView classSettingsAvatarText;

  @NonNull
  public final ImageView classSettingsAvatarView;

  @NonNull
  public final TextFieldLayout classSettingsCodeEditText;

  @NonNull
  public final Header classSettingsHeaderSchool;

  @NonNull
  public final FullWidthButton classSettingsLeaveButton;

  @NonNull
  public final TextFieldLayout classSettingsNameEditText;

  @NonNull
  public final Header classSettingsOwnersHeader;

  @NonNull
  public final RecyclerView classSettingsOwnersRecyclerView;

  @NonNull
  public final MultipleValuesSetting classSettingsParticipantMessagingOption;

  @NonNull
  public final ToggleWithTextAndHeader classSettingsParticipantsAgeToggle;

  @NonNull
  public final FullWidthButton classSettingsRemoveButton;

  @NonNull
  public final ToggleWithTextAndHeader classSettingsRequestToJoinToggle;

  @NonNull
  public final ImageView classSettingsSchoolAvatar;

  /**
   * Declared as plain View, so the lookup below accepts whatever class this element has; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View classSettingsSchoolDivider;

  /**
   * A second Group, separate from the avatar group, so the two sets of referenced views can be
   * shown or hidden independently.
   */
  @NonNull
  public final Group classSettingsSchoolGroup;

  @NonNull
  public final TextView classSettingsSchoolName;

  @NonNull
  public final ToggleWithTextAndHeader classSettingsVisibilityToggle;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  /**
   * Parameters arrive in the same order bind resolves them. Several share a type: three
   * FullWidthButtons, three ToggleWithTextAndHeaders, two Headers, two TextFieldLayouts and two
   * Groups. Swapping two arguments of one type would still compile but would store the wrong view
   * in a field.
   */
  private FragmentClassSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FullWidthButton classSettingsArchiveButton, @NonNull Group classSettingsAvatarGroup,
      @NonNull AppCompatTextView classSettingsAvatarText, @NonNull ImageView classSettingsAvatarView,
      @NonNull TextFieldLayout classSettingsCodeEditText, @NonNull Header classSettingsHeaderSchool,
      @NonNull FullWidthButton classSettingsLeaveButton,
      @NonNull TextFieldLayout classSettingsNameEditText, @NonNull Header classSettingsOwnersHeader,
      @NonNull RecyclerView classSettingsOwnersRecyclerView,
      @NonNull MultipleValuesSetting classSettingsParticipantMessagingOption,
      @NonNull ToggleWithTextAndHeader classSettingsParticipantsAgeToggle,
      @NonNull FullWidthButton classSettingsRemoveButton,
      @NonNull ToggleWithTextAndHeader classSettingsRequestToJoinToggle,
      @NonNull ImageView classSettingsSchoolAvatar, @NonNull View classSettingsSchoolDivider,
      @NonNull Group classSettingsSchoolGroup, @NonNull TextView classSettingsSchoolName,
      @NonNull ToggleWithTextAndHeader classSettingsVisibilityToggle,
      @NonNull ConstraintLayout contentLayout,
      @NonNull CircularProgressIndicator loadingIndicator) {
    this.rootView = rootView;
    this.classSettingsArchiveButton = classSettingsArchiveButton;
    this.classSettingsAvatarGroup = classSettingsAvatarGroup;
    this.classSettingsAvatarText = classSettingsAvatarText;
    this.classSettingsAvatarView = classSettingsAvatarView;
    this.classSettingsCodeEditText = classSettingsCodeEditText;
    this.classSettingsHeaderSchool = classSettingsHeaderSchool;
    this.classSettingsLeaveButton = classSettingsLeaveButton;
    this.classSettingsNameEditText = classSettingsNameEditText;
    this.classSettingsOwnersHeader = classSettingsOwnersHeader;
    this.classSettingsOwnersRecyclerView = classSettingsOwnersRecyclerView;
    this.classSettingsParticipantMessagingOption = classSettingsParticipantMessagingOption;
    this.classSettingsParticipantsAgeToggle = classSettingsParticipantsAgeToggle;
    this.classSettingsRemoveButton = classSettingsRemoveButton;
    this.classSettingsRequestToJoinToggle = classSettingsRequestToJoinToggle;
    this.classSettingsSchoolAvatar = classSettingsSchoolAvatar;
    this.classSettingsSchoolDivider = classSettingsSchoolDivider;
    this.classSettingsSchoolGroup = classSettingsSchoolGroup;
    this.classSettingsSchoolName = classSettingsSchoolName;
    this.classSettingsVisibilityToggle = classSettingsVisibilityToggle;
    this.contentLayout = contentLayout;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The FrameLayout return type narrows ViewBinding's View, so callers can use FrameLayout
    // methods on the root without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentClassSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build LayoutParams, so the layout root's layout_
    // attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build matching LayoutParams; attachToRoot is
    // false so that attaching stays under the check below.
    View root = inflater.inflate(R.layout.fragment_class_settings, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentClassSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return to the lines after this block, carrying the last ID tried.
    // Example: if classSettingsOwnersRecyclerView is missing, the nine lookups before it pass and
    // id is set to its ID. The break then means classSettingsParticipantMessagingOption through
    // loadingIndicator are never checked, so a layout missing several views reports only the first
    // in this order.
    missingId: {
      id = R.id.classSettingsArchiveButton;
      // The generic result is cast at this assignment, so an element with this ID but a class
      // other than FullWidthButton throws ClassCastException here instead of reaching the null
      // check.
      FullWidthButton classSettingsArchiveButton = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsArchiveButton == null) {
        break missingId;
      }

      id = R.id.classSettingsAvatarGroup;
      Group classSettingsAvatarGroup = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsAvatarGroup == null) {
        break missingId;
      }

      id = R.id.classSettingsAvatarText;
      AppCompatTextView classSettingsAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsAvatarText == null) {
        break missingId;
      }

      id = R.id.classSettingsAvatarView;
      ImageView classSettingsAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsAvatarView == null) {
        break missingId;
      }

      id = R.id.classSettingsCodeEditText;
      TextFieldLayout classSettingsCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsCodeEditText == null) {
        break missingId;
      }

      id = R.id.classSettingsHeaderSchool;
      Header classSettingsHeaderSchool = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsHeaderSchool == null) {
        break missingId;
      }

      id = R.id.classSettingsLeaveButton;
      FullWidthButton classSettingsLeaveButton = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsLeaveButton == null) {
        break missingId;
      }

      id = R.id.classSettingsNameEditText;
      TextFieldLayout classSettingsNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsNameEditText == null) {
        break missingId;
      }

      id = R.id.classSettingsOwnersHeader;
      Header classSettingsOwnersHeader = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsOwnersHeader == null) {
        break missingId;
      }

      id = R.id.classSettingsOwnersRecyclerView;
      RecyclerView classSettingsOwnersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsOwnersRecyclerView == null) {
        break missingId;
      }

      id = R.id.classSettingsParticipantMessagingOption;
      // The same cast rule holds for the app's own view classes: the element with this ID must be
      // a MultipleValuesSetting or a subclass.
      MultipleValuesSetting classSettingsParticipantMessagingOption = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsParticipantMessagingOption == null) {
        break missingId;
      }

      id = R.id.classSettingsParticipantsAgeToggle;
      ToggleWithTextAndHeader classSettingsParticipantsAgeToggle = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsParticipantsAgeToggle == null) {
        break missingId;
      }

      id = R.id.classSettingsRemoveButton;
      FullWidthButton classSettingsRemoveButton = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsRemoveButton == null) {
        break missingId;
      }

      id = R.id.classSettingsRequestToJoinToggle;
      ToggleWithTextAndHeader classSettingsRequestToJoinToggle = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsRequestToJoinToggle == null) {
        break missingId;
      }

      id = R.id.classSettingsSchoolAvatar;
      ImageView classSettingsSchoolAvatar = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsSchoolAvatar == null) {
        break missingId;
      }

      id = R.id.classSettingsSchoolDivider;
      // Assigning to View cannot fail with a cast error, so this check catches only a missing ID.
      View classSettingsSchoolDivider = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsSchoolDivider == null) {
        break missingId;
      }

      id = R.id.classSettingsSchoolGroup;
      Group classSettingsSchoolGroup = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsSchoolGroup == null) {
        break missingId;
      }

      id = R.id.classSettingsSchoolName;
      TextView classSettingsSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsSchoolName == null) {
        break missingId;
      }

      id = R.id.classSettingsVisibilityToggle;
      ToggleWithTextAndHeader classSettingsVisibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (classSettingsVisibilityToggle == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // contentLayout and loadingIndicator are both children checked like the rest; the root
      // FrameLayout itself is not one of the stored fields.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other root type throws
      // ClassCastException after all lookups have succeeded.
      return new FragmentClassSettingsBinding((FrameLayout) rootView, classSettingsArchiveButton,
          classSettingsAvatarGroup, classSettingsAvatarText, classSettingsAvatarView,
          classSettingsCodeEditText, classSettingsHeaderSchool, classSettingsLeaveButton,
          classSettingsNameEditText, classSettingsOwnersHeader, classSettingsOwnersRecyclerView,
          classSettingsParticipantMessagingOption, classSettingsParticipantsAgeToggle,
          classSettingsRemoveButton, classSettingsRequestToJoinToggle, classSettingsSchoolAvatar,
          classSettingsSchoolDivider, classSettingsSchoolGroup, classSettingsSchoolName,
          classSettingsVisibilityToggle, contentLayout, loadingIndicator);
    }
    // getResourceName renders the failing ID as package:type/name for the message and throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so a mismatch between this class and the layout surfaces at bind
    // time without a throws clause on callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

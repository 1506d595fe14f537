/*
 * Binds the seven views of the add-group layout under a ScrollView root: a class-limit warning, a
 * name input, a participants age toggle, a school-change container, a school-change link, the
 * school name and a description text. Inflate builds the tree from R.layout.fragment_add_group and
 * passes its root to bind. Bind looks up each view in field order, leaving id set to the current
 * lookup. It returns a binding only when every view is found and the root casts to ScrollView;
 * otherwise it throws with the first missing id. All fields are final and set once by the private
 * constructor.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;
import com.garvonix.ui.mobilecomponents.ToggleWithTextAndHeader;

public final class FragmentAddGroupBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root to that type; getRoot returns this same
   * instance.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView addGroupClassLimitWarning;

  @NonNull
  public final TextFieldLayout addGroupNameInput;

  @NonNull
  public final ToggleWithTextAndHeader addGroupParticipantsAgeToggle;

  /**
   * This LinearLayout and addGroupSchoolChangeLink are bound as two separate required views, so
   * both ids must be present under rootView.
   */
  @NonNull
  public final LinearLayout addGroupSchoolChangeContainer;

  @NonNull
  public final AppCompatTextView addGroupSchoolChangeLink;

  @NonNull
  public final AppCompatTextView addGroupSchoolName;

  @NonNull
  public final AppCompatTextView addGroupU13Description;

  /**
   * Private, so instances come only from bind, with every argument already checked for null.
   */
  private FragmentAddGroupBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatTextView addGroupClassLimitWarning,
      @NonNull TextFieldLayout addGroupNameInput,
      @NonNull ToggleWithTextAndHeader addGroupParticipantsAgeToggle,
      @NonNull LinearLayout addGroupSchoolChangeContainer,
      @NonNull AppCompatTextView addGroupSchoolChangeLink,
      @NonNull AppCompatTextView addGroupSchoolName,
      @NonNull AppCompatTextView addGroupU13Description) {
    this.rootView = rootView;
    this.addGroupClassLimitWarning = addGroupClassLimitWarning;
    this.addGroupNameInput = addGroupNameInput;
    this.addGroupParticipantsAgeToggle = addGroupParticipantsAgeToggle;
    this.addGroupSchoolChangeContainer = addGroupSchoolChangeContainer;
    this.addGroupSchoolChangeLink = addGroupSchoolChangeLink;
    this.addGroupSchoolName = addGroupSchoolName;
    this.addGroupU13Description = addGroupU13Description;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the caller is responsible for adding the returned root to
   * a view hierarchy.
   */
  @NonNull
  public static FragmentAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own ScrollView, not the
    // parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_add_group, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding whose seven fields are all non-null, or throws NullPointerException at the
   * first view it cannot find.
   */
  @NonNull
  public static FragmentAddGroupBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path below can still read it after a break.
    int id;
    missingId: {
      id = R.id.addGroupClassLimitWarning;
      AppCompatTextView addGroupClassLimitWarning = ViewBindings.findChildViewById(rootView, id);
      if (addGroupClassLimitWarning == null) {
        break missingId;
      }

      id = R.id.addGroupNameInput;
      TextFieldLayout addGroupNameInput = ViewBindings.findChildViewById(rootView, id);
      if (addGroupNameInput == null) {
        break missingId;
      }

      // For example, if the layout has no addGroupParticipantsAgeToggle, the two lookups before it
      // succeed and the break leaves id at this value, which the message then names.
      id = R.id.addGroupParticipantsAgeToggle;
      ToggleWithTextAndHeader addGroupParticipantsAgeToggle = ViewBindings.findChildViewById(rootView, id);
      if (addGroupParticipantsAgeToggle == null) {
        break missingId;
      }

      id = R.id.addGroupSchoolChangeContainer;
      LinearLayout addGroupSchoolChangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (addGroupSchoolChangeContainer == null) {
        break missingId;
      }

      id = R.id.addGroupSchoolChangeLink;
      AppCompatTextView addGroupSchoolChangeLink = ViewBindings.findChildViewById(rootView, id);
      if (addGroupSchoolChangeLink == null) {
        break missingId;
      }

      id = R.id.addGroupSchoolName;
      AppCompatTextView addGroupSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (addGroupSchoolName == null) {
        break missingId;
      }

      id = R.id.addGroupU13Description;
      AppCompatTextView addGroupU13Description = ViewBindings.findChildViewById(rootView, id);
      if (addGroupU13Description == null) {
        break missingId;
      }

      // rootView must be a ScrollView, or this cast throws ClassCastException even though every
      // lookup succeeded.
      return new FragmentAddGroupBinding((ScrollView) rootView, addGroupClassLimitWarning,
          addGroupNameInput, addGroupParticipantsAgeToggle, addGroupSchoolChangeContainer,
          addGroupSchoolChangeLink, addGroupSchoolName, addGroupU13Description);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views that the dialog_filter_and_sort layout exposes by ID, so
 * dialog code can read the sort radio buttons, done button, titles and divider directly. Five
 * entries are rows wrapped in ItemFilterSortRowBinding, so those rows are reached as nested
 * bindings rather than plain views. Construction goes from inflate to bind to the private
 * constructor. If any one ID is absent, bind throws before any binding exists.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class DialogFilterAndSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullWidthButton filterAndSortDoneButton;

  @NonNull
  public final View filterAndSortDragPill;

  /**
   * Unlike the plain view fields, this holds a nested binding built from the row found under
   * filterAndSortEveryone. NoRoles, Parents, Students and Teachers are held the same way.
   */
  @NonNull
  public final ItemFilterSortRowBinding filterAndSortEveryone;

  @NonNull
  public final View filterAndSortFilterDivider;

  @NonNull
  public final EnhancedTextView filterAndSortFilterTitle;

  @NonNull
  public final ItemFilterSortRowBinding filterAndSortNoRoles;

  @NonNull
  public final ItemFilterSortRowBinding filterAndSortParents;

  @NonNull
  public final RadioButton filterAndSortRadioFirstName;

  @NonNull
  public final RadioButton filterAndSortRadioJoinDate;

  @NonNull
  public final RadioButton filterAndSortRadioLastName;

  @NonNull
  public final RadioGroup filterAndSortSortRadioGroup;

  @NonNull
  public final EnhancedTextView filterAndSortSortTitle;

  @NonNull
  public final ItemFilterSortRowBinding filterAndSortStudents;

  @NonNull
  public final ItemFilterSortRowBinding filterAndSortTeachers;

  /**
   * bind must pass arguments in exactly this order. Several parameters share a type (five
   * ItemFilterSortRowBinding, three RadioButton, two View, two EnhancedTextView), so a swap would
   * still compile but would wire the wrong view to a field.
   */
  private DialogFilterAndSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullWidthButton filterAndSortDoneButton, @NonNull View filterAndSortDragPill,
      @NonNull ItemFilterSortRowBinding filterAndSortEveryone,
      @NonNull View filterAndSortFilterDivider,
      @NonNull EnhancedTextView filterAndSortFilterTitle,
      @NonNull ItemFilterSortRowBinding filterAndSortNoRoles,
      @NonNull ItemFilterSortRowBinding filterAndSortParents,
      @NonNull RadioButton filterAndSortRadioFirstName,
      @NonNull RadioButton filterAndSortRadioJoinDate,
      @NonNull RadioButton filterAndSortRadioLastName,
      @NonNull RadioGroup filterAndSortSortRadioGroup,
      @NonNull EnhancedTextView filterAndSortSortTitle,
      @NonNull ItemFilterSortRowBinding filterAndSortStudents,
      @NonNull ItemFilterSortRowBinding filterAndSortTeachers) {
    this.rootView = rootView;
    this.filterAndSortDoneButton = filterAndSortDoneButton;
    this.filterAndSortDragPill = filterAndSortDragPill;
    this.filterAndSortEveryone = filterAndSortEveryone;
    this.filterAndSortFilterDivider = filterAndSortFilterDivider;
    this.filterAndSortFilterTitle = filterAndSortFilterTitle;
    this.filterAndSortNoRoles = filterAndSortNoRoles;
    this.filterAndSortParents = filterAndSortParents;
    this.filterAndSortRadioFirstName = filterAndSortRadioFirstName;
    this.filterAndSortRadioJoinDate = filterAndSortRadioJoinDate;
    this.filterAndSortRadioLastName = filterAndSortRadioLastName;
    this.filterAndSortSortRadioGroup = filterAndSortSortRadioGroup;
    this.filterAndSortSortTitle = filterAndSortSortTitle;
    this.filterAndSortStudents = filterAndSortStudents;
    this.filterAndSortTeachers = filterAndSortTeachers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterAndSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterAndSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation and is added to only when
    // attachToParent is true. Passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_filter_and_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterAndSortBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the ID whose
    // lookup failed. The code after the block turns that ID into a readable resource name.
    int id;
    // Lookups run in a fixed order, and the first null result breaks out, skipping all later
    // lookups and the constructor. For example, if filterAndSortDragPill and
    // filterAndSortSortTitle were both absent, id would hold R.id.filterAndSortDragPill, and only
    // that name would appear in the exception.
    missingId: {
      id = R.id.filterAndSortDoneButton;
      FullWidthButton filterAndSortDoneButton = rootView.findViewById(id);
      if (filterAndSortDoneButton == null) {
        break missingId;
      }

      id = R.id.filterAndSortDragPill;
      View filterAndSortDragPill = rootView.findViewById(id);
      if (filterAndSortDragPill == null) {
        break missingId;
      }

      id = R.id.filterAndSortEveryone;
      // Found as a plain View because only the nested binding is kept. The null check comes first,
      // so ItemFilterSortRowBinding.bind is never handed null.
      View filterAndSortEveryone = rootView.findViewById(id);
      if (filterAndSortEveryone == null) {
        break missingId;
      }
      // The raw row view is not stored; callers reach this row only through the nested binding
      // passed to the constructor.
      ItemFilterSortRowBinding binding_filterAndSortEveryone = ItemFilterSortRowBinding.bind(filterAndSortEveryone);

      id = R.id.filterAndSortFilterDivider;
      View filterAndSortFilterDivider = rootView.findViewById(id);
      if (filterAndSortFilterDivider == null) {
        break missingId;
      }

      id = R.id.filterAndSortFilterTitle;
      EnhancedTextView filterAndSortFilterTitle = rootView.findViewById(id);
      if (filterAndSortFilterTitle == null) {
        break missingId;
      }

      id = R.id.filterAndSortNoRoles;
      View filterAndSortNoRoles = rootView.findViewById(id);
      if (filterAndSortNoRoles == null) {
        break missingId;
      }
      ItemFilterSortRowBinding binding_filterAndSortNoRoles = ItemFilterSortRowBinding.bind(filterAndSortNoRoles);

      id = R.id.filterAndSortParents;
      View filterAndSortParents = rootView.findViewById(id);
      if (filterAndSortParents == null) {
        break missingId;
      }
      ItemFilterSortRowBinding binding_filterAndSortParents = ItemFilterSortRowBinding.bind(filterAndSortParents);

      id = R.id.filterAndSortRadioFirstName;
      RadioButton filterAndSortRadioFirstName = rootView.findViewById(id);
      if (filterAndSortRadioFirstName == null) {
        break missingId;
      }

      id = R.id.filterAndSortRadioJoinDate;
      RadioButton filterAndSortRadioJoinDate = rootView.findViewById(id);
      if (filterAndSortRadioJoinDate == null) {
        break missingId;
      }

      id = R.id.filterAndSortRadioLastName;
      RadioButton filterAndSortRadioLastName = rootView.findViewById(id);
      if (filterAndSortRadioLastName == null) {
        break missingId;
      }

      id = R.id.filterAndSortSortRadioGroup;
      RadioGroup filterAndSortSortRadioGroup = rootView.findViewById(id);
      if (filterAndSortSortRadioGroup == null) {
        break missingId;
      }

      id = R.id.filterAndSortSortTitle;
      EnhancedTextView filterAndSortSortTitle = rootView.findViewById(id);
      if (filterAndSortSortTitle == null) {
        break missingId;
      }

      id = R.id.filterAndSortStudents;
      View filterAndSortStudents = rootView.findViewById(id);
      if (filterAndSortStudents == null) {
        break missingId;
      }
      ItemFilterSortRowBinding binding_filterAndSortStudents = ItemFilterSortRowBinding.bind(filterAndSortStudents);

      id = R.id.filterAndSortTeachers;
      View filterAndSortTeachers = rootView.findViewById(id);
      if (filterAndSortTeachers == null) {
        break missingId;
      }
      ItemFilterSortRowBinding binding_filterAndSortTeachers = ItemFilterSortRowBinding.bind(filterAndSortTeachers);

      // The cast requires the layout root to be a ConstraintLayout. A root of any other type
      // throws ClassCastException here, even after all fourteen lookups have succeeded.
      return new DialogFilterAndSortBinding((ConstraintLayout) rootView, filterAndSortDoneButton,
          filterAndSortDragPill, binding_filterAndSortEveryone, filterAndSortFilterDivider,
          filterAndSortFilterTitle, binding_filterAndSortNoRoles, binding_filterAndSortParents,
          filterAndSortRadioFirstName, filterAndSortRadioJoinDate, filterAndSortRadioLastName,
          filterAndSortSortRadioGroup, filterAndSortSortTitle, binding_filterAndSortStudents,
          binding_filterAndSortTeachers);
    }
    // getResourceName maps the numeric ID to its full resource name, so the message identifies
    // which view is missing rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_add_people layout, a ConstraintLayout holding a close button, a draggable pill
 * view, a title, and four rows. Each row is an included layout wrapped in its own
 * ItemFilterSortRowBinding. inflate inflates without attaching, optionally adds the root to a
 * parent, and calls bind. bind finds each id in order. For the four rows, it passes the found view
 * straight to ItemFilterSortRowBinding.bind and keeps the returned binding instead of the raw
 * view. The first missing id ends the lookup with a NullPointerException that names it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class DialogAddPeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addPeopleCloseButton;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View addPeopleDraggabllePill;

  /**
   * Holds the nested binding built from the included row, not the row view itself; the same
   * applies to the other three ItemFilterSortRowBinding fields.
   */
  @NonNull
  public final ItemFilterSortRowBinding addPeopleEnterPhoneOrEmail;

  @NonNull
  public final ItemFilterSortRowBinding addPeoplePickFromContacts;

  @NonNull
  public final ItemFilterSortRowBinding addPeopleShareUrl;

  @NonNull
  public final EnhancedTextView addPeopleTitle;

  @NonNull
  public final ItemFilterSortRowBinding addPeopleTutorial;

  /**
   * Takes already bound nested bindings for the four rows, in the same order bind creates them.
   */
  private DialogAddPeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addPeopleCloseButton, @NonNull View addPeopleDraggabllePill,
      @NonNull ItemFilterSortRowBinding addPeopleEnterPhoneOrEmail,
      @NonNull ItemFilterSortRowBinding addPeoplePickFromContacts,
      @NonNull ItemFilterSortRowBinding addPeopleShareUrl,
      @NonNull EnhancedTextView addPeopleTitle,
      @NonNull ItemFilterSortRowBinding addPeopleTutorial) {
    this.rootView = rootView;
    this.addPeopleCloseButton = addPeopleCloseButton;
    this.addPeopleDraggabllePill = addPeopleDraggabllePill;
    this.addPeopleEnterPhoneOrEmail = addPeopleEnterPhoneOrEmail;
    this.addPeoplePickFromContacts = addPeoplePickFromContacts;
    this.addPeopleShareUrl = addPeopleShareUrl;
    this.addPeopleTitle = addPeopleTitle;
    this.addPeopleTutorial = addPeopleTutorial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView separately means the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddPeopleBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Lookups run in field order, so only the first missing id is reported, and later ids are
    // never checked.
    missingId: {
      id = R.id.add_people_close_button;
      ImageButton addPeopleCloseButton = rootView.findViewById(id);
      if (addPeopleCloseButton == null) {
        break missingId;
      }

      // This id and R.id.addPeopleTitle are spelled in camelCase, while the others use
      // underscores; the R constants must match the layout exactly as written here.
      id = R.id.addPeopleDraggabllePill;
      View addPeopleDraggabllePill = rootView.findViewById(id);
      if (addPeopleDraggabllePill == null) {
        break missingId;
      }

      id = R.id.add_people_enter_phone_or_email;
      View addPeopleEnterPhoneOrEmail = rootView.findViewById(id);
      if (addPeopleEnterPhoneOrEmail == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, so anything it throws propagates out
      // of this method before any later id, such as add_people_pick_from_contacts, is looked up.
      ItemFilterSortRowBinding binding_addPeopleEnterPhoneOrEmail = ItemFilterSortRowBinding.bind(addPeopleEnterPhoneOrEmail);

      id = R.id.add_people_pick_from_contacts;
      View addPeoplePickFromContacts = rootView.findViewById(id);
      if (addPeoplePickFromContacts == null) {
        break missingId;
      }
      // The nested binding is created only after the null check above, so
      // ItemFilterSortRowBinding.bind is never handed a null view from this method.
      ItemFilterSortRowBinding binding_addPeoplePickFromContacts = ItemFilterSortRowBinding.bind(addPeoplePickFromContacts);

      id = R.id.add_people_share_url;
      View addPeopleShareUrl = rootView.findViewById(id);
      if (addPeopleShareUrl == null) {
        break missingId;
      }
      // Same pattern as the rows above: find the included view, check it is non-null, then wrap it
      // in its own binding.
      ItemFilterSortRowBinding binding_addPeopleShareUrl = ItemFilterSortRowBinding.bind(addPeopleShareUrl);

      id = R.id.addPeopleTitle;
      // A view with this id that is not an EnhancedTextView throws ClassCastException here instead
      // of being reported as missing.
      EnhancedTextView addPeopleTitle = rootView.findViewById(id);
      if (addPeopleTitle == null) {
        break missingId;
      }

      id = R.id.add_people_tutorial;
      View addPeopleTutorial = rootView.findViewById(id);
      if (addPeopleTutorial == null) {
        break missingId;
      }
      // The tutorial row is the last lookup, so by this point all seven children have been found.
      ItemFilterSortRowBinding binding_addPeopleTutorial = ItemFilterSortRowBinding.bind(addPeopleTutorial);

      // The root is cast to ConstraintLayout and throws ClassCastException if the layout's root is
      // of another type.
      return new DialogAddPeopleBinding((ConstraintLayout) rootView, addPeopleCloseButton,
          addPeopleDraggabllePill, binding_addPeopleEnterPhoneOrEmail,
          binding_addPeoplePickFromContacts, binding_addPeopleShareUrl, addPeopleTitle,
          binding_addPeopleTutorial);
    }
    // id holds the last id assigned before the break. For example, if every view up to the title
    // is found but add_people_tutorial is not, the message names add_people_tutorial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the add_family_relationship_fragment layout, exposing its LinearLayout root and three
 * required child views as final fields so callers avoid repeated lookups. Callers either inflate
 * the layout through one of the inflate overloads, both of which end in bind, or call bind on a
 * view tree they already hold. bind looks up each child by id and builds the binding only when all
 * three are present; otherwise it throws, naming the first id it could not find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class AddFamilyRelationshipFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addFamilyList;

  @NonNull
  public final CircularProgressIndicator addFamilyProgress;

  @NonNull
  public final TextFieldLayout addFamilySearchInput;

  /**
   * Private so instances only come from bind, which has already checked every argument for null.
   */
  private AddFamilyRelationshipFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addFamilyList, @NonNull CircularProgressIndicator addFamilyProgress,
      @NonNull TextFieldLayout addFamilySearchInput) {
    this.rootView = rootView;
    this.addFamilyList = addFamilyList;
    this.addFamilyProgress = addFamilyProgress;
    this.addFamilySearchInput = addFamilySearchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFamilyRelationshipFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a container and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFamilyRelationshipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root, and attaching is
    // done by hand below. With attachToParent true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.add_family_relationship_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFamilyRelationshipFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Example: if addFamilyList is found but addFamilyProgress is not, id is left at
    // R.id.addFamilyProgress and the message ends with that id's resource name.
    missingId: {
      id = R.id.addFamilyList;
      RecyclerView addFamilyList = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyList == null) {
        break missingId;
      }

      id = R.id.addFamilyProgress;
      CircularProgressIndicator addFamilyProgress = ViewBindings.findChildViewById(rootView, id);
      if (addFamilyProgress == null) {
        break missingId;
      }

      id = R.id.addFamilySearchInput;
      TextFieldLayout addFamilySearchInput = ViewBindings.findChildViewById(rootView, id);
      if (addFamilySearchInput == null) {
        break missingId;
      }

      return new AddFamilyRelationshipFragmentBinding((LinearLayout) rootView, addFamilyList,
          addFamilyProgress, addFamilySearchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a school search-result row to typed references for the school's name, location and
 * social-proof text. Both inflate overloads inflate the layout and hand the root to bind, which
 * also accepts a root inflated elsewhere. bind finds the three children in a fixed order and
 * builds the binding around the root, cast to LinearLayout. If any child is missing, it throws
 * with the first missing id's name.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowFindSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView schoolLocation;

  @NonNull
  public final AppCompatTextView schoolName;

  @NonNull
  public final AppCompatTextView schoolSocialProof;

  private ListRowFindSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView schoolLocation, @NonNull AppCompatTextView schoolName,
      @NonNull AppCompatTextView schoolSocialProof) {
    // Root is held as the LinearLayout it was cast to in bind, so getRoot returns that type.
    this.rootView = rootView;
    this.schoolLocation = schoolLocation;
    this.schoolName = schoolName;
    this.schoolSocialProof = schoolSocialProof;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowFindSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowFindSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; if attachToParent is true the root is added by hand, which
    // throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.list_row_find_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowFindSchoolBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Location is checked before name and social proof, so a layout missing both location and name
    // reports school_location.
    missingId: {
      id = R.id.school_location;
      AppCompatTextView schoolLocation = ViewBindings.findChildViewById(rootView, id);
      if (schoolLocation == null) {
        break missingId;
      }

      id = R.id.school_name;
      AppCompatTextView schoolName = ViewBindings.findChildViewById(rootView, id);
      if (schoolName == null) {
        break missingId;
      }

      id = R.id.school_social_proof;
      AppCompatTextView schoolSocialProof = ViewBindings.findChildViewById(rootView, id);
      if (schoolSocialProof == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; a root of another type fails this cast
      // with ClassCastException.
      return new ListRowFindSchoolBinding((LinearLayout) rootView, schoolLocation, schoolName,
          schoolSocialProof);
    }
    // id holds the lookup that returned null, so the message names exactly that view and no later
    // lookup has run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

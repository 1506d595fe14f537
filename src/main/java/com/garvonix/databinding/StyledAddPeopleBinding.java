/*
 * Binds the styled_add_people layout, whose RelativeLayout root also serves as addOwnersBtn and
 * contains an AppCompatTextView, a divider View and an ImageView. inflate inflates the layout and
 * calls bind. bind takes the root as addOwnersBtn without any lookup, then finds the other three
 * children by ID, throwing NullPointerException that names the first one missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class StyledAddPeopleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: the root itself is this button.
   */
  @NonNull
  public final RelativeLayout addOwnersBtn;

  @NonNull
  public final AppCompatTextView addPeopleTextView;

  @NonNull
  public final View intermediateDivider;

  @NonNull
  public final ImageView styledAddPeople;

  private StyledAddPeopleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addOwnersBtn, @NonNull AppCompatTextView addPeopleTextView,
      @NonNull View intermediateDivider, @NonNull ImageView styledAddPeople) {
    this.rootView = rootView;
    this.addOwnersBtn = addOwnersBtn;
    this.addPeopleTextView = addPeopleTextView;
    this.intermediateDivider = intermediateDivider;
    this.styledAddPeople = styledAddPeople;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyledAddPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyledAddPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachment is done by the addView call below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.styled_add_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyledAddPeopleBinding bind(@NonNull View rootView) {
    // Assigned only by the three lookups below, because the root cast needs no ID.
    int id;
    missingId: {
      // No lookup and no break here; a root of any other type throws ClassCastException instead of
      // reaching the error path.
      RelativeLayout addOwnersBtn = (RelativeLayout) rootView;

      id = R.id.addPeopleTextView;
      AppCompatTextView addPeopleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addPeopleTextView == null) {
        break missingId;
      }

      // This resource ID uses underscores while the field is camel case, so
      // R.id.intermediate_divider fills intermediateDivider.
      id = R.id.intermediate_divider;
      View intermediateDivider = ViewBindings.findChildViewById(rootView, id);
      if (intermediateDivider == null) {
        break missingId;
      }

      id = R.id.styled_add_people;
      ImageView styledAddPeople = ViewBindings.findChildViewById(rootView, id);
      if (styledAddPeople == null) {
        break missingId;
      }

      return new StyledAddPeopleBinding((RelativeLayout) rootView, addOwnersBtn, addPeopleTextView,
          intermediateDivider, styledAddPeople);
    }
    // For example, if the text view and divider are found but the ImageView is not, id is
    // R.id.styled_add_people and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

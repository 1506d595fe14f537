/*
 * Gives the dialog_home_people_options layout typed access to its close button, option list and
 * two EnhancedTextView labels under a LinearLayout root. bind resolves the four IDs in a fixed
 * order. It either returns a complete binding or throws, so a caller never sees a partly filled
 * instance.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;

public final class DialogHomePeopleOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton homePeopleOptionsCloseButton;

  /**
   * The RecyclerView is exposed as found; this binding sets neither its adapter nor its layout
   * manager.
   */
  @NonNull
  public final RecyclerView homePeopleOptionsList;

  @NonNull
  public final EnhancedTextView homePeopleOptionsName;

  @NonNull
  public final EnhancedTextView homePeopleOptionsRole;

  private DialogHomePeopleOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton homePeopleOptionsCloseButton,
      @NonNull RecyclerView homePeopleOptionsList,
      @NonNull EnhancedTextView homePeopleOptionsName,
      @NonNull EnhancedTextView homePeopleOptionsRole) {
    this.rootView = rootView;
    this.homePeopleOptionsCloseButton = homePeopleOptionsCloseButton;
    this.homePeopleOptionsList = homePeopleOptionsList;
    this.homePeopleOptionsName = homePeopleOptionsName;
    this.homePeopleOptionsRole = homePeopleOptionsRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomePeopleOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the inflated root gets layout parameters based on that parent, but it
   * is added to parent only when attachToParent is true. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static DialogHomePeopleOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_people_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomePeopleOptionsBinding bind(@NonNull View rootView) {
    int id;
    // If homePeopleOptionsList is absent, the break leaves id at R.id.homePeopleOptionsList and
    // skips the Name and Role lookups. The exception then names the list's ID rather than a later
    // one.
    missingId: {
      id = R.id.homePeopleOptionsCloseButton;
      ImageButton homePeopleOptionsCloseButton = rootView.findViewById(id);
      if (homePeopleOptionsCloseButton == null) {
        break missingId;
      }

      id = R.id.homePeopleOptionsList;
      RecyclerView homePeopleOptionsList = rootView.findViewById(id);
      if (homePeopleOptionsList == null) {
        break missingId;
      }

      id = R.id.homePeopleOptionsName;
      EnhancedTextView homePeopleOptionsName = rootView.findViewById(id);
      if (homePeopleOptionsName == null) {
        break missingId;
      }

      id = R.id.homePeopleOptionsRole;
      EnhancedTextView homePeopleOptionsRole = rootView.findViewById(id);
      if (homePeopleOptionsRole == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException, even though all four children were found.
      return new DialogHomePeopleOptionsBinding((LinearLayout) rootView,
          homePeopleOptionsCloseButton, homePeopleOptionsList, homePeopleOptionsName,
          homePeopleOptionsRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

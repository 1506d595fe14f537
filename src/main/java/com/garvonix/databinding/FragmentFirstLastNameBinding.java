/*
 * Binds the fragment_first_last_name layout to typed fields: a LinearLayout root, one
 * EnhancedButton and two EnhancedEditText children. Inflation and binding are split, so callers
 * can either inflate a fresh tree through inflate or wrap an existing view tree through bind.
 * Every path refuses to return an instance with a missing child.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;

public final class FragmentFirstLastNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton btnFirstLastNameSet;

  @NonNull
  public final EnhancedEditText firstName;

  @NonNull
  public final EnhancedEditText lastName;

  private FragmentFirstLastNameBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton btnFirstLastNameSet, @NonNull EnhancedEditText firstName,
      @NonNull EnhancedEditText lastName) {
    this.rootView = rootView;
    this.btnFirstLastNameSet = btnFirstLastNameSet;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstLastNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached and carries no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstLastNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_first_last_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstLastNameBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    // A miss at any step leaves id at that step's value. With first_name absent, the button is
    // found, the second lookup fails, and R.id.first_name is what gets named in the exception.
    missingId: {
      id = R.id.btn_first_last_name_set;
      EnhancedButton btnFirstLastNameSet = ViewBindings.findChildViewById(rootView, id);
      if (btnFirstLastNameSet == null) {
        break missingId;
      }

      id = R.id.first_name;
      EnhancedEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      EnhancedEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, and the cast runs only after all three children were
      // found.
      return new FragmentFirstLastNameBinding((LinearLayout) rootView, btnFirstLastNameSet,
          firstName, lastName);
    }
    // getResourceName yields the full package:type/entry form of the ID, which becomes the message
    // of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

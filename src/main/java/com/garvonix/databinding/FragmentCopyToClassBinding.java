/*
 * Binds the copy-to-class layout, whose root is a ViewFlipper, to a ListView child and to the root
 * itself. Inflate and bind share one path. bind needs only one lookup and throws with that id's
 * name when it fails.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class FragmentCopyToClassBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final ListView list;

  /**
   * Refers to the same ViewFlipper as the root, so getRoot() and listOrEmpty return one object.
   */
  @NonNull
  public final ViewFlipper listOrEmpty;

  private FragmentCopyToClassBinding(@NonNull ViewFlipper rootView, @NonNull ListView list,
      @NonNull ViewFlipper listOrEmpty) {
    this.rootView = rootView;
    this.list = list;
    this.listOrEmpty = listOrEmpty;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCopyToClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopyToClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_copy_to_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopyToClassBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used in the error below.
    int id;
    missingId: {
      // Uses the platform id android.R.id.list rather than an app id, so getResourceName below
      // reports a name from the android package.
      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is this view. The cast fails if the root is
      // not a ViewFlipper.
      ViewFlipper listOrEmpty = (ViewFlipper) rootView;

      return new FragmentCopyToClassBinding((ViewFlipper) rootView, list, listOrEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

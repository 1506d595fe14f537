/*
 * Binds the fragment_enter_full_name layout: a RelativeLayout root with a name input, a next
 * button, a progress bar and a sub-text view. Callers either use one of the two static inflate
 * methods or call bind on an already inflated view. In both cases bind performs four findViewById
 * lookups and builds the binding only when all of them succeed.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentEnterFullNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedEditText enterFullNameInput;

  @NonNull
  public final EnhancedButton enterFullNameNextButton;

  @NonNull
  public final RmdProgressBar enterFullNameProgressBar;

  @NonNull
  public final EnhancedTextView enterFullNameSubText;

  /**
   * Only bind calls this, after each view has been found. The fields are final, so the references
   * never change for the life of the binding.
   */
  private FragmentEnterFullNameBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedEditText enterFullNameInput,
      @NonNull EnhancedButton enterFullNameNextButton,
      @NonNull RmdProgressBar enterFullNameProgressBar,
      @NonNull EnhancedTextView enterFullNameSubText) {
    this.rootView = rootView;
    this.enterFullNameInput = enterFullNameInput;
    this.enterFullNameNextButton = enterFullNameNextButton;
    this.enterFullNameProgressBar = enterFullNameProgressBar;
    this.enterFullNameSubText = enterFullNameSubText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterFullNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so where getRoot() is placed is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterFullNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, is passed to the inflater without attaching, so the inflated root, not
    // parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_enter_full_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterFullNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Order matters only for error reporting. If enterFullNameInput is present but
    // enterFullNameNextButton and enterFullNameSubText are both absent, id is
    // R.id.enterFullNameNextButton at the break, and that is the name thrown.
    missingId: {
      id = R.id.enterFullNameInput;
      EnhancedEditText enterFullNameInput = rootView.findViewById(id);
      if (enterFullNameInput == null) {
        break missingId;
      }

      id = R.id.enterFullNameNextButton;
      EnhancedButton enterFullNameNextButton = rootView.findViewById(id);
      if (enterFullNameNextButton == null) {
        break missingId;
      }

      id = R.id.enterFullNameProgressBar;
      RmdProgressBar enterFullNameProgressBar = rootView.findViewById(id);
      if (enterFullNameProgressBar == null) {
        break missingId;
      }

      id = R.id.enterFullNameSubText;
      EnhancedTextView enterFullNameSubText = rootView.findViewById(id);
      if (enterFullNameSubText == null) {
        break missingId;
      }

      return new FragmentEnterFullNameBinding((RelativeLayout) rootView, enterFullNameInput,
          enterFullNameNextButton, enterFullNameProgressBar, enterFullNameSubText);
    }
    // Runs only after a break, so id here is always the id of the lookup that failed, never a
    // later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

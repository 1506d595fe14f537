/*
 * Gives typed access to the views of the fragment_refer_admin layout: an email edit text, a
 * question text and a submit button under a ConstraintLayout root. Both inflate overloads build
 * the view tree and pass it to bind. bind finds each child by id and constructs the binding only
 * once all three are found, and code that already holds an inflated tree can call bind directly.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;

public final class FragmentReferAdminBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EnhancedEditText adminEmailEditText;

  @NonNull
  public final EnhancedTextView referQuestionText;

  @NonNull
  public final EnhancedButton submitButton;

  private FragmentReferAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull EnhancedEditText adminEmailEditText, @NonNull EnhancedTextView referQuestionText,
      @NonNull EnhancedButton submitButton) {
    this.rootView = rootView;
    this.adminEmailEditText = adminEmailEditText;
    this.referQuestionText = referQuestionText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferAdminBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout parameters are dropped, since the inflater has no
    // container to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so parent only supplies layout params and
    // the add happens separately below; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_refer_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferAdminBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that on a break it holds the failing one; for example,
      // with only the submit button absent it ends as R.id.submitButton.
      id = R.id.adminEmailEditText;
      EnhancedEditText adminEmailEditText = rootView.findViewById(id);
      if (adminEmailEditText == null) {
        break missingId;
      }

      id = R.id.referQuestionText;
      EnhancedTextView referQuestionText = rootView.findViewById(id);
      if (referQuestionText == null) {
        break missingId;
      }

      id = R.id.submitButton;
      EnhancedButton submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentReferAdminBinding((ConstraintLayout) rootView, adminEmailEditText,
          referQuestionText, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

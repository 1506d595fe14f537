/*
 * Binds the student_sis_edit layout, whose root view is itself the only EnhancedEditText, so no
 * child lookup is needed. bind casts the given root and stores it twice, once as the root and once
 * as qpPrompt.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;

public final class StudentSisEditBinding implements ViewBinding {
  @NonNull
  private final EnhancedEditText rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final EnhancedEditText qpPrompt;

  private StudentSisEditBinding(@NonNull EnhancedEditText rootView,
      @NonNull EnhancedEditText qpPrompt) {
    this.rootView = rootView;
    this.qpPrompt = qpPrompt;
  }

  @Override
  @NonNull
  public EnhancedEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static StudentSisEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StudentSisEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.student_sis_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StudentSisEditBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of yielding a binding that holds
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an EnhancedEditText.
    EnhancedEditText qpPrompt = (EnhancedEditText) rootView;

    return new StudentSisEditBinding((EnhancedEditText) rootView, qpPrompt);
  }
}

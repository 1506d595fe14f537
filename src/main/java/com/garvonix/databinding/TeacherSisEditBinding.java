/*
 * Binds the teacher_sis_edit layout: a LinearLayout root containing one EnhancedEditText with ID
 * teacherSisEditText. Both inflate methods route to bind, which looks up that child and either
 * returns the binding or throws NullPointerException naming the ID.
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
import com.garvonix.android.views.EnhancedEditText;

public final class TeacherSisEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedEditText teacherSisEditText;

  private TeacherSisEditBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedEditText teacherSisEditText) {
    this.rootView = rootView;
    this.teacherSisEditText = teacherSisEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherSisEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherSisEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; the addView below attaches the root and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.teacher_sis_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherSisEditBinding bind(@NonNull View rootView) {
    // With a single required view there is only one break, so id is always R.id.teacherSisEditText
    // when the error path runs.
    int id;
    missingId: {
      id = R.id.teacherSisEditText;
      EnhancedEditText teacherSisEditText = ViewBindings.findChildViewById(rootView, id);
      if (teacherSisEditText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TeacherSisEditBinding((LinearLayout) rootView, teacherSisEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

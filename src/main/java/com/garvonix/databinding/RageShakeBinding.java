/*
 * Binds the rage_shake layout: a ScrollView root holding a project spinner, repro and title edit
 * texts, and a progress indicator. inflate builds the tree from the layout resource and passes it
 * to bind, which finds every child by id before constructing anything, so a binding never holds a
 * null view. Fields are final and set only by the private constructor, so the static factories are
 * the only way to get an instance.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;

public final class RageShakeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner issueProject;

  @NonNull
  public final EnhancedEditText issueRepro;

  @NonNull
  public final EnhancedEditText issueTitle;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private RageShakeBinding(@NonNull ScrollView rootView, @NonNull Spinner issueProject,
      @NonNull EnhancedEditText issueRepro, @NonNull EnhancedEditText issueTitle,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.issueProject = issueProject;
    this.issueRepro = issueRepro;
    this.issueTitle = issueTitle;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RageShakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RageShakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only provides layout params; the addView below attaches
    // once, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rage_shake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RageShakeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view; lookups run project, repro, title, progress, so with both title and repro absent the
    // error reports issue_repro.
    missingId: {
      id = R.id.issue_project;
      Spinner issueProject = ViewBindings.findChildViewById(rootView, id);
      if (issueProject == null) {
        break missingId;
      }

      id = R.id.issue_repro;
      EnhancedEditText issueRepro = ViewBindings.findChildViewById(rootView, id);
      if (issueRepro == null) {
        break missingId;
      }

      id = R.id.issue_title;
      EnhancedEditText issueTitle = ViewBindings.findChildViewById(rootView, id);
      if (issueTitle == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast assumes the layout root is a
      // ScrollView and throws ClassCastException otherwise.
      return new RageShakeBinding((ScrollView) rootView, issueProject, issueRepro, issueTitle,
          progressIndicator);
    }
    // Turns the numeric id into its resource name so the message names the missing view rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

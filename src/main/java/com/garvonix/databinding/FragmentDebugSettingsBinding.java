/*
 * Holds typed references to the debug settings screen: version label and value, canary name label
 * and field, endpoint label and spinner, and the feature-flag list. Callers create it with one of
 * the inflate overloads, which inflate R.layout.fragment_debug_settings and delegate to bind, or
 * they call bind directly on a tree they already have. bind checks the seven children in
 * declaration order and stops at the first one that is absent, reporting its resource name in a
 * NullPointerException. Only when all seven are present does it cast the root to ConstraintLayout
 * and build the holder.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;

public final class FragmentDebugSettingsBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appVersion;

  @NonNull
  public final AppCompatTextView appVersionLabel;

  @NonNull
  public final EnhancedEditText canaryNameField;

  @NonNull
  public final AppCompatTextView canaryNameLabel;

  @NonNull
  public final Spinner endpoint;

  @NonNull
  public final AppCompatTextView endpointLabel;

  @NonNull
  public final RecyclerView featureFlagsRecyclerView;

  private FragmentDebugSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appVersion, @NonNull AppCompatTextView appVersionLabel,
      @NonNull EnhancedEditText canaryNameField, @NonNull AppCompatTextView canaryNameLabel,
      @NonNull Spinner endpoint, @NonNull AppCompatTextView endpointLabel,
      @NonNull RecyclerView featureFlagsRecyclerView) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.appVersionLabel = appVersionLabel;
    this.canaryNameField = canaryNameField;
    this.canaryNameLabel = canaryNameLabel;
    this.endpoint = endpoint;
    this.endpointLabel = endpointLabel;
    this.featureFlagsRecyclerView = featureFlagsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attachment, so the caller must add the returned root
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it generate layout params for the root, while attachToRoot false keeps
    // the inflated layout root, not the parent, as the returned view.
    View root = inflater.inflate(R.layout.fragment_debug_settings, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Each step stores the id before its lookup, so the break always leaves id naming the view
    // that failed; with appVersion and appVersionLabel present and canaryNameField absent, the
    // message names canaryNameField.
    missingId: {
      id = R.id.appVersion;
      AppCompatTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.appVersionLabel;
      AppCompatTextView appVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (appVersionLabel == null) {
        break missingId;
      }

      id = R.id.canaryNameField;
      EnhancedEditText canaryNameField = ViewBindings.findChildViewById(rootView, id);
      if (canaryNameField == null) {
        break missingId;
      }

      id = R.id.canaryNameLabel;
      AppCompatTextView canaryNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (canaryNameLabel == null) {
        break missingId;
      }

      id = R.id.endpoint;
      Spinner endpoint = ViewBindings.findChildViewById(rootView, id);
      if (endpoint == null) {
        break missingId;
      }

      id = R.id.endpointLabel;
      AppCompatTextView endpointLabel = ViewBindings.findChildViewById(rootView, id);
      if (endpointLabel == null) {
        break missingId;
      }

      id = R.id.featureFlagsRecyclerView;
      RecyclerView featureFlagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (featureFlagsRecyclerView == null) {
        break missingId;
      }

      return new FragmentDebugSettingsBinding((ConstraintLayout) rootView, appVersion,
          appVersionLabel, canaryNameField, canaryNameLabel, endpoint, endpointLabel,
          featureFlagsRecyclerView);
    }
    // This local String shares the label's name, which Java allows because labels and variables
    // are kept apart; getResourceName yields the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_compose_translate layout, whose LinearLayout root holds a FrameLayout, a
 * title text view and a circular progress indicator. Either inflate overload builds the tree and
 * hands it to bind. bind requires all three children and otherwise throws, naming the first one
 * missing.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class FragmentComposeTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout languageOptionsLayout;

  @NonNull
  public final AppCompatTextView languagePanelTitleView;

  @NonNull
  public final CircularProgressIndicator translationProgressView;

  private FragmentComposeTranslateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout languageOptionsLayout,
      @NonNull AppCompatTextView languagePanelTitleView,
      @NonNull CircularProgressIndicator translationProgressView) {
    this.rootView = rootView;
    this.languageOptionsLayout = languageOptionsLayout;
    this.languagePanelTitleView = languagePanelTitleView;
    this.translationProgressView = translationProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComposeTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here; attachToRoot is false, so adding the view is left to
    // the check below.
    View root = inflater.inflate(R.layout.fragment_compose_translate, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComposeTranslateBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Checks run in field order. Example: if only translationProgressView is absent, the first two
    // lookups pass, id ends as R.id.translationProgressView, and that name goes into the message.
    missingId: {
      id = R.id.languageOptionsLayout;
      FrameLayout languageOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageOptionsLayout == null) {
        break missingId;
      }

      id = R.id.languagePanelTitleView;
      AppCompatTextView languagePanelTitleView = ViewBindings.findChildViewById(rootView, id);
      if (languagePanelTitleView == null) {
        break missingId;
      }

      id = R.id.translationProgressView;
      CircularProgressIndicator translationProgressView = ViewBindings.findChildViewById(rootView, id);
      if (translationProgressView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException is thrown despite all three children being found.
      return new FragmentComposeTranslateBinding((LinearLayout) rootView, languageOptionsLayout,
          languagePanelTitleView, translationProgressView);
    }
    // getResourceName throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

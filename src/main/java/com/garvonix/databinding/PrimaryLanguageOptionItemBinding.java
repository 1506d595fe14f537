/*
 * Wraps the primary_language_option_item layout, whose root view is itself the title text view, so
 * getRoot and languagePanelTitle return the same object. Both inflate overloads build the view
 * tree and then go through bind, which can also wrap a view the caller already has.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class PrimaryLanguageOptionItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView languagePanelTitle;

  private PrimaryLanguageOptionItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView languagePanelTitle) {
    this.rootView = rootView;
    this.languagePanelTitle = languagePanelTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrimaryLanguageOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrimaryLanguageOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches separately below, so parent only supplies layout params here;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.primary_language_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrimaryLanguageOptionItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation isn't checked at runtime, so a null root is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than AppCompatTextView throws ClassCastException.
    AppCompatTextView languagePanelTitle = (AppCompatTextView) rootView;

    return new PrimaryLanguageOptionItemBinding((AppCompatTextView) rootView, languagePanelTitle);
  }
}

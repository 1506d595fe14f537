/*
 * Ties the fragment_link_phone_new layout to typed references for a content container, continue
 * and skip buttons, a text field and two text views. A caller either inflates through one of the
 * inflate overloads or hands an existing tree to bind. Both paths end in bind, which resolves all
 * six children by id before building the holder. If any child is missing, bind throws instead of
 * returning a partial binding. The holder's fields are final and are set once, in the private
 * constructor.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentLinkPhoneNewBinding implements ViewBinding {
  /**
   * Holds the layout root that getRoot returns; bind's cast means the layout's root element must
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final TextFieldLayout linkPhoneInput;

  @NonNull
  public final FullWidthButton skipButton;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private FragmentLinkPhoneNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull FullWidthButton continueButton,
      @NonNull TextFieldLayout linkPhoneInput, @NonNull FullWidthButton skipButton,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.continueButton = continueButton;
    this.linkPhoneInput = linkPhoneInput;
    this.skipButton = skipButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkPhoneNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields a root with no parent and no parent-derived LayoutParams,
    // which the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkPhoneNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_link_phone_new, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkPhoneNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which names it in the error.
    int id;
    // The six lookups run in the order content, continueButton, linkPhoneInput, skipButton,
    // subtitle, title; the first null stops the rest, so a missing subtitle means title is never
    // looked up.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FullWidthButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.linkPhoneInput;
      TextFieldLayout linkPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (linkPhoneInput == null) {
        break missingId;
      }

      id = R.id.skipButton;
      FullWidthButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once every lookup succeeded, so every field of the new holder is non-null.
      return new FragmentLinkPhoneNewBinding((ConstraintLayout) rootView, content, continueButton,
          linkPhoneInput, skipButton, subtitle, title);
    }
    // Turns the numeric id left by the failed step into its readable resource name, for example
    // one ending in :id/skipButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

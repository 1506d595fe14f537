/*
 * Gives typed, non-null handles to the four views of the link-phone layout: a header text, an
 * input field, a next button and a skip text. Both inflate overloads end in bind, which looks each
 * view up by id, fails on the first one absent, and alone calls the private constructor.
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

public final class FragmentLinkPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedTextView linkPhoneHeaderView;

  @NonNull
  public final EnhancedEditText linkPhoneInput;

  @NonNull
  public final EnhancedButton linkPhoneNextButton;

  @NonNull
  public final EnhancedTextView linkPhoneSkipButton;

  /**
   * Private, so every instance comes from bind after each argument was found to be non-null.
   */
  private FragmentLinkPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedTextView linkPhoneHeaderView, @NonNull EnhancedEditText linkPhoneInput,
      @NonNull EnhancedButton linkPhoneNextButton, @NonNull EnhancedTextView linkPhoneSkipButton) {
    this.rootView = rootView;
    this.linkPhoneHeaderView = linkPhoneHeaderView;
    this.linkPhoneInput = linkPhoneInput;
    this.linkPhoneNextButton = linkPhoneNextButton;
    this.linkPhoneSkipButton = linkPhoneSkipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout root rather than the parent,
    // which bind needs; attaching is then done by hand, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_link_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkPhoneBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.linkPhoneHeaderView;
      EnhancedTextView linkPhoneHeaderView = rootView.findViewById(id);
      if (linkPhoneHeaderView == null) {
        break missingId;
      }

      id = R.id.linkPhoneInput;
      EnhancedEditText linkPhoneInput = rootView.findViewById(id);
      if (linkPhoneInput == null) {
        break missingId;
      }

      id = R.id.linkPhoneNextButton;
      EnhancedButton linkPhoneNextButton = rootView.findViewById(id);
      if (linkPhoneNextButton == null) {
        break missingId;
      }

      id = R.id.linkPhoneSkipButton;
      EnhancedTextView linkPhoneSkipButton = rootView.findViewById(id);
      if (linkPhoneSkipButton == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all four lookups pass.
      return new FragmentLinkPhoneBinding((RelativeLayout) rootView, linkPhoneHeaderView,
          linkPhoneInput, linkPhoneNextButton, linkPhoneSkipButton);
    }
    // Reached only through a break, so id holds the first id not found: with the header present
    // but the input absent, id is R.id.linkPhoneInput and the message names that entry as
    // getResourceName returns it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the welcome-account layout, a relative layout holding a logo, an email field, an error
 * label, a next button, a subtitle, a sign-in container and an optional background image. inflate
 * and bind work as in the other bindings. bind finds each child by id, stops at the first missing
 * required one and throws with its resource name. The background image is the one exception: it is
 * looked up without a check, so the binding still forms when the layout lacks it.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.BackAwareAutoCompleteTextView;

public final class FragmentWelcomeAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null when the inflated layout has no background_img view, so callers must check it before use.
   */
  @Nullable
  public final SimpleDraweeView backgroundImg;

  @NonNull
  public final ImageView remindLogo;

  @NonNull
  public final RelativeLayout remindLogoTextContainer;

  @NonNull
  public final BackAwareAutoCompleteTextView welcomeAccountEmailInput;

  @NonNull
  public final EnhancedButton welcomeAccountErrorText;

  @NonNull
  public final LinearLayout welcomeAccountGoogleSignInContainer;

  @NonNull
  public final EnhancedButton welcomeAccountNextButton;

  @NonNull
  public final EnhancedTextView welcomeAccountSubtitle;

  private FragmentWelcomeAccountBinding(@NonNull RelativeLayout rootView,
      @Nullable SimpleDraweeView backgroundImg, @NonNull ImageView remindLogo,
      @NonNull RelativeLayout remindLogoTextContainer,
      @NonNull BackAwareAutoCompleteTextView welcomeAccountEmailInput,
      @NonNull EnhancedButton welcomeAccountErrorText,
      @NonNull LinearLayout welcomeAccountGoogleSignInContainer,
      @NonNull EnhancedButton welcomeAccountNextButton,
      @NonNull EnhancedTextView welcomeAccountSubtitle) {
    this.rootView = rootView;
    this.backgroundImg = backgroundImg;
    this.remindLogo = remindLogo;
    this.remindLogoTextContainer = remindLogoTextContainer;
    this.welcomeAccountEmailInput = welcomeAccountEmailInput;
    this.welcomeAccountErrorText = welcomeAccountErrorText;
    this.welcomeAccountGoogleSignInContainer = welcomeAccountGoogleSignInContainer;
    this.welcomeAccountNextButton = welcomeAccountNextButton;
    this.welcomeAccountSubtitle = welcomeAccountSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. The explicit addView
    // below then attaches the root only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_welcome_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeAccountBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found when the block is left.
    int id;
    missingId: {
      // Looked up before the labelled checks and never tested, so a missing background image
      // yields a null field rather than an exception.
      SimpleDraweeView backgroundImg = rootView.findViewById(R.id.background_img);
      // From here on each required view is checked in declaration order. For example, a layout
      // that lacks only the next button passes the first five checks and is reported as
      // welcome_account_next_button.
      id = R.id.remind_logo;
      ImageView remindLogo = rootView.findViewById(id);
      if (remindLogo == null) {
        break missingId;
      }

      id = R.id.remind_logo_text_container;
      RelativeLayout remindLogoTextContainer = rootView.findViewById(id);
      if (remindLogoTextContainer == null) {
        break missingId;
      }

      id = R.id.welcome_account_email_input;
      BackAwareAutoCompleteTextView welcomeAccountEmailInput = rootView.findViewById(id);
      if (welcomeAccountEmailInput == null) {
        break missingId;
      }

      id = R.id.welcome_account_error_text;
      EnhancedButton welcomeAccountErrorText = rootView.findViewById(id);
      if (welcomeAccountErrorText == null) {
        break missingId;
      }

      id = R.id.welcome_account_google_sign_in_container;
      LinearLayout welcomeAccountGoogleSignInContainer = rootView.findViewById(id);
      if (welcomeAccountGoogleSignInContainer == null) {
        break missingId;
      }

      id = R.id.welcome_account_next_button;
      EnhancedButton welcomeAccountNextButton = rootView.findViewById(id);
      if (welcomeAccountNextButton == null) {
        break missingId;
      }

      id = R.id.welcome_account_subtitle;
      EnhancedTextView welcomeAccountSubtitle = rootView.findViewById(id);
      if (welcomeAccountSubtitle == null) {
        break missingId;
      }

      // All seven required views were found; the root must be a RelativeLayout or this cast throws
      // ClassCastException.
      return new FragmentWelcomeAccountBinding((RelativeLayout) rootView, backgroundImg, remindLogo,
          remindLogoTextContainer, welcomeAccountEmailInput, welcomeAccountErrorText,
          welcomeAccountGoogleSignInContainer, welcomeAccountNextButton, welcomeAccountSubtitle);
    }
    // Reached only by a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_banner layout to typed fields for its text, close icon, action button,
 * positive and negative buttons, and the ViewAnimator that holds the buttons. inflate turns the
 * layout into a view tree and passes the root to bind. bind looks up all six views by id, stops at
 * the first one missing and throws, and otherwise builds the binding around the root cast to
 * RelativeLayout.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EnhancedButton bannerActionButton;

  @NonNull
  public final ImageView bannerActionClose;

  @NonNull
  public final EnhancedButton bannerButtonNegative;

  @NonNull
  public final EnhancedButton bannerButtonPositive;

  /**
   * A ViewAnimator shows one child at a time; the binding only exposes it and does not choose
   * which child is shown.
   */
  @NonNull
  public final ViewAnimator bannerButtonsContainer;

  @NonNull
  public final AppCompatTextView bannerText;

  /**
   * Private; bind is the only caller, so every field is one of the views found under the same
   * root.
   */
  private FragmentBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull EnhancedButton bannerActionButton, @NonNull ImageView bannerActionClose,
      @NonNull EnhancedButton bannerButtonNegative, @NonNull EnhancedButton bannerButtonPositive,
      @NonNull ViewAnimator bannerButtonsContainer, @NonNull AppCompatTextView bannerText) {
    this.rootView = rootView;
    this.bannerActionButton = bannerActionButton;
    this.bannerActionClose = bannerActionClose;
    this.bannerButtonNegative = bannerButtonNegative;
    this.bannerButtonPositive = bannerButtonPositive;
    this.bannerButtonsContainer = bannerButtonsContainer;
    this.bannerText = bannerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is always the banner root itself; when
    // attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.fragment_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups run in declaration order: with banner_action_close and banner_text both missing, id
    // still holds banner_action_close when the block breaks, so that is the one reported.
    missingId: {
      id = R.id.banner_action_button;
      EnhancedButton bannerActionButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerActionButton == null) {
        break missingId;
      }

      id = R.id.banner_action_close;
      ImageView bannerActionClose = ViewBindings.findChildViewById(rootView, id);
      if (bannerActionClose == null) {
        break missingId;
      }

      id = R.id.banner_button_negative;
      EnhancedButton bannerButtonNegative = ViewBindings.findChildViewById(rootView, id);
      if (bannerButtonNegative == null) {
        break missingId;
      }

      id = R.id.banner_button_positive;
      EnhancedButton bannerButtonPositive = ViewBindings.findChildViewById(rootView, id);
      if (bannerButtonPositive == null) {
        break missingId;
      }

      id = R.id.banner_buttons_container;
      ViewAnimator bannerButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerButtonsContainer == null) {
        break missingId;
      }

      id = R.id.banner_text;
      AppCompatTextView bannerText = ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      // Reached only when all six views exist; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new FragmentBannerBinding((RelativeLayout) rootView, bannerActionButton,
          bannerActionClose, bannerButtonNegative, bannerButtonPositive, bannerButtonsContainer,
          bannerText);
    }
    // getResourceName returns the package:type/entry form, so a missing banner_text is reported as
    // "com.garvonix:id/banner_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_verification_code_magic_links layout to typed fields for its title, two
 * descriptions, error text, input field, progress bar, options link and divider. inflate builds
 * the tree and hands it to bind, which looks up all eight children by id in a fixed order. If
 * every child is found it returns a binding; otherwise it throws an exception that names the first
 * missing id. Because the fields are final and set only in the private constructor, a binding
 * never mixes views from different trees.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.CtaTextView;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class DialogVerificationCodeMagicLinksBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView enterVerifyDescription;

  @NonNull
  public final AppCompatTextView enterVerifyErrorText;

  /**
   * TextFieldLayout and CtaTextView are project view classes; a layout node with a matching id but
   * a different class would fail when findChildViewById's result is assigned to these types.
   */
  @NonNull
  public final TextFieldLayout enterVerifyInput;

  @NonNull
  public final CircularProgressIndicator enterVerifyProgressBar;

  @NonNull
  public final CtaTextView enterVerifySeeOtherOptionsLink;

  @NonNull
  public final AppCompatTextView enterVerifyTitle;

  @NonNull
  public final AppCompatTextView magicLinksDescription;

  /**
   * Private, so bind is the only way to obtain an instance and all arguments have already been
   * checked for null.
   */
  private DialogVerificationCodeMagicLinksBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull AppCompatTextView enterVerifyDescription,
      @NonNull AppCompatTextView enterVerifyErrorText,
      @NonNull TextFieldLayout enterVerifyInput,
      @NonNull CircularProgressIndicator enterVerifyProgressBar,
      @NonNull CtaTextView enterVerifySeeOtherOptionsLink,
      @NonNull AppCompatTextView enterVerifyTitle,
      @NonNull AppCompatTextView magicLinksDescription) {
    this.rootView = rootView;
    this.divider = divider;
    this.enterVerifyDescription = enterVerifyDescription;
    this.enterVerifyErrorText = enterVerifyErrorText;
    this.enterVerifyInput = enterVerifyInput;
    this.enterVerifyProgressBar = enterVerifyProgressBar;
    this.enterVerifySeeOtherOptionsLink = enterVerifySeeOtherOptionsLink;
    this.enterVerifyTitle = enterVerifyTitle;
    this.magicLinksDescription = magicLinksDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerificationCodeMagicLinksBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root has no layout params from a container
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerificationCodeMagicLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only whether addView runs afterwards; inflation itself never
    // attaches. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_verification_code_magic_links, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerificationCodeMagicLinksBinding bind(@NonNull View rootView) {
    int id;
    // The id variable outlives this block: on any break it holds the id of the view whose lookup
    // returned null, which the message below uses.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.enterVerifyDescription;
      AppCompatTextView enterVerifyDescription = ViewBindings.findChildViewById(rootView, id);
      if (enterVerifyDescription == null) {
        break missingId;
      }

      id = R.id.enterVerifyErrorText;
      AppCompatTextView enterVerifyErrorText = ViewBindings.findChildViewById(rootView, id);
      if (enterVerifyErrorText == null) {
        break missingId;
      }

      id = R.id.enterVerifyInput;
      TextFieldLayout enterVerifyInput = ViewBindings.findChildViewById(rootView, id);
      if (enterVerifyInput == null) {
        break missingId;
      }

      id = R.id.enterVerifyProgressBar;
      CircularProgressIndicator enterVerifyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (enterVerifyProgressBar == null) {
        break missingId;
      }

      id = R.id.enterVerifySeeOtherOptionsLink;
      CtaTextView enterVerifySeeOtherOptionsLink = ViewBindings.findChildViewById(rootView, id);
      if (enterVerifySeeOtherOptionsLink == null) {
        break missingId;
      }

      id = R.id.enterVerifyTitle;
      AppCompatTextView enterVerifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterVerifyTitle == null) {
        break missingId;
      }

      id = R.id.magicLinksDescription;
      AppCompatTextView magicLinksDescription = ViewBindings.findChildViewById(rootView, id);
      if (magicLinksDescription == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout.
      return new DialogVerificationCodeMagicLinksBinding((ConstraintLayout) rootView, divider,
          enterVerifyDescription, enterVerifyErrorText, enterVerifyInput, enterVerifyProgressBar,
          enterVerifySeeOtherOptionsLink, enterVerifyTitle, magicLinksDescription);
    }
    // For example, if enterVerifyInput is absent, the break happens after id was set to
    // R.id.enterVerifyInput, so the exception message reports that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

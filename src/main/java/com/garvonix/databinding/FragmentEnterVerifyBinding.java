/*
 * Gives typed access to the thirteen child views of the fragment_enter_verify layout under a
 * ConstraintLayout root. These include four text inputs, a ConstraintLayout Group, a progress bar
 * and a link view. As in the other bindings, inflate creates the tree from the resource and then
 * calls bind, and bind can also wrap a tree inflated elsewhere. bind checks each child by ID in
 * alphabetical order of the ID names and builds the binding only when all thirteen exist.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.mobilecomponents.CtaTextView;

/**
 * All fields are final and public, so callers read the views directly; the binding holds no state
 * besides these references.
 */
public final class FragmentEnterVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton enterVerifyCloseButton;

  @NonNull
  public final EnhancedTextView enterVerifyDescription;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View enterVerifyDraggablePill;

  @NonNull
  public final EnhancedTextView enterVerifyErrorText;

  @NonNull
  public final ImageView enterVerifyIcon;

  @NonNull
  public final EnhancedEditText enterVerifyInputFour;

  /**
   * A ConstraintLayout Group is itself a View in the hierarchy, so it is found and stored like the
   * others. Changing its visibility changes the visibility of the views it references.
   */
  @NonNull
  public final Group enterVerifyInputGroup;

  @NonNull
  public final EnhancedEditText enterVerifyInputOne;

  @NonNull
  public final EnhancedEditText enterVerifyInputThree;

  @NonNull
  public final EnhancedEditText enterVerifyInputTwo;

  /**
   * ContentLoadingProgressBar's show and hide can wait before changing visibility, unlike a plain
   * ProgressBar.
   */
  @NonNull
  public final ContentLoadingProgressBar enterVerifyProgressBar;

  @NonNull
  public final CtaTextView enterVerifySeeOtherOptionsLink;

  @NonNull
  public final EnhancedTextView enterVerifyTitle;

  /**
   * Parameters follow the same alphabetical order as the fields and the lookups in bind. The
   * inputs therefore arrive as Four, Group, One, Three, Two rather than in numeric order, so match
   * positional arguments by name when editing.
   */
  private FragmentEnterVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton enterVerifyCloseButton,
      @NonNull EnhancedTextView enterVerifyDescription, @NonNull View enterVerifyDraggablePill,
      @NonNull EnhancedTextView enterVerifyErrorText, @NonNull ImageView enterVerifyIcon,
      @NonNull EnhancedEditText enterVerifyInputFour, @NonNull Group enterVerifyInputGroup,
      @NonNull EnhancedEditText enterVerifyInputOne, @NonNull EnhancedEditText enterVerifyInputThree,
      @NonNull EnhancedEditText enterVerifyInputTwo,
      @NonNull ContentLoadingProgressBar enterVerifyProgressBar,
      @NonNull CtaTextView enterVerifySeeOtherOptionsLink,
      @NonNull EnhancedTextView enterVerifyTitle) {
    this.rootView = rootView;
    this.enterVerifyCloseButton = enterVerifyCloseButton;
    this.enterVerifyDescription = enterVerifyDescription;
    this.enterVerifyDraggablePill = enterVerifyDraggablePill;
    this.enterVerifyErrorText = enterVerifyErrorText;
    this.enterVerifyIcon = enterVerifyIcon;
    this.enterVerifyInputFour = enterVerifyInputFour;
    this.enterVerifyInputGroup = enterVerifyInputGroup;
    this.enterVerifyInputOne = enterVerifyInputOne;
    this.enterVerifyInputThree = enterVerifyInputThree;
    this.enterVerifyInputTwo = enterVerifyInputTwo;
    this.enterVerifyProgressBar = enterVerifyProgressBar;
    this.enterVerifySeeOtherOptionsLink = enterVerifySeeOtherOptionsLink;
    this.enterVerifyTitle = enterVerifyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that the return value is this layout's ConstraintLayout
    // root. Passing parent still lets the root's layout attributes become parameters that suit
    // that parent.
    View root = inflater.inflate(R.layout.fragment_enter_verify, parent, false);
    // A true attachToParent with a null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterVerifyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Because the checks run in alphabetical order, which view gets reported depends on position.
    // For example, if enterVerifyInputTwo and enterVerifyInputFour are both missing, the InputFour
    // check comes first, so the message names InputFour.
    missingId: {
      id = R.id.enterVerifyCloseButton;
      AppCompatImageButton enterVerifyCloseButton = rootView.findViewById(id);
      if (enterVerifyCloseButton == null) {
        break missingId;
      }

      id = R.id.enterVerifyDescription;
      EnhancedTextView enterVerifyDescription = rootView.findViewById(id);
      if (enterVerifyDescription == null) {
        break missingId;
      }

      id = R.id.enterVerifyDraggablePill;
      View enterVerifyDraggablePill = rootView.findViewById(id);
      if (enterVerifyDraggablePill == null) {
        break missingId;
      }

      id = R.id.enterVerifyErrorText;
      EnhancedTextView enterVerifyErrorText = rootView.findViewById(id);
      if (enterVerifyErrorText == null) {
        break missingId;
      }

      id = R.id.enterVerifyIcon;
      ImageView enterVerifyIcon = rootView.findViewById(id);
      if (enterVerifyIcon == null) {
        break missingId;
      }

      id = R.id.enterVerifyInputFour;
      EnhancedEditText enterVerifyInputFour = rootView.findViewById(id);
      if (enterVerifyInputFour == null) {
        break missingId;
      }

      id = R.id.enterVerifyInputGroup;
      Group enterVerifyInputGroup = rootView.findViewById(id);
      if (enterVerifyInputGroup == null) {
        break missingId;
      }

      id = R.id.enterVerifyInputOne;
      EnhancedEditText enterVerifyInputOne = rootView.findViewById(id);
      if (enterVerifyInputOne == null) {
        break missingId;
      }

      id = R.id.enterVerifyInputThree;
      EnhancedEditText enterVerifyInputThree = rootView.findViewById(id);
      if (enterVerifyInputThree == null) {
        break missingId;
      }

      id = R.id.enterVerifyInputTwo;
      EnhancedEditText enterVerifyInputTwo = rootView.findViewById(id);
      if (enterVerifyInputTwo == null) {
        break missingId;
      }

      id = R.id.enterVerifyProgressBar;
      ContentLoadingProgressBar enterVerifyProgressBar = rootView.findViewById(id);
      if (enterVerifyProgressBar == null) {
        break missingId;
      }

      id = R.id.enterVerifySeeOtherOptionsLink;
      CtaTextView enterVerifySeeOtherOptionsLink = rootView.findViewById(id);
      if (enterVerifySeeOtherOptionsLink == null) {
        break missingId;
      }

      id = R.id.enterVerifyTitle;
      EnhancedTextView enterVerifyTitle = rootView.findViewById(id);
      if (enterVerifyTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The cast requires the layout's root to be
      // a ConstraintLayout.
      return new FragmentEnterVerifyBinding((ConstraintLayout) rootView, enterVerifyCloseButton,
          enterVerifyDescription, enterVerifyDraggablePill, enterVerifyErrorText, enterVerifyIcon,
          enterVerifyInputFour, enterVerifyInputGroup, enterVerifyInputOne, enterVerifyInputThree,
          enterVerifyInputTwo, enterVerifyProgressBar, enterVerifySeeOtherOptionsLink,
          enterVerifyTitle);
    }
    // id still holds the ID of the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the nine child views of the fragment_enter_name_with_signature layout,
 * whose root is a RelativeLayout. Callers get an instance either through inflate, which builds the
 * view tree from the layout resource and then hands it to bind, or by calling bind directly on a
 * tree that already exists. bind looks up each child by ID. Only when every lookup succeeds does
 * it pass the views to the private constructor, so a returned binding never holds a missing view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

/**
 * Instances never change after creation: every field is final and is set once by the private
 * constructor, and only bind calls that constructor, after checking each view for null.
 */
public final class FragmentEnterNameWithSignatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout enterNameWithSignatureEditSignatureContainer;

  @NonNull
  public final EnhancedEditText enterNameWithSignatureInput;

  @NonNull
  public final EnhancedEditText enterNameWithSignatureNameInput;

  @NonNull
  public final EnhancedButton enterNameWithSignatureNextButton;

  @NonNull
  public final EnhancedButton enterNameWithSignaturePrefix;

  @NonNull
  public final EnhancedTextView enterNameWithSignaturePreviewChangeButton;

  @NonNull
  public final LinearLayout enterNameWithSignaturePreviewContainer;

  @NonNull
  public final EnhancedTextView enterNameWithSignaturePreviewContainerText;

  @NonNull
  public final RmdProgressBar enterNameWithSignatureProgressBar;

  /**
   * Parameter order matches both the field order and the call in bind, so adding a view means
   * updating all three places together.
   */
  private FragmentEnterNameWithSignatureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout enterNameWithSignatureEditSignatureContainer,
      @NonNull EnhancedEditText enterNameWithSignatureInput,
      @NonNull EnhancedEditText enterNameWithSignatureNameInput,
      @NonNull EnhancedButton enterNameWithSignatureNextButton,
      @NonNull EnhancedButton enterNameWithSignaturePrefix,
      @NonNull EnhancedTextView enterNameWithSignaturePreviewChangeButton,
      @NonNull LinearLayout enterNameWithSignaturePreviewContainer,
      @NonNull EnhancedTextView enterNameWithSignaturePreviewContainerText,
      @NonNull RmdProgressBar enterNameWithSignatureProgressBar) {
    this.rootView = rootView;
    this.enterNameWithSignatureEditSignatureContainer = enterNameWithSignatureEditSignatureContainer;
    this.enterNameWithSignatureInput = enterNameWithSignatureInput;
    this.enterNameWithSignatureNameInput = enterNameWithSignatureNameInput;
    this.enterNameWithSignatureNextButton = enterNameWithSignatureNextButton;
    this.enterNameWithSignaturePrefix = enterNameWithSignaturePrefix;
    this.enterNameWithSignaturePreviewChangeButton = enterNameWithSignaturePreviewChangeButton;
    this.enterNameWithSignaturePreviewContainer = enterNameWithSignaturePreviewContainer;
    this.enterNameWithSignaturePreviewContainerText = enterNameWithSignaturePreviewContainerText;
    this.enterNameWithSignatureProgressBar = enterNameWithSignatureProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterNameWithSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterNameWithSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left off here and done below with addView, so the inflater returns this
    // layout's own root rather than the parent. Passing parent still lets the root's XML layout
    // attributes become parameters that suit it.
    View root = inflater.inflate(R.layout.fragment_enter_name_with_signature, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterNameWithSignatureBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, while id keeps the
    // ID of the lookup that failed. Example: if only enterNameWithSignatureInput is absent, the
    // first check passes. id is then set to R.id.enterNameWithSignatureInput, the second check
    // breaks out, and that ID's name goes into the exception.
    missingId: {
      id = R.id.enterNameWithSignatureEditSignatureContainer;
      LinearLayout enterNameWithSignatureEditSignatureContainer = rootView.findViewById(id);
      if (enterNameWithSignatureEditSignatureContainer == null) {
        break missingId;
      }

      id = R.id.enterNameWithSignatureInput;
      EnhancedEditText enterNameWithSignatureInput = rootView.findViewById(id);
      if (enterNameWithSignatureInput == null) {
        break missingId;
      }

      id = R.id.enterNameWithSignatureNameInput;
      EnhancedEditText enterNameWithSignatureNameInput = rootView.findViewById(id);
      if (enterNameWithSignatureNameInput == null) {
        break missingId;
      }

      id = R.id.enterNameWithSignatureNextButton;
      EnhancedButton enterNameWithSignatureNextButton = rootView.findViewById(id);
      if (enterNameWithSignatureNextButton == null) {
        break missingId;
      }

      id = R.id.enterNameWithSignaturePrefix;
      EnhancedButton enterNameWithSignaturePrefix = rootView.findViewById(id);
      if (enterNameWithSignaturePrefix == null) {
        break missingId;
      }

      id = R.id.enterNameWithSignaturePreviewChangeButton;
      EnhancedTextView enterNameWithSignaturePreviewChangeButton = rootView.findViewById(id);
      if (enterNameWithSignaturePreviewChangeButton == null) {
        break missingId;
      }

      id = R.id.enterNameWithSignaturePreviewContainer;
      LinearLayout enterNameWithSignaturePreviewContainer = rootView.findViewById(id);
      if (enterNameWithSignaturePreviewContainer == null) {
        break missingId;
      }

      id = R.id.enterNameWithSignaturePreviewContainerText;
      EnhancedTextView enterNameWithSignaturePreviewContainerText = rootView.findViewById(id);
      if (enterNameWithSignaturePreviewContainerText == null) {
        break missingId;
      }

      id = R.id.enterNameWithSignatureProgressBar;
      RmdProgressBar enterNameWithSignatureProgressBar = rootView.findViewById(id);
      if (enterNameWithSignatureProgressBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even when every child was found.
      return new FragmentEnterNameWithSignatureBinding((RelativeLayout) rootView,
          enterNameWithSignatureEditSignatureContainer, enterNameWithSignatureInput,
          enterNameWithSignatureNameInput, enterNameWithSignatureNextButton,
          enterNameWithSignaturePrefix, enterNameWithSignaturePreviewChangeButton,
          enterNameWithSignaturePreviewContainer, enterNameWithSignaturePreviewContainerText,
          enterNameWithSignatureProgressBar);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its package-qualified
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

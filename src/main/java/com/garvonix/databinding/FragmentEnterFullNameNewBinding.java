/*
 * Binds the enter-full-name layout, giving typed access to its scroll container, continue button,
 * name input field and sub-text view. Both inflate overloads inflate the layout and end in bind.
 * bind looks up the four children by id under the root in declaration order. A binding is
 * constructed only when all four exist; otherwise bind throws NullPointerException with the
 * resource name of the first one that is missing. The fields are final, so each binding always
 * refers to the same views.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class FragmentEnterFullNameNewBinding implements ViewBinding {
  /**
   * Private root of the layout; getRoot exposes it to satisfy the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final TextFieldLayout enterFullNameInput;

  @NonNull
  public final AppCompatTextView enterFullNameSubText;

  private FragmentEnterFullNameNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView content, @NonNull FullWidthButton continueButton,
      @NonNull TextFieldLayout enterFullNameInput,
      @NonNull AppCompatTextView enterFullNameSubText) {
    this.rootView = rootView;
    this.content = content;
    this.continueButton = continueButton;
    this.enterFullNameInput = enterFullNameInput;
    this.enterFullNameSubText = enterFullNameSubText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterFullNameNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for inflating without a container: null parent, and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterFullNameNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent lets the inflater create layout params suited to it, while attaching is
    // left to the addView below; a null parent combined with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_enter_full_name_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterFullNameNewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FullWidthButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.enterFullNameInput;
      TextFieldLayout enterFullNameInput = ViewBindings.findChildViewById(rootView, id);
      if (enterFullNameInput == null) {
        break missingId;
      }

      // enterFullNameSubText is the last lookup, so the exception names it only when the three
      // earlier children were all found.
      id = R.id.enterFullNameSubText;
      AppCompatTextView enterFullNameSubText = ViewBindings.findChildViewById(rootView, id);
      if (enterFullNameSubText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a layout whose top view has another type throws
      // ClassCastException, even when all four children exist.
      return new FragmentEnterFullNameNewBinding((ConstraintLayout) rootView, content, continueButton,
          enterFullNameInput, enterFullNameSubText);
    }
    // The message gives the resource name of the first missing child, for example
    // "com.garvonix:id/enterFullNameInput".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

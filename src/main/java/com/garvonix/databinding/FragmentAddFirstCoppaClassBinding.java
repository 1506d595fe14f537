/*
 * Binds the fragment_add_first_coppa_class layout, giving the fragment typed fields under a
 * RelativeLayout root. The fields are a SwitchCompat with its label, a SimpleDraweeView, an
 * EnhancedEditText, an EnhancedButton and an RmdProgressBar. Callers get an instance through
 * inflate or bind. bind checks all six IDs before the private constructor runs, so every field of
 * a returned instance refers to a view that was found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.views.RmdProgressBar;

public final class FragmentAddFirstCoppaClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns this lookup to a SwitchCompat, so the view carrying this ID must be a
   * SwitchCompat or a subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat addFirstClassCoppaClassAgeCheckbox;

  @NonNull
  public final EnhancedTextView addFirstClassCoppaClassAgeCheckboxLabel;

  @NonNull
  public final SimpleDraweeView addFirstClassCoppaClassAvatar;

  @NonNull
  public final EnhancedEditText addFirstClassCoppaClassInput;

  @NonNull
  public final EnhancedButton addFirstCoppaClassNextButton;

  @NonNull
  public final RmdProgressBar addFirstCoppaClassProgressBar;

  private FragmentAddFirstCoppaClassBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat addFirstClassCoppaClassAgeCheckbox,
      @NonNull EnhancedTextView addFirstClassCoppaClassAgeCheckboxLabel,
      @NonNull SimpleDraweeView addFirstClassCoppaClassAvatar,
      @NonNull EnhancedEditText addFirstClassCoppaClassInput,
      @NonNull EnhancedButton addFirstCoppaClassNextButton,
      @NonNull RmdProgressBar addFirstCoppaClassProgressBar) {
    this.rootView = rootView;
    this.addFirstClassCoppaClassAgeCheckbox = addFirstClassCoppaClassAgeCheckbox;
    this.addFirstClassCoppaClassAgeCheckboxLabel = addFirstClassCoppaClassAgeCheckboxLabel;
    this.addFirstClassCoppaClassAvatar = addFirstClassCoppaClassAvatar;
    this.addFirstClassCoppaClassInput = addFirstClassCoppaClassInput;
    this.addFirstCoppaClassNextButton = addFirstCoppaClassNextButton;
    this.addFirstCoppaClassProgressBar = addFirstCoppaClassProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddFirstCoppaClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddFirstCoppaClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the root is added to it only when
    // attachToParent is true. Passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_add_first_coppa_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddFirstCoppaClassBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in a fixed order. For example, if addFirstClassCoppaClassInput is
    // missing, the avatar lookup before it has already succeeded, the button and progress bar
    // lookups are skipped, and the exception names the input's ID.
    missingId: {
      id = R.id.addFirstClassCoppaClassAgeCheckbox;
      SwitchCompat addFirstClassCoppaClassAgeCheckbox = rootView.findViewById(id);
      if (addFirstClassCoppaClassAgeCheckbox == null) {
        break missingId;
      }

      id = R.id.addFirstClassCoppaClassAgeCheckboxLabel;
      EnhancedTextView addFirstClassCoppaClassAgeCheckboxLabel = rootView.findViewById(id);
      if (addFirstClassCoppaClassAgeCheckboxLabel == null) {
        break missingId;
      }

      id = R.id.addFirstClassCoppaClassAvatar;
      SimpleDraweeView addFirstClassCoppaClassAvatar = rootView.findViewById(id);
      if (addFirstClassCoppaClassAvatar == null) {
        break missingId;
      }

      id = R.id.addFirstClassCoppaClassInput;
      EnhancedEditText addFirstClassCoppaClassInput = rootView.findViewById(id);
      if (addFirstClassCoppaClassInput == null) {
        break missingId;
      }

      id = R.id.addFirstCoppaClassNextButton;
      EnhancedButton addFirstCoppaClassNextButton = rootView.findViewById(id);
      if (addFirstCoppaClassNextButton == null) {
        break missingId;
      }

      id = R.id.addFirstCoppaClassProgressBar;
      RmdProgressBar addFirstCoppaClassProgressBar = rootView.findViewById(id);
      if (addFirstCoppaClassProgressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all six children have been found.
      return new FragmentAddFirstCoppaClassBinding((RelativeLayout) rootView,
          addFirstClassCoppaClassAgeCheckbox, addFirstClassCoppaClassAgeCheckboxLabel,
          addFirstClassCoppaClassAvatar, addFirstClassCoppaClassInput, addFirstCoppaClassNextButton,
          addFirstCoppaClassProgressBar);
    }
    // getResourceName turns the failing numeric ID into its resource name, so the exception says
    // which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

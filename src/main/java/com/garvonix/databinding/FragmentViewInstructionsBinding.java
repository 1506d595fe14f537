/*
 * Gives typed access to the eight views of the instructions layout, whose root is a
 * NestedScrollView. Both inflate overloads end in bind, which finds each view by ID in a fixed
 * order and throws at the first one missing. A constructed instance therefore always has every
 * field set. The fields are public and final, so callers read the views directly, and getRoot
 * returns the scroll view for attaching to a screen.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class FragmentViewInstructionsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView inviteClassCode;

  @NonNull
  public final AppCompatTextView inviteClassCodeHeader;

  @NonNull
  public final AppCompatImageView inviteClassCodeHelp;

  @NonNull
  public final AppCompatTextView invitePhoneNumber;

  @NonNull
  public final AppCompatTextView invitePhoneNumberHeader;

  @NonNull
  public final AppCompatImageView invitePhoneNumberHelp;

  @NonNull
  public final AppCompatTextView smsInstructionsHeader;

  @NonNull
  public final ImageView topCropImage;

  /**
   * Reached only from bind, after every argument has been checked non-null.
   */
  private FragmentViewInstructionsBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView inviteClassCode, @NonNull AppCompatTextView inviteClassCodeHeader,
      @NonNull AppCompatImageView inviteClassCodeHelp, @NonNull AppCompatTextView invitePhoneNumber,
      @NonNull AppCompatTextView invitePhoneNumberHeader,
      @NonNull AppCompatImageView invitePhoneNumberHelp,
      @NonNull AppCompatTextView smsInstructionsHeader, @NonNull ImageView topCropImage) {
    this.rootView = rootView;
    this.inviteClassCode = inviteClassCode;
    this.inviteClassCodeHeader = inviteClassCodeHeader;
    this.inviteClassCodeHelp = inviteClassCodeHelp;
    this.invitePhoneNumber = invitePhoneNumber;
    this.invitePhoneNumberHeader = invitePhoneNumberHeader;
    this.invitePhoneNumberHelp = invitePhoneNumberHelp;
    this.smsInstructionsHeader = smsInstructionsHeader;
    this.topCropImage = topCropImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root; the parent, when
    // given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_view_instructions, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewInstructionsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on failure it identifies exactly which view was not found.
    int id;
    // Each failed lookup jumps past the return to the throw. For instance, if inviteClassCodeHelp
    // is absent, the first two lookups succeed, the third breaks with id set to
    // R.id.inviteClassCodeHelp, and the last five views are never searched.
    missingId: {
      id = R.id.inviteClassCode;
      AppCompatTextView inviteClassCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteClassCode == null) {
        break missingId;
      }

      id = R.id.inviteClassCodeHeader;
      AppCompatTextView inviteClassCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (inviteClassCodeHeader == null) {
        break missingId;
      }

      id = R.id.inviteClassCodeHelp;
      AppCompatImageView inviteClassCodeHelp = ViewBindings.findChildViewById(rootView, id);
      if (inviteClassCodeHelp == null) {
        break missingId;
      }

      id = R.id.invitePhoneNumber;
      AppCompatTextView invitePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (invitePhoneNumber == null) {
        break missingId;
      }

      id = R.id.invitePhoneNumberHeader;
      AppCompatTextView invitePhoneNumberHeader = ViewBindings.findChildViewById(rootView, id);
      if (invitePhoneNumberHeader == null) {
        break missingId;
      }

      id = R.id.invitePhoneNumberHelp;
      AppCompatImageView invitePhoneNumberHelp = ViewBindings.findChildViewById(rootView, id);
      if (invitePhoneNumberHelp == null) {
        break missingId;
      }

      // The IDs for this view and the next are spelled in snake_case while their fields are
      // camelCase, so the field name does not match the ID here.
      id = R.id.sms_instructions_header;
      AppCompatTextView smsInstructionsHeader = ViewBindings.findChildViewById(rootView, id);
      if (smsInstructionsHeader == null) {
        break missingId;
      }

      id = R.id.top_crop_image;
      ImageView topCropImage = ViewBindings.findChildViewById(rootView, id);
      if (topCropImage == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a NestedScrollView.
      return new FragmentViewInstructionsBinding((NestedScrollView) rootView, inviteClassCode,
          inviteClassCodeHeader, inviteClassCodeHelp, invitePhoneNumber, invitePhoneNumberHeader,
          invitePhoneNumberHelp, smsInstructionsHeader, topCropImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

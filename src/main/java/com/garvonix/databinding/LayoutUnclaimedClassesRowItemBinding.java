/*
 * Holds the seven child views of an unclaimed-classes row: four images and three text views under
 * a ConstraintLayout root. The inflate overloads create the tree and call bind, which resolves
 * each child by id one after another. bind builds the instance only when all seven are present;
 * otherwise it stops at the first gap and throws. The constructor is private and only bind calls
 * it, so every instance has all fields non-null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class LayoutUnclaimedClassesRowItemBinding implements ViewBinding {
  /**
   * The root object bind received, cast to ConstraintLayout. getRoot returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView unclaimedClassesRowAvatar;

  @NonNull
  public final AppCompatTextView unclaimedClassesRowClassCode;

  @NonNull
  public final ImageView unclaimedClassesRowNotRosterIcon;

  @NonNull
  public final ImageView unclaimedClassesRowOptions;

  @NonNull
  public final AppCompatTextView unclaimedClassesRowParticipantCount;

  @NonNull
  public final ImageView unclaimedClassesRowRosterIcon;

  @NonNull
  public final AppCompatTextView unclaimedClassesRowTitle;

  private LayoutUnclaimedClassesRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView unclaimedClassesRowAvatar,
      @NonNull AppCompatTextView unclaimedClassesRowClassCode,
      @NonNull ImageView unclaimedClassesRowNotRosterIcon,
      @NonNull ImageView unclaimedClassesRowOptions,
      @NonNull AppCompatTextView unclaimedClassesRowParticipantCount,
      @NonNull ImageView unclaimedClassesRowRosterIcon,
      @NonNull AppCompatTextView unclaimedClassesRowTitle) {
    this.rootView = rootView;
    this.unclaimedClassesRowAvatar = unclaimedClassesRowAvatar;
    this.unclaimedClassesRowClassCode = unclaimedClassesRowClassCode;
    this.unclaimedClassesRowNotRosterIcon = unclaimedClassesRowNotRosterIcon;
    this.unclaimedClassesRowOptions = unclaimedClassesRowOptions;
    this.unclaimedClassesRowParticipantCount = unclaimedClassesRowParticipantCount;
    this.unclaimedClassesRowRosterIcon = unclaimedClassesRowRosterIcon;
    this.unclaimedClassesRowTitle = unclaimedClassesRowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnclaimedClassesRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnclaimedClassesRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attachment, when asked for, happens through addView, so
    // the value inflated here stays this layout's root.
    View root = inflater.inflate(R.layout.layout_unclaimed_classes_row_item, parent, false);
    // A true attachToParent with a null parent throws, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnclaimedClassesRowItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before the lookup so that, on a break, id names the child that failed.
    // For example, if unclaimedClassesRowOptions (the fourth check) is missing, the avatar, class
    // code and not-roster icon were found. The last three children are then never searched.
    missingId: {
      id = R.id.unclaimedClassesRowAvatar;
      ImageView unclaimedClassesRowAvatar = ViewBindings.findChildViewById(rootView, id);
      if (unclaimedClassesRowAvatar == null) {
        break missingId;
      }

      id = R.id.unclaimedClassesRowClassCode;
      AppCompatTextView unclaimedClassesRowClassCode = ViewBindings.findChildViewById(rootView, id);
      if (unclaimedClassesRowClassCode == null) {
        break missingId;
      }

      id = R.id.unclaimedClassesRowNotRosterIcon;
      ImageView unclaimedClassesRowNotRosterIcon = ViewBindings.findChildViewById(rootView, id);
      if (unclaimedClassesRowNotRosterIcon == null) {
        break missingId;
      }

      id = R.id.unclaimedClassesRowOptions;
      ImageView unclaimedClassesRowOptions = ViewBindings.findChildViewById(rootView, id);
      if (unclaimedClassesRowOptions == null) {
        break missingId;
      }

      id = R.id.unclaimedClassesRowParticipantCount;
      AppCompatTextView unclaimedClassesRowParticipantCount = ViewBindings.findChildViewById(rootView, id);
      if (unclaimedClassesRowParticipantCount == null) {
        break missingId;
      }

      id = R.id.unclaimedClassesRowRosterIcon;
      ImageView unclaimedClassesRowRosterIcon = ViewBindings.findChildViewById(rootView, id);
      if (unclaimedClassesRowRosterIcon == null) {
        break missingId;
      }

      // Last required child. Passing this check is the only way to reach the constructor call.
      id = R.id.unclaimedClassesRowTitle;
      AppCompatTextView unclaimedClassesRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (unclaimedClassesRowTitle == null) {
        break missingId;
      }

      return new LayoutUnclaimedClassesRowItemBinding((ConstraintLayout) rootView,
          unclaimedClassesRowAvatar, unclaimedClassesRowClassCode,
          unclaimedClassesRowNotRosterIcon, unclaimedClassesRowOptions,
          unclaimedClassesRowParticipantCount, unclaimedClassesRowRosterIcon,
          unclaimedClassesRowTitle);
    }
    // Converts the failed id to its full resource name for the message. An id absent from the
    // resources would make getResourceName throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

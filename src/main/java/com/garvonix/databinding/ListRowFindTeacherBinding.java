/*
 * Binds a teacher search-result row to typed references for its name, preview, a right-hand
 * FrameLayout, and two tag views for invite and invited. Both inflate overloads inflate the layout
 * and route its root through bind, which can also be called on an existing root. bind looks up the
 * five children in a fixed order and builds an immutable binding around the root, cast to
 * RelativeLayout. It throws on the first child it does not find.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowFindTeacherBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView inviteButtonTag;

  @NonNull
  public final AppCompatTextView invitedButtonTag;

  /**
   * Bound as a FrameLayout; bind assigns whatever view carries this id to that type, so a view of
   * another type under this id throws ClassCastException there.
   */
  @NonNull
  public final FrameLayout rightBlock;

  @NonNull
  public final AppCompatTextView teacherNameView;

  @NonNull
  public final AppCompatTextView teacherPreview;

  private ListRowFindTeacherBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView inviteButtonTag, @NonNull AppCompatTextView invitedButtonTag,
      @NonNull FrameLayout rightBlock, @NonNull AppCompatTextView teacherNameView,
      @NonNull AppCompatTextView teacherPreview) {
    this.rootView = rootView;
    this.inviteButtonTag = inviteButtonTag;
    this.invitedButtonTag = invitedButtonTag;
    this.rightBlock = rightBlock;
    this.teacherNameView = teacherNameView;
    this.teacherPreview = teacherPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowFindTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowFindTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so that a given parent only provides layout params;
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_row_find_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowFindTeacherBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id so the error can name it.
    int id;
    // Lookup order is invite tag, invited tag, right block, teacher name, preview; the earliest
    // missing one in that order is the one reported.
    missingId: {
      id = R.id.invite_button_tag;
      AppCompatTextView inviteButtonTag = ViewBindings.findChildViewById(rootView, id);
      if (inviteButtonTag == null) {
        break missingId;
      }

      id = R.id.invited_button_tag;
      AppCompatTextView invitedButtonTag = ViewBindings.findChildViewById(rootView, id);
      if (invitedButtonTag == null) {
        break missingId;
      }

      id = R.id.right_block;
      FrameLayout rightBlock = ViewBindings.findChildViewById(rootView, id);
      if (rightBlock == null) {
        break missingId;
      }

      id = R.id.teacherNameView;
      AppCompatTextView teacherNameView = ViewBindings.findChildViewById(rootView, id);
      if (teacherNameView == null) {
        break missingId;
      }

      id = R.id.teacher_preview;
      AppCompatTextView teacherPreview = ViewBindings.findChildViewById(rootView, id);
      if (teacherPreview == null) {
        break missingId;
      }

      // All five lookups succeeded to get here; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new ListRowFindTeacherBinding((RelativeLayout) rootView, inviteButtonTag,
          invitedButtonTag, rightBlock, teacherNameView, teacherPreview);
    }
    // id is the lookup that failed: with both tags found but right_block absent, the message names
    // right_block and the name and preview are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

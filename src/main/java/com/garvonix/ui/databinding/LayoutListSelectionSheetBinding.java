/*
 * Binds the layout_list_selection_sheet layout: a ConstraintLayout root with a close button image,
 * header and subtitle text, a RecyclerView list and a tertiary text button. Callers get the
 * binding from inflate or bind, then read these fields to set text, attach an adapter to the list
 * and register click handling. bind resolves all five children before constructing, so a binding
 * never holds a partly resolved set of views.
 */
package com.garvonix.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.ui.R;

public final class LayoutListSelectionSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView listSelectionSheetCloseButton;

  @NonNull
  public final AppCompatTextView listSelectionSheetHeader;

  /**
   * A RecyclerView shows nothing until the caller sets a layout manager and an adapter. Neither is
   * set here.
   */
  @NonNull
  public final RecyclerView listSelectionSheetList;

  @NonNull
  public final AppCompatTextView listSelectionSheetSubtitle;

  @NonNull
  public final AppCompatTextView listSelectionSheetTertiaryButton;

  private LayoutListSelectionSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView listSelectionSheetCloseButton,
      @NonNull AppCompatTextView listSelectionSheetHeader,
      @NonNull RecyclerView listSelectionSheetList,
      @NonNull AppCompatTextView listSelectionSheetSubtitle,
      @NonNull AppCompatTextView listSelectionSheetTertiaryButton) {
    this.rootView = rootView;
    this.listSelectionSheetCloseButton = listSelectionSheetCloseButton;
    this.listSelectionSheetHeader = listSelectionSheetHeader;
    this.listSelectionSheetList = listSelectionSheetList;
    this.listSelectionSheetSubtitle = listSelectionSheetSubtitle;
    this.listSelectionSheetTertiaryButton = listSelectionSheetTertiaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListSelectionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout attributes have no container to be resolved against
    // until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListSelectionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false. attachToParent is honoured by the addView call instead,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_list_selection_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListSelectionSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The five lookups run in declaration order: close button, header, list, subtitle, tertiary
    // button. The first one that returns null stops the chain. For example, if the header and list
    // are absent, id holds R.id.listSelectionSheetHeader and only that name is reported.
    missingId: {
      id = R.id.listSelectionSheetCloseButton;
      ImageView listSelectionSheetCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (listSelectionSheetCloseButton == null) {
        break missingId;
      }

      id = R.id.listSelectionSheetHeader;
      AppCompatTextView listSelectionSheetHeader = ViewBindings.findChildViewById(rootView, id);
      if (listSelectionSheetHeader == null) {
        break missingId;
      }

      id = R.id.listSelectionSheetList;
      RecyclerView listSelectionSheetList = ViewBindings.findChildViewById(rootView, id);
      if (listSelectionSheetList == null) {
        break missingId;
      }

      id = R.id.listSelectionSheetSubtitle;
      AppCompatTextView listSelectionSheetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listSelectionSheetSubtitle == null) {
        break missingId;
      }

      id = R.id.listSelectionSheetTertiaryButton;
      AppCompatTextView listSelectionSheetTertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (listSelectionSheetTertiaryButton == null) {
        break missingId;
      }

      return new LayoutListSelectionSheetBinding((ConstraintLayout) rootView,
          listSelectionSheetCloseButton, listSelectionSheetHeader, listSelectionSheetList,
          listSelectionSheetSubtitle, listSelectionSheetTertiaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout without one of these IDs fails at bind time rather than later,
    // when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

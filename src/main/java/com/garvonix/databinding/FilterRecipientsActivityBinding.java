/*
 * Binds the filter_recipients_activity layout to typed fields for a confirmation button, a Group
 * of data views, an error message, a filter list, footer icon, text and background, and a loading
 * indicator. inflate creates the tree and passes it to bind, which resolves each child by id in a
 * fixed order. bind builds the binding only when every lookup succeeds; otherwise it throws and
 * names the first missing id. getRoot returns the ConstraintLayout that all these views belong to.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FilterRecipientsActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullWidthButton confirmationButton;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references.
   * It carries an id like any child view, so it is found and required the same way.
   */
  @NonNull
  public final Group dataViews;

  @NonNull
  public final AppCompatTextView errorMessage;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final ImageView footerInfoIcon;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final View gradeLevelInfoFooterBackground;

  @NonNull
  public final CircularProgressIndicator loadingIndicator;

  /**
   * Private; instances come only from bind, after every argument has been confirmed non-null.
   */
  private FilterRecipientsActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullWidthButton confirmationButton, @NonNull Group dataViews,
      @NonNull AppCompatTextView errorMessage, @NonNull RecyclerView filterList,
      @NonNull ImageView footerInfoIcon, @NonNull AppCompatTextView footerText,
      @NonNull View gradeLevelInfoFooterBackground,
      @NonNull CircularProgressIndicator loadingIndicator) {
    this.rootView = rootView;
    this.confirmationButton = confirmationButton;
    this.dataViews = dataViews;
    this.errorMessage = errorMessage;
    this.filterList = filterList;
    this.footerInfoIcon = footerInfoIcon;
    this.footerText = footerText;
    this.gradeLevelInfoFooterBackground = gradeLevelInfoFooterBackground;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRecipientsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent; the caller is responsible for attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRecipientsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for it, while the false flag leaves
    // the actual attach to the addView call below. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.filter_recipients_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRecipientsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id first, so breaking out of the block leaves id naming the lookup that
    // failed. With two views missing, only the earlier one in this order is reported.
    missingId: {
      id = R.id.confirmationButton;
      FullWidthButton confirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmationButton == null) {
        break missingId;
      }

      id = R.id.dataViews;
      Group dataViews = ViewBindings.findChildViewById(rootView, id);
      if (dataViews == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      AppCompatTextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.filterList;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.footerInfoIcon;
      ImageView footerInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerInfoIcon == null) {
        break missingId;
      }

      id = R.id.footerText;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.gradeLevelInfoFooterBackground;
      View gradeLevelInfoFooterBackground = ViewBindings.findChildViewById(rootView, id);
      if (gradeLevelInfoFooterBackground == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      CircularProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The cast requires the layout root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FilterRecipientsActivityBinding((ConstraintLayout) rootView, confirmationButton,
          dataViews, errorMessage, filterList, footerInfoIcon, footerText,
          gradeLevelInfoFooterBackground, loadingIndicator);
    }
    // For example, if footerText is absent, id still holds R.id.footerText, so getResourceName
    // yields a name ending in footerText and the NullPointerException message includes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_send_translations layout to typed fields, so callers reach its close button,
 * loader, options list, title, toggle, toggle text and two dividers without repeated id lookups.
 * Both inflate overloads build the view tree and pass it to bind, which finds each required child
 * by id and either builds the binding or throws an exception naming the first child it could not
 * find. Every field is final and set once by the private constructor, so one binding always refers
 * to the views of a single tree. getRoot returns that tree's ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.garvonix.R;

public final class DialogSendTranslationsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sendTranslationsCloseButton;

  @NonNull
  public final CircularProgressIndicator sendTranslationsLoader;

  @NonNull
  public final RecyclerView sendTranslationsOptionsList;

  @NonNull
  public final AppCompatTextView sendTranslationsTitle;

  /**
   * Typed as plain View, so only View members are available on the divider without a cast.
   */
  @NonNull
  public final View sendTranslationsTitleDivider;

  @NonNull
  public final SwitchMaterial sendTranslationsToggle;

  @NonNull
  public final View sendTranslationsToggleDivider;

  @NonNull
  public final AppCompatTextView sendTranslationsToggleText;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so none of the fields
   * can end up null.
   */
  private DialogSendTranslationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sendTranslationsCloseButton,
      @NonNull CircularProgressIndicator sendTranslationsLoader,
      @NonNull RecyclerView sendTranslationsOptionsList,
      @NonNull AppCompatTextView sendTranslationsTitle,
      @NonNull View sendTranslationsTitleDivider, @NonNull SwitchMaterial sendTranslationsToggle,
      @NonNull View sendTranslationsToggleDivider,
      @NonNull AppCompatTextView sendTranslationsToggleText) {
    this.rootView = rootView;
    this.sendTranslationsCloseButton = sendTranslationsCloseButton;
    this.sendTranslationsLoader = sendTranslationsLoader;
    this.sendTranslationsOptionsList = sendTranslationsOptionsList;
    this.sendTranslationsTitle = sendTranslationsTitle;
    this.sendTranslationsTitleDivider = sendTranslationsTitleDivider;
    this.sendTranslationsToggle = sendTranslationsToggle;
    this.sendTranslationsToggleDivider = sendTranslationsToggleDivider;
    this.sendTranslationsToggleText = sendTranslationsToggleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendTranslationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendTranslationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // suited to it, and attaching is done separately below. When attachToParent is true the parent
    // must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_send_translations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendTranslationsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup stores its id before searching, so a failed lookup breaks out
    // with id still naming the view that was not found. Lookups run in the listed order, so only
    // the first absent view is reported.
    missingId: {
      id = R.id.sendTranslationsCloseButton;
      ImageView sendTranslationsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsCloseButton == null) {
        break missingId;
      }

      id = R.id.sendTranslationsLoader;
      CircularProgressIndicator sendTranslationsLoader = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsLoader == null) {
        break missingId;
      }

      id = R.id.sendTranslationsOptionsList;
      RecyclerView sendTranslationsOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsOptionsList == null) {
        break missingId;
      }

      id = R.id.sendTranslationsTitle;
      AppCompatTextView sendTranslationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsTitle == null) {
        break missingId;
      }

      id = R.id.sendTranslationsTitleDivider;
      View sendTranslationsTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsTitleDivider == null) {
        break missingId;
      }

      id = R.id.sendTranslationsToggle;
      SwitchMaterial sendTranslationsToggle = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsToggle == null) {
        break missingId;
      }

      id = R.id.sendTranslationsToggleDivider;
      View sendTranslationsToggleDivider = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsToggleDivider == null) {
        break missingId;
      }

      id = R.id.sendTranslationsToggleText;
      AppCompatTextView sendTranslationsToggleText = ViewBindings.findChildViewById(rootView, id);
      if (sendTranslationsToggleText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogSendTranslationsBinding((ConstraintLayout) rootView,
          sendTranslationsCloseButton, sendTranslationsLoader, sendTranslationsOptionsList,
          sendTranslationsTitle, sendTranslationsTitleDivider, sendTranslationsToggle,
          sendTranslationsToggleDivider, sendTranslationsToggleText);
    }
    // getResourceName turns the int id into readable package:type/entry text. For example, if the
    // toggle is absent, id still holds R.id.sendTranslationsToggle and the message ends with its
    // entry name, sendTranslationsToggle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

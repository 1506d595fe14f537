/*
 * Holds typed references to the views of the activity_message_template layout so callers skip
 * their own findViewById calls. Both inflate methods build the view tree and pass its root to
 * bind. bind looks up each required child by ID in a fixed order and builds the object only when
 * every lookup succeeds; otherwise it throws and names the first absent ID. Once built, the final
 * fields keep pointing at the views of that one tree, so a new tree needs a new binding.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class ActivityMessageTemplateBinding implements ViewBinding {
  /**
   * The root of the inflated tree, kept private and exposed only through getRoot; bind requires
   * the root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addTemplateInstructions;

  @NonNull
  public final AppCompatTextView cancelSearchText;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * A ConstraintLayout Group: a visibility change on it is applied to every view it references, so
   * this field and templatesPresentViews can show or hide whole sets of views with one call.
   */
  @NonNull
  public final Group emptyTemplatesViews;

  @NonNull
  public final CircularProgressIndicator loadingSpinner;

  @NonNull
  public final ImageView noAttachmentsIcon;

  @NonNull
  public final AppCompatTextView noTemplatesMessage;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final Group templatesPresentViews;

  @NonNull
  public final RecyclerView templatesRecyclerView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are
   * non-null.
   */
  private ActivityMessageTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addTemplateInstructions,
      @NonNull AppCompatTextView cancelSearchText, @NonNull AppCompatImageButton closeButton,
      @NonNull Group emptyTemplatesViews, @NonNull CircularProgressIndicator loadingSpinner,
      @NonNull ImageView noAttachmentsIcon, @NonNull AppCompatTextView noTemplatesMessage,
      @NonNull EditText searchBar, @NonNull Group templatesPresentViews,
      @NonNull RecyclerView templatesRecyclerView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.addTemplateInstructions = addTemplateInstructions;
    this.cancelSearchText = cancelSearchText;
    this.closeButton = closeButton;
    this.emptyTemplatesViews = emptyTemplatesViews;
    this.loadingSpinner = loadingSpinner;
    this.noAttachmentsIcon = noAttachmentsIcon;
    this.noTemplatesMessage = noTemplatesMessage;
    this.searchBar = searchBar;
    this.templatesPresentViews = templatesPresentViews;
    this.templatesRecyclerView = templatesRecyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to resolve against
   * and the root is not attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityMessageTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below; parent is still given so the
    // root's layout params are built for that parent's type.
    View root = inflater.inflate(R.layout.activity_message_template, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageTemplateBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id holding the ID of the first view
    // not found. The return inside the block runs only when all eleven lookups succeed. For
    // example, if searchBar is missing, the search stops with id equal to R.id.searchBar, and the
    // three lookups after it never run.
    missingId: {
      id = R.id.addTemplateInstructions;
      // findChildViewById returns a generic type that is cast at this assignment, so a view of
      // another class under this ID throws ClassCastException rather than returning null.
      AppCompatTextView addTemplateInstructions = ViewBindings.findChildViewById(rootView, id);
      if (addTemplateInstructions == null) {
        break missingId;
      }

      id = R.id.cancelSearchText;
      AppCompatTextView cancelSearchText = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emptyTemplatesViews;
      Group emptyTemplatesViews = ViewBindings.findChildViewById(rootView, id);
      if (emptyTemplatesViews == null) {
        break missingId;
      }

      id = R.id.loadingSpinner;
      CircularProgressIndicator loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.noAttachmentsIcon;
      ImageView noAttachmentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noAttachmentsIcon == null) {
        break missingId;
      }

      id = R.id.noTemplatesMessage;
      AppCompatTextView noTemplatesMessage = ViewBindings.findChildViewById(rootView, id);
      if (noTemplatesMessage == null) {
        break missingId;
      }

      id = R.id.searchBar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.templatesPresentViews;
      Group templatesPresentViews = ViewBindings.findChildViewById(rootView, id);
      if (templatesPresentViews == null) {
        break missingId;
      }

      id = R.id.templatesRecyclerView;
      RecyclerView templatesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (templatesRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActivityMessageTemplateBinding((ConstraintLayout) rootView,
          addTemplateInstructions, cancelSearchText, closeButton, emptyTemplatesViews,
          loadingSpinner, noAttachmentsIcon, noTemplatesMessage, searchBar, templatesPresentViews,
          templatesRecyclerView, titleText);
    }
    // Turns the numeric ID into its full resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers who want to handle it must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_class_limits_learn_more layout: a ConstraintLayout root plus twelve typed
 * child views, namely a close image, two icons, titles, bodies, a link, an upgrade button and a
 * scroll view. Both inflate overloads build the view tree and pass it to bind. bind resolves every
 * child once and hands them to the private constructor. All references are final, so a binding
 * stays tied to the tree it was built from and must be rebuilt for a new tree.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentClassLimitsLearnMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView learnMoreBody;

  @NonNull
  public final ImageView learnMoreIcon1;

  @NonNull
  public final ImageView learnMoreIcon2;

  @NonNull
  public final AppCompatTextView learnMoreItem1Body;

  @NonNull
  public final AppCompatTextView learnMoreItem1Title;

  @NonNull
  public final AppCompatTextView learnMoreItem2Body;

  @NonNull
  public final AppCompatTextView learnMoreItem2Title;

  @NonNull
  public final AppCompatTextView learnMoreLink;

  @NonNull
  public final AppCompatTextView learnMoreTitle;

  @NonNull
  public final EnhancedButton learnMoreUpgradeButton;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null before this stores it.
   */
  private FragmentClassLimitsLearnMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull AppCompatTextView learnMoreBody,
      @NonNull ImageView learnMoreIcon1, @NonNull ImageView learnMoreIcon2,
      @NonNull AppCompatTextView learnMoreItem1Body, @NonNull AppCompatTextView learnMoreItem1Title,
      @NonNull AppCompatTextView learnMoreItem2Body, @NonNull AppCompatTextView learnMoreItem2Title,
      @NonNull AppCompatTextView learnMoreLink, @NonNull AppCompatTextView learnMoreTitle,
      @NonNull EnhancedButton learnMoreUpgradeButton, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.learnMoreBody = learnMoreBody;
    this.learnMoreIcon1 = learnMoreIcon1;
    this.learnMoreIcon2 = learnMoreIcon2;
    this.learnMoreItem1Body = learnMoreItem1Body;
    this.learnMoreItem1Title = learnMoreItem1Title;
    this.learnMoreItem2Body = learnMoreItem2Body;
    this.learnMoreItem2Title = learnMoreItem2Title;
    this.learnMoreLink = learnMoreLink;
    this.learnMoreTitle = learnMoreTitle;
    this.learnMoreUpgradeButton = learnMoreUpgradeButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassLimitsLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from, so the
    // layout root's own layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassLimitsLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false lets LayoutInflater build LayoutParams that suit
    // that parent, while the actual adding is left to the step below.
    View root = inflater.inflate(R.layout.fragment_class_limits_learn_more, parent, false);
    // If attachToParent is true but parent is null, addView throws a NullPointerException, so a
    // caller passing true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing, the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentClassLimitsLearnMoreBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves this block with id still holding the lookup that failed, and the return
    // inside the block runs only when all twelve are found. Example: if learnMoreIcon2 is absent,
    // the checks for closeButton, learnMoreBody and learnMoreIcon1 pass, id becomes
    // R.id.learnMoreIcon2, and the break skips every later lookup.
    missingId: {
      id = R.id.closeButton;
      // findChildViewById is generic and its result is cast at this assignment, so a view with the
      // right ID but a different class fails here with ClassCastException rather than returning
      // null.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.learnMoreBody;
      AppCompatTextView learnMoreBody = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBody == null) {
        break missingId;
      }

      id = R.id.learnMoreIcon1;
      ImageView learnMoreIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreIcon1 == null) {
        break missingId;
      }

      id = R.id.learnMoreIcon2;
      ImageView learnMoreIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreIcon2 == null) {
        break missingId;
      }

      id = R.id.learnMoreItem1Body;
      AppCompatTextView learnMoreItem1Body = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreItem1Body == null) {
        break missingId;
      }

      id = R.id.learnMoreItem1Title;
      AppCompatTextView learnMoreItem1Title = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreItem1Title == null) {
        break missingId;
      }

      id = R.id.learnMoreItem2Body;
      AppCompatTextView learnMoreItem2Body = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreItem2Body == null) {
        break missingId;
      }

      id = R.id.learnMoreItem2Title;
      AppCompatTextView learnMoreItem2Title = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreItem2Title == null) {
        break missingId;
      }

      id = R.id.learnMoreLink;
      AppCompatTextView learnMoreLink = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreLink == null) {
        break missingId;
      }

      id = R.id.learnMoreTitle;
      AppCompatTextView learnMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreTitle == null) {
        break missingId;
      }

      id = R.id.learnMoreUpgradeButton;
      EnhancedButton learnMoreUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreUpgradeButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException even when all children were found.
      return new FragmentClassLimitsLearnMoreBinding((ConstraintLayout) rootView, closeButton,
          learnMoreBody, learnMoreIcon1, learnMoreIcon2, learnMoreItem1Body, learnMoreItem1Title,
          learnMoreItem2Body, learnMoreItem2Title, learnMoreLink, learnMoreTitle,
          learnMoreUpgradeButton, scrollView);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no throws clause, and a layout mismatch fails as
    // soon as bind runs instead of on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

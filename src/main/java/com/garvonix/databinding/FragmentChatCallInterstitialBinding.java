/*
 * Binds the views of the fragment_chat_call_interstitial layout to typed, non-null fields, so
 * callers can use each child without calling findViewById. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each required id in field order and calls the
 * private constructor only when all of them are found. A missing id ends the search and throws a
 * NullPointerException that names it. The root must be a ConstraintLayout, and getRoot returns it
 * unchanged.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;

public final class FragmentChatCallInterstitialBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EnhancedButton callInterstitialAddNotes;

  @NonNull
  public final AppCompatTextView callInterstitialBP1;

  @NonNull
  public final AppCompatTextView callInterstitialBP2;

  @NonNull
  public final AppCompatTextView callInterstitialBP3;

  @NonNull
  public final EnhancedButton callInterstitialDial;

  @NonNull
  public final ImageView callInterstitialRecipientAvatar;

  @NonNull
  public final AppCompatTextView callInterstitialRecipientName;

  @NonNull
  public final EnhancedButton callInterstitialSendMessage;

  @NonNull
  public final ViewAnimator callInterstitialViewSwitcher;

  /**
   * A Guideline draws nothing and only positions other views, but it is still required: if it is
   * removed from the layout, bind throws.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Toolbar toolbar;

  private FragmentChatCallInterstitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull EnhancedButton callInterstitialAddNotes, @NonNull AppCompatTextView callInterstitialBP1,
      @NonNull AppCompatTextView callInterstitialBP2, @NonNull AppCompatTextView callInterstitialBP3,
      @NonNull EnhancedButton callInterstitialDial, @NonNull ImageView callInterstitialRecipientAvatar,
      @NonNull AppCompatTextView callInterstitialRecipientName,
      @NonNull EnhancedButton callInterstitialSendMessage, @NonNull ViewAnimator callInterstitialViewSwitcher,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.callInterstitialAddNotes = callInterstitialAddNotes;
    this.callInterstitialBP1 = callInterstitialBP1;
    this.callInterstitialBP2 = callInterstitialBP2;
    this.callInterstitialBP3 = callInterstitialBP3;
    this.callInterstitialDial = callInterstitialDial;
    this.callInterstitialRecipientAvatar = callInterstitialRecipientAvatar;
    this.callInterstitialRecipientName = callInterstitialRecipientName;
    this.callInterstitialSendMessage = callInterstitialSendMessage;
    this.callInterstitialViewSwitcher = callInterstitialViewSwitcher;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatCallInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatCallInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only to build matching layout
    // params; attaching happens below when asked, and bind runs on the same root either way.
    View root = inflater.inflate(R.layout.fragment_chat_call_interstitial, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatCallInterstitialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below and skips the rest;
    // reaching the return means all twelve views were found.
    missingId: {
      id = R.id.callInterstitialAddNotes;
      // findChildViewById searches the subtrees of rootView's children but never matches rootView
      // itself. Its result is assigned to the declared type unchecked, so a view of another class
      // under this id fails with ClassCastException instead of the missing-view error.
      EnhancedButton callInterstitialAddNotes = ViewBindings.findChildViewById(rootView, id);
      if (callInterstitialAddNotes == null) {
        break missingId;
      }

      id = R.id.callInterstitialBP1;
      AppCompatTextView callInterstitialBP1 = ViewBindings.findChildViewById(rootView, id);
      if (callInterstitialBP1 == null) {
        break missingId;
      }

      // Lookups run in field order, so the first absent id is the one reported. For example, if
      // callInterstitialBP2 is missing, id still holds R.id.callInterstitialBP2 at the break, and
      // callInterstitialBP3 onward are never searched.
      id = R.id.callInterstitialBP2;
      AppCompatTextView callInterstitialBP2 = ViewBindings.findChildViewById(rootView, id);
      if (callInterstitialBP2 == null) {
        break missingId;
      }

      id = R.id.callInterstitialBP3;
      AppCompatTextView callInterstitialBP3 = ViewBindings.findChildViewById(rootView, id);
      if (callInterstitialBP3 == null) {
        break missingId;
      }

      id = R.id.callInterstitialDial;
      EnhancedButton callInterstitialDial = ViewBindings.findChildViewById(rootView, id);
      if (callInterstitialDial == null) {
        break missingId;
      }

      id = R.id.callInterstitialRecipientAvatar;
      ImageView callInterstitialRecipientAvatar = ViewBindings.findChildViewById(rootView, id);
      if (callInterstitialRecipientAvatar == null) {
        break missingId;
      }

      id = R.id.callInterstitialRecipientName;
      AppCompatTextView callInterstitialRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (callInterstitialRecipientName == null) {
        break missingId;
      }

      id = R.id.callInterstitialSendMessage;
      EnhancedButton callInterstitialSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (callInterstitialSendMessage == null) {
        break missingId;
      }

      id = R.id.callInterstitialViewSwitcher;
      ViewAnimator callInterstitialViewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (callInterstitialViewSwitcher == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, and
      // that check comes only after all child lookups have succeeded.
      return new FragmentChatCallInterstitialBinding((ConstraintLayout) rootView,
          callInterstitialAddNotes, callInterstitialBP1, callInterstitialBP2, callInterstitialBP3,
          callInterstitialDial, callInterstitialRecipientAvatar, callInterstitialRecipientName,
          callInterstitialSendMessage, callInterstitialViewSwitcher, guidelineLeft, guidelineRight,
          toolbar);
    }
    // id holds the last id tried, which is the one that came back null. getResourceName turns it
    // into a package:type/entry name, so the message ends in id/toolbar when only the toolbar is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

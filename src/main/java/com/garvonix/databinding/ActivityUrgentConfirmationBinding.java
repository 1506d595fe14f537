/*
 * Holds typed references to the twelve child views of the activity_urgent_confirmation layout,
 * plus its ConstraintLayout root. Both inflate overloads inflate a detached view and hand its root
 * to bind, which looks the twelve views up in a fixed order. It constructs the binding only when
 * all of them are present; otherwise it throws and names the first missing id. The fields are
 * final and set once by the private constructor.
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
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class ActivityUrgentConfirmationBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout and returned by getRoot; all public fields
   * are views found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullWidthButton backButton;

  @NonNull
  public final AppCompatTextView cellPhoneExplanation;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView everyoneContactedExplanation;

  @NonNull
  public final AppCompatTextView landlineExplanation;

  @NonNull
  public final ImageView landlineIcon;

  @NonNull
  public final ImageView megaphoneIcon;

  @NonNull
  public final AppCompatTextView notRecommendedText;

  @NonNull
  public final ScrollView scrollableContent;

  @NonNull
  public final FullWidthButton sendButton;

  /**
   * The layout must declare a view of type EnhancedCheckableButton for this id, or the assignment
   * in bind throws a ClassCastException.
   */
  @NonNull
  public final EnhancedCheckableButton sendDuplicateNotificationsButton;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so bind is the only way in, and it calls this only once all twelve lookups have
   * returned non-null views.
   */
  private ActivityUrgentConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullWidthButton backButton, @NonNull AppCompatTextView cellPhoneExplanation,
      @NonNull ImageView closeButton, @NonNull AppCompatTextView everyoneContactedExplanation,
      @NonNull AppCompatTextView landlineExplanation, @NonNull ImageView landlineIcon,
      @NonNull ImageView megaphoneIcon, @NonNull AppCompatTextView notRecommendedText,
      @NonNull ScrollView scrollableContent, @NonNull FullWidthButton sendButton,
      @NonNull EnhancedCheckableButton sendDuplicateNotificationsButton,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cellPhoneExplanation = cellPhoneExplanation;
    this.closeButton = closeButton;
    this.everyoneContactedExplanation = everyoneContactedExplanation;
    this.landlineExplanation = landlineExplanation;
    this.landlineIcon = landlineIcon;
    this.megaphoneIcon = megaphoneIcon;
    this.notRecommendedText = notRecommendedText;
    this.scrollableContent = scrollableContent;
    this.sendButton = sendButton;
    this.sendDuplicateNotificationsButton = sendDuplicateNotificationsButton;
    this.title = title;
  }

  /**
   * Narrows the View return type declared by ViewBinding, so callers get the ConstraintLayout root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUrgentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUrgentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false always returns the layout root, which bind needs; a non-null parent
    // still provides the LayoutParams.
    View root = inflater.inflate(R.layout.activity_urgent_confirmation, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it once
    // inflation is done.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUrgentConfirmationBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each miss breaks out with id set to the failed id; if sendButton and title were both
    // missing, sendButton would be reported because it is checked tenth.
    missingId: {
      id = R.id.backButton;
      FullWidthButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cellPhoneExplanation;
      AppCompatTextView cellPhoneExplanation = ViewBindings.findChildViewById(rootView, id);
      if (cellPhoneExplanation == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.everyoneContactedExplanation;
      AppCompatTextView everyoneContactedExplanation = ViewBindings.findChildViewById(rootView, id);
      if (everyoneContactedExplanation == null) {
        break missingId;
      }

      id = R.id.landlineExplanation;
      AppCompatTextView landlineExplanation = ViewBindings.findChildViewById(rootView, id);
      if (landlineExplanation == null) {
        break missingId;
      }

      id = R.id.landlineIcon;
      ImageView landlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (landlineIcon == null) {
        break missingId;
      }

      id = R.id.megaphoneIcon;
      ImageView megaphoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (megaphoneIcon == null) {
        break missingId;
      }

      id = R.id.notRecommendedText;
      AppCompatTextView notRecommendedText = ViewBindings.findChildViewById(rootView, id);
      if (notRecommendedText == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      ScrollView scrollableContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.sendButton;
      FullWidthButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.sendDuplicateNotificationsButton;
      EnhancedCheckableButton sendDuplicateNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (sendDuplicateNotificationsButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; a root that is not a ConstraintLayout throws a
      // ClassCastException here instead of the missing-view error.
      return new ActivityUrgentConfirmationBinding((ConstraintLayout) rootView, backButton,
          cellPhoneExplanation, closeButton, everyoneContactedExplanation, landlineExplanation,
          landlineIcon, megaphoneIcon, notRecommendedText, scrollableContent, sendButton,
          sendDuplicateNotificationsButton, title);
    }
    // Gives a "package:type/entry" name, for example one ending in ":id/title" if only the last
    // lookup failed; an id unknown to these resources raises Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

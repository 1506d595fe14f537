/*
 * Binds the fragment_urgent_messages_info layout. Its ConstraintLayout root holds close, continue,
 * learn-more and don't-show-again buttons, three icon and description pairs, a title, an icon and
 * a ScrollView. inflate builds the tree and passes its root to bind. bind finds the thirteen
 * children one by one and hands them, with the root cast to ConstraintLayout, to the private
 * constructor. Every field is final and non-null once bind returns, and a missing child makes bind
 * throw rather than return a partial binding.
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

public final class FragmentUrgentMessagesInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FullWidthButton continueButton;

  @NonNull
  public final EnhancedCheckableButton dontShowAgainButton;

  @NonNull
  public final FullWidthButton learnMoreButton;

  @NonNull
  public final AppCompatTextView learnMoreTitle;

  @NonNull
  public final AppCompatTextView recordVoiceDescription;

  @NonNull
  public final ImageView recordVoiceIcon;

  @NonNull
  public final AppCompatTextView textToVoiceDescription;

  @NonNull
  public final ImageView textToVoiceIcon;

  @NonNull
  public final AppCompatTextView translationsDescription;

  @NonNull
  public final ImageView translationsIcon;

  @NonNull
  public final ImageView urgentMessagesIcon;

  @NonNull
  public final ScrollView urgentMessagesScrollContainer;

  /**
   * Arguments are positional and several share a type: two FullWidthButton, four AppCompatTextView
   * and five ImageView parameters. Swapping two of the same type at a call site would still
   * compile, so bind must pass them in declaration order.
   */
  private FragmentUrgentMessagesInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull FullWidthButton continueButton,
      @NonNull EnhancedCheckableButton dontShowAgainButton,
      @NonNull FullWidthButton learnMoreButton, @NonNull AppCompatTextView learnMoreTitle,
      @NonNull AppCompatTextView recordVoiceDescription, @NonNull ImageView recordVoiceIcon,
      @NonNull AppCompatTextView textToVoiceDescription, @NonNull ImageView textToVoiceIcon,
      @NonNull AppCompatTextView translationsDescription, @NonNull ImageView translationsIcon,
      @NonNull ImageView urgentMessagesIcon,
      @NonNull ScrollView urgentMessagesScrollContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.dontShowAgainButton = dontShowAgainButton;
    this.learnMoreButton = learnMoreButton;
    this.learnMoreTitle = learnMoreTitle;
    this.recordVoiceDescription = recordVoiceDescription;
    this.recordVoiceIcon = recordVoiceIcon;
    this.textToVoiceDescription = textToVoiceDescription;
    this.textToVoiceIcon = textToVoiceIcon;
    this.translationsDescription = translationsDescription;
    this.translationsIcon = translationsIcon;
    this.urgentMessagesIcon = urgentMessagesIcon;
    this.urgentMessagesScrollContainer = urgentMessagesScrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrgentMessagesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the convenience form: no parent means no layout params from a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrgentMessagesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind casts. When
    // attachToParent is true, addView attaches it and the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_urgent_messages_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrgentMessagesInfoBinding bind(@NonNull View rootView) {
    // When a required view is missing, 'id' holds the ID that was not found.
    int id;
    // Thirteen lookups run in the listed order, and each assigns id first. A break from any of
    // them leaves id on that view's ID, and no later view is checked.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FullWidthButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.dontShowAgainButton;
      // If the view with this ID is of another class than EnhancedCheckableButton, the typed
      // assignment throws ClassCastException. Only an absent view yields null and takes the break.
      EnhancedCheckableButton dontShowAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (dontShowAgainButton == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      FullWidthButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.learnMoreTitle;
      AppCompatTextView learnMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreTitle == null) {
        break missingId;
      }

      id = R.id.recordVoiceDescription;
      AppCompatTextView recordVoiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (recordVoiceDescription == null) {
        break missingId;
      }

      id = R.id.recordVoiceIcon;
      ImageView recordVoiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordVoiceIcon == null) {
        break missingId;
      }

      id = R.id.textToVoiceDescription;
      AppCompatTextView textToVoiceDescription = ViewBindings.findChildViewById(rootView, id);
      if (textToVoiceDescription == null) {
        break missingId;
      }

      id = R.id.textToVoiceIcon;
      ImageView textToVoiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (textToVoiceIcon == null) {
        break missingId;
      }

      id = R.id.translationsDescription;
      AppCompatTextView translationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (translationsDescription == null) {
        break missingId;
      }

      id = R.id.translationsIcon;
      ImageView translationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (translationsIcon == null) {
        break missingId;
      }

      id = R.id.urgentMessagesIcon;
      ImageView urgentMessagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (urgentMessagesIcon == null) {
        break missingId;
      }

      id = R.id.urgentMessagesScrollContainer;
      // The scroll container is found like any other child. It is not the root, which is cast
      // separately below.
      ScrollView urgentMessagesScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (urgentMessagesScrollContainer == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups returned non-null. The ConstraintLayout
      // cast fails with ClassCastException for any other root type.
      return new FragmentUrgentMessagesInfoBinding((ConstraintLayout) rootView, closeButton,
          continueButton, dontShowAgainButton, learnMoreButton, learnMoreTitle,
          recordVoiceDescription, recordVoiceIcon, textToVoiceDescription, textToVoiceIcon,
          translationsDescription, translationsIcon, urgentMessagesIcon,
          urgentMessagesScrollContainer);
    }
    // getResourceName turns the saved numeric id into its full resource name for the message. The
    // NullPointerException thrown below carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

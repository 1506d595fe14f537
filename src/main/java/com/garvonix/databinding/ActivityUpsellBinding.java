/*
 * Binds the views of the activity_upsell layout to typed, final fields so callers can reach them
 * without looking them up again. A caller either inflates through one of the two inflate
 * overloads, both of which end in bind, or calls bind directly on a root that is already inflated.
 * bind resolves all twenty-four child views by id in a fixed order and passes them to the private
 * constructor, so an instance exists only once every view was found; otherwise it throws. After
 * construction nothing changes: each field and the root keep the references they received.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class ActivityUpsellBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and every public field
   * points to a view found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The capital first letter matches the layout id R.id.ScreenTitle, since each field carries the
   * name of the id bind looked it up with.
   */
  @NonNull
  public final AppCompatTextView ScreenTitle;

  @NonNull
  public final AppCompatTextView classesAndParticipantsDescription;

  @NonNull
  public final ImageView classesAndParticipantsIcon;

  @NonNull
  public final AppCompatTextView classesAndParticipantsTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final AppCompatTextView expressedInterest;

  /**
   * The lookups in bind search below each child of the root, so views nested inside this
   * ScrollView would still be found by their ids.
   */
  @NonNull
  public final ScrollView hubFeatures;

  @NonNull
  public final AppCompatTextView longerMessagesDescription;

  @NonNull
  public final ImageView longerMessagesIcon;

  @NonNull
  public final AppCompatTextView longerMessagesTitle;

  @NonNull
  public final AppCompatTextView optionsInfo;

  @NonNull
  public final AppCompatTextView organizationWideDescription;

  @NonNull
  public final ImageView organizationWideIcon;

  @NonNull
  public final AppCompatTextView organizationWideTitle;

  /**
   * shareButton and voteButton are typed FullWidthButton, so the layout must declare that type for
   * these ids, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final FullWidthButton shareButton;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final AppCompatTextView urgentMessagesDescription;

  @NonNull
  public final ImageView urgentMessagesIcon;

  @NonNull
  public final AppCompatTextView urgentMessagesTitle;

  @NonNull
  public final AppCompatTextView voiceCallsDescription;

  @NonNull
  public final ImageView voiceCallsIcon;

  @NonNull
  public final AppCompatTextView voiceCallsTitle;

  @NonNull
  public final FullWidthButton voteButton;

  @NonNull
  public final FrameLayout voteLayout;

  private ActivityUpsellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ScreenTitle,
      @NonNull AppCompatTextView classesAndParticipantsDescription,
      @NonNull ImageView classesAndParticipantsIcon,
      @NonNull AppCompatTextView classesAndParticipantsTitle, @NonNull ImageView closeButton,
      @NonNull AppCompatTextView expressedInterest, @NonNull ScrollView hubFeatures,
      @NonNull AppCompatTextView longerMessagesDescription,
      @NonNull ImageView longerMessagesIcon, @NonNull AppCompatTextView longerMessagesTitle,
      @NonNull AppCompatTextView optionsInfo,
      @NonNull AppCompatTextView organizationWideDescription,
      @NonNull ImageView organizationWideIcon, @NonNull AppCompatTextView organizationWideTitle,
      @NonNull FullWidthButton shareButton, @NonNull AppCompatTextView subTitle,
      @NonNull AppCompatTextView urgentMessagesDescription, @NonNull ImageView urgentMessagesIcon,
      @NonNull AppCompatTextView urgentMessagesTitle,
      @NonNull AppCompatTextView voiceCallsDescription, @NonNull ImageView voiceCallsIcon,
      @NonNull AppCompatTextView voiceCallsTitle, @NonNull FullWidthButton voteButton,
      @NonNull FrameLayout voteLayout) {
    this.rootView = rootView;
    this.ScreenTitle = ScreenTitle;
    this.classesAndParticipantsDescription = classesAndParticipantsDescription;
    this.classesAndParticipantsIcon = classesAndParticipantsIcon;
    this.classesAndParticipantsTitle = classesAndParticipantsTitle;
    this.closeButton = closeButton;
    this.expressedInterest = expressedInterest;
    this.hubFeatures = hubFeatures;
    this.longerMessagesDescription = longerMessagesDescription;
    this.longerMessagesIcon = longerMessagesIcon;
    this.longerMessagesTitle = longerMessagesTitle;
    this.optionsInfo = optionsInfo;
    this.organizationWideDescription = organizationWideDescription;
    this.organizationWideIcon = organizationWideIcon;
    this.organizationWideTitle = organizationWideTitle;
    this.shareButton = shareButton;
    this.subTitle = subTitle;
    this.urgentMessagesDescription = urgentMessagesDescription;
    this.urgentMessagesIcon = urgentMessagesIcon;
    this.urgentMessagesTitle = urgentMessagesTitle;
    this.voiceCallsDescription = voiceCallsDescription;
    this.voiceCallsIcon = voiceCallsIcon;
    this.voiceCallsTitle = voiceCallsTitle;
    this.voteButton = voteButton;
    this.voteLayout = voteLayout;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root typed
   * without casting it themselves.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and its XML layout params are
   * not resolved against any container.
   */
  @NonNull
  public static ActivityUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself rather than the parent, which is the
    // view bind needs; a non-null parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.activity_upsell, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it; the
    // view is added only after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from activity_upsell, not only one created by inflate; the root
   * itself must be a ConstraintLayout because of the cast at the end.
   */
  @NonNull
  public static ActivityUpsellBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id that failed, so
    // the return inside is reached only when all 24 views are found; if closeButton and voteButton
    // were both missing, closeButton is reported because it is checked fifth.
    missingId: {
      id = R.id.ScreenTitle;
      AppCompatTextView ScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (ScreenTitle == null) {
        break missingId;
      }

      id = R.id.classesAndParticipantsDescription;
      AppCompatTextView classesAndParticipantsDescription = ViewBindings.findChildViewById(rootView, id);
      if (classesAndParticipantsDescription == null) {
        break missingId;
      }

      id = R.id.classesAndParticipantsIcon;
      ImageView classesAndParticipantsIcon = ViewBindings.findChildViewById(rootView, id);
      if (classesAndParticipantsIcon == null) {
        break missingId;
      }

      id = R.id.classesAndParticipantsTitle;
      AppCompatTextView classesAndParticipantsTitle = ViewBindings.findChildViewById(rootView, id);
      if (classesAndParticipantsTitle == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.expressedInterest;
      AppCompatTextView expressedInterest = ViewBindings.findChildViewById(rootView, id);
      if (expressedInterest == null) {
        break missingId;
      }

      id = R.id.hubFeatures;
      ScrollView hubFeatures = ViewBindings.findChildViewById(rootView, id);
      if (hubFeatures == null) {
        break missingId;
      }

      id = R.id.longerMessagesDescription;
      AppCompatTextView longerMessagesDescription = ViewBindings.findChildViewById(rootView, id);
      if (longerMessagesDescription == null) {
        break missingId;
      }

      id = R.id.longerMessagesIcon;
      ImageView longerMessagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (longerMessagesIcon == null) {
        break missingId;
      }

      id = R.id.longerMessagesTitle;
      AppCompatTextView longerMessagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (longerMessagesTitle == null) {
        break missingId;
      }

      id = R.id.optionsInfo;
      AppCompatTextView optionsInfo = ViewBindings.findChildViewById(rootView, id);
      if (optionsInfo == null) {
        break missingId;
      }

      id = R.id.organizationWideDescription;
      AppCompatTextView organizationWideDescription = ViewBindings.findChildViewById(rootView, id);
      if (organizationWideDescription == null) {
        break missingId;
      }

      id = R.id.organizationWideIcon;
      ImageView organizationWideIcon = ViewBindings.findChildViewById(rootView, id);
      if (organizationWideIcon == null) {
        break missingId;
      }

      id = R.id.organizationWideTitle;
      AppCompatTextView organizationWideTitle = ViewBindings.findChildViewById(rootView, id);
      if (organizationWideTitle == null) {
        break missingId;
      }

      id = R.id.shareButton;
      FullWidthButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.subTitle;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.urgentMessagesDescription;
      AppCompatTextView urgentMessagesDescription = ViewBindings.findChildViewById(rootView, id);
      if (urgentMessagesDescription == null) {
        break missingId;
      }

      id = R.id.urgentMessagesIcon;
      ImageView urgentMessagesIcon = ViewBindings.findChildViewById(rootView, id);
      if (urgentMessagesIcon == null) {
        break missingId;
      }

      id = R.id.urgentMessagesTitle;
      AppCompatTextView urgentMessagesTitle = ViewBindings.findChildViewById(rootView, id);
      if (urgentMessagesTitle == null) {
        break missingId;
      }

      id = R.id.voiceCallsDescription;
      AppCompatTextView voiceCallsDescription = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallsDescription == null) {
        break missingId;
      }

      id = R.id.voiceCallsIcon;
      ImageView voiceCallsIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallsIcon == null) {
        break missingId;
      }

      id = R.id.voiceCallsTitle;
      AppCompatTextView voiceCallsTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceCallsTitle == null) {
        break missingId;
      }

      id = R.id.voteButton;
      FullWidthButton voteButton = ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }

      id = R.id.voteLayout;
      FrameLayout voteLayout = ViewBindings.findChildViewById(rootView, id);
      if (voteLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a
      // ConstraintLayout raises a ClassCastException here rather than a missing-view error.
      return new ActivityUpsellBinding((ConstraintLayout) rootView, ScreenTitle,
          classesAndParticipantsDescription, classesAndParticipantsIcon,
          classesAndParticipantsTitle, closeButton, expressedInterest, hubFeatures,
          longerMessagesDescription, longerMessagesIcon, longerMessagesTitle, optionsInfo,
          organizationWideDescription, organizationWideIcon, organizationWideTitle, shareButton,
          subTitle, urgentMessagesDescription, urgentMessagesIcon, urgentMessagesTitle,
          voiceCallsDescription, voiceCallsIcon, voiceCallsTitle, voteButton, voteLayout);
    }
    // getResourceName yields a "package:type/entry" string, for example one ending in
    // ":id/voteLayout" when the last lookup fails; it throws Resources.NotFoundException if
    // rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partial binding: either all fields are set or this exception ends
    // the call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

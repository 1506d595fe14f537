/*
 * Binds the announcement composer layout to typed references: a LinearLayout root plus seventeen
 * child views, including the message field, the attachment areas, the schedule chip and container,
 * a progress indicator and a keyboard replacement panel. Callers either inflate the layout through
 * one of the two inflate overloads, which both end in bind, or call bind on a view that is already
 * inflated. bind looks up each child by ID in a fixed order and stops at the first one it cannot
 * find, throwing with that ID's resource name. Only when every lookup succeeds does it call the
 * private constructor, so every public field of an instance is non-null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.features.chatfeed.ChatComposerActionBar;

/**
 * Instances are immutable holders: every field is final and set once by the private constructor,
 * which is called only from bind.
 */
public final class FragmentSendAnnouncement2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View announcementPreviewTipTextBorder;

  @NonNull
  public final FrameLayout audioAttachmentLayout;

  @NonNull
  public final ChatComposerActionBar composeActionBar;

  @NonNull
  public final FrameLayout composeHeaderLayout;

  @NonNull
  public final RelativeLayout composeMessageBodyParent;

  @NonNull
  public final AppCompatTextView composeMessageBodyShadow;

  @NonNull
  public final AppCompatTextView composerScheduleLayoutWhenText;

  @NonNull
  public final AppCompatTextView districtSenderBlurb;

  @NonNull
  public final ViewAnimator keyboardReplacePanel;

  @NonNull
  public final LinearLayout linkPreviewContainer;

  @NonNull
  public final EnhancedEditText messageEditText;

  @NonNull
  public final RecyclerView nonAudioAttachmentsRecyclerView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final LinearLayout sendingAsDistrictContainer;

  @NonNull
  public final LinearLayout translateContainer;

  @NonNull
  public final Chip whenDateTextView;

  @NonNull
  public final ConstraintLayout whenScheduledContainer;

  /**
   * Only stores references and checks nothing, because bind has already rejected any missing view
   * before calling it.
   */
  private FragmentSendAnnouncement2Binding(@NonNull LinearLayout rootView,
      @NonNull View announcementPreviewTipTextBorder, @NonNull FrameLayout audioAttachmentLayout,
      @NonNull ChatComposerActionBar composeActionBar, @NonNull FrameLayout composeHeaderLayout,
      @NonNull RelativeLayout composeMessageBodyParent,
      @NonNull AppCompatTextView composeMessageBodyShadow,
      @NonNull AppCompatTextView composerScheduleLayoutWhenText,
      @NonNull AppCompatTextView districtSenderBlurb, @NonNull ViewAnimator keyboardReplacePanel,
      @NonNull LinearLayout linkPreviewContainer, @NonNull EnhancedEditText messageEditText,
      @NonNull RecyclerView nonAudioAttachmentsRecyclerView,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull LinearLayout sendingAsDistrictContainer, @NonNull LinearLayout translateContainer,
      @NonNull Chip whenDateTextView, @NonNull ConstraintLayout whenScheduledContainer) {
    this.rootView = rootView;
    this.announcementPreviewTipTextBorder = announcementPreviewTipTextBorder;
    this.audioAttachmentLayout = audioAttachmentLayout;
    this.composeActionBar = composeActionBar;
    this.composeHeaderLayout = composeHeaderLayout;
    this.composeMessageBodyParent = composeMessageBodyParent;
    this.composeMessageBodyShadow = composeMessageBodyShadow;
    this.composerScheduleLayoutWhenText = composerScheduleLayoutWhenText;
    this.districtSenderBlurb = districtSenderBlurb;
    this.keyboardReplacePanel = keyboardReplacePanel;
    this.linkPreviewContainer = linkPreviewContainer;
    this.messageEditText = messageEditText;
    this.nonAudioAttachmentsRecyclerView = nonAudioAttachmentsRecyclerView;
    this.progressIndicator = progressIndicator;
    this.sendingAsDistrictContainer = sendingAsDistrictContainer;
    this.translateContainer = translateContainer;
    this.whenDateTextView = whenDateTextView;
    this.whenScheduledContainer = whenScheduledContainer;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower LinearLayout return type, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not turn the root's layout_ attributes into layout params,
   * so the caller must supply them when adding the root to a container.
   */
  @NonNull
  public static FragmentSendAnnouncement2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, because attaching
   * during inflation would make inflate return parent instead of the layout's own root, which bind
   * needs. A non-null parent still supplies the root's layout params. Passing attachToParent true
   * with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentSendAnnouncement2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_send_announcement2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Besides the NullPointerException for a missing view, a found view whose class differs from its
   * declared type throws ClassCastException at the assignment, and so does a root that is not a
   * LinearLayout.
   */
  @NonNull
  public static FragmentSendAnnouncement2Binding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be reported below.
    int id;
    // Normal completion of this block always ends in the return, so the code after it runs only
    // through a break, with id still holding the ID that failed. For example, if
    // composeHeaderLayout is absent, the first three lookups succeed, the fourth sets id to
    // R.id.composeHeaderLayout and breaks, and the exception names that view even if later ones
    // are missing as well.
    missingId: {
      id = R.id.announcement_preview_tip_text_border;
      // findChildViewById searches rootView's descendants and returns null when no view has this
      // ID. Assigning id before each call is what lets the break report the correct view.
      View announcementPreviewTipTextBorder = ViewBindings.findChildViewById(rootView, id);
      if (announcementPreviewTipTextBorder == null) {
        break missingId;
      }

      id = R.id.audioAttachmentLayout;
      FrameLayout audioAttachmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioAttachmentLayout == null) {
        break missingId;
      }

      id = R.id.composeActionBar;
      ChatComposerActionBar composeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (composeActionBar == null) {
        break missingId;
      }

      id = R.id.composeHeaderLayout;
      FrameLayout composeHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (composeHeaderLayout == null) {
        break missingId;
      }

      id = R.id.compose_message_body_parent;
      RelativeLayout composeMessageBodyParent = ViewBindings.findChildViewById(rootView, id);
      if (composeMessageBodyParent == null) {
        break missingId;
      }

      id = R.id.compose_message_body_shadow;
      AppCompatTextView composeMessageBodyShadow = ViewBindings.findChildViewById(rootView, id);
      if (composeMessageBodyShadow == null) {
        break missingId;
      }

      id = R.id.composerScheduleLayoutWhenText;
      AppCompatTextView composerScheduleLayoutWhenText = ViewBindings.findChildViewById(rootView, id);
      if (composerScheduleLayoutWhenText == null) {
        break missingId;
      }

      id = R.id.districtSenderBlurb;
      AppCompatTextView districtSenderBlurb = ViewBindings.findChildViewById(rootView, id);
      if (districtSenderBlurb == null) {
        break missingId;
      }

      id = R.id.keyboard_replace_panel;
      ViewAnimator keyboardReplacePanel = ViewBindings.findChildViewById(rootView, id);
      if (keyboardReplacePanel == null) {
        break missingId;
      }

      id = R.id.linkPreviewContainer;
      LinearLayout linkPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewContainer == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EnhancedEditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.nonAudioAttachmentsRecyclerView;
      RecyclerView nonAudioAttachmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nonAudioAttachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.sendingAsDistrictContainer;
      LinearLayout sendingAsDistrictContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendingAsDistrictContainer == null) {
        break missingId;
      }

      id = R.id.translateContainer;
      LinearLayout translateContainer = ViewBindings.findChildViewById(rootView, id);
      if (translateContainer == null) {
        break missingId;
      }

      id = R.id.whenDateTextView;
      Chip whenDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (whenDateTextView == null) {
        break missingId;
      }

      id = R.id.whenScheduledContainer;
      ConstraintLayout whenScheduledContainer = ViewBindings.findChildViewById(rootView, id);
      if (whenScheduledContainer == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong class fails after all seventeen lookups
      // have passed.
      return new FragmentSendAnnouncement2Binding((LinearLayout) rootView,
          announcementPreviewTipTextBorder, audioAttachmentLayout, composeActionBar,
          composeHeaderLayout, composeMessageBodyParent, composeMessageBodyShadow,
          composerScheduleLayoutWhenText, districtSenderBlurb, keyboardReplacePanel,
          linkPreviewContainer, messageEditText, nonAudioAttachmentsRecyclerView, progressIndicator,
          sendingAsDistrictContainer, translateContainer, whenDateTextView, whenScheduledContainer);
    }
    // getResourceName gives the full package:type/entry name for the ID, so the message identifies
    // the exact view in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the message bubble layout: a LinearLayout root with twenty-three required descendant views
 * of mixed classes, including text views, image views, frame and linear containers, two
 * RecyclerViews, two spacers and a card view. Either inflate overload parses the layout and passes
 * its root to bind. bind looks up each ID in alphabetical field order and stops at the first one
 * absent. On success it hands all twenty-three views and the root to the private constructor in
 * that same order, and they land in public final fields. Callers then use those fields instead of
 * searching the view tree.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.garvonix.R;
import com.garvonix.ui.views.SquareImageView;

/**
 * Construction goes only through bind. No field is reassigned after the constructor, so a binding
 * stays tied to the one view tree it was made from.
 */
public final class LayoutMessageBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed AppCompatTextView, like body, headerSubtitle and headerTitle, so these four text fields
   * can be told apart only by name.
   */
  @NonNull
  public final AppCompatTextView additionalAttachmentsOverlay;

  @NonNull
  public final FrameLayout audioAttachmentsContainer;

  @NonNull
  public final AppCompatTextView body;

  @NonNull
  public final FrameLayout bodyContainer;

  @NonNull
  public final LinearLayout bubbleLayout;

  /**
   * SquareImageView is used by three fields, and the lookup in bind casts to it, so the views
   * under those three IDs must be of that class.
   */
  @NonNull
  public final SquareImageView firstAttachmentPreview;

  /**
   * android.widget.Space draws nothing, yet it is required here like every other field, so it must
   * exist under R.id.firstSecondAttachmentSpacer.
   */
  @NonNull
  public final Space firstSecondAttachmentSpacer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView headerAvatar;

  @NonNull
  public final AppCompatTextView headerSubtitle;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final LinearLayout imagePreviewsContainer;

  @NonNull
  public final FrameLayout linkPreviewContainer;

  /**
   * Two RecyclerView fields are bound. This binding only finds them and sets no adapter or layout
   * manager on either.
   */
  @NonNull
  public final RecyclerView linkPreviewsRecyclerView;

  @NonNull
  public final ImageView messageSummaryIcon;

  @NonNull
  public final RecyclerView miscAttachmentsRecyclerView;

  @NonNull
  public final SquareImageView secondAttachmentPreview;

  @NonNull
  public final Space secondThirdAttachmentSpacer;

  /**
   * soloImageView is a plain ImageView, not a SquareImageView, so bind casts it only to ImageView.
   */
  @NonNull
  public final ImageView soloImageView;

  /**
   * The third preview slot is the only one with a container field of its own; the first and second
   * previews have none here.
   */
  @NonNull
  public final ConstraintLayout thirdAttachmentContainer;

  @NonNull
  public final SquareImageView thirdAttachmentPreview;

  /**
   * Typed as the Material Components MaterialCardView, so a view of another class under
   * R.id.upperPortion fails the cast in bind.
   */
  @NonNull
  public final MaterialCardView upperPortion;

  /**
   * The only field held as a plain View, so any view class under R.id.urgentBanner is accepted.
   */
  @NonNull
  public final View urgentBanner;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind. Several share a
   * type, such as the three SquareImageViews, the two RecyclerViews or the four text views, so
   * swapping two arguments would still compile yet bind the wrong views.
   */
  private LayoutMessageBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView additionalAttachmentsOverlay,
      @NonNull FrameLayout audioAttachmentsContainer, @NonNull AppCompatTextView body,
      @NonNull FrameLayout bodyContainer, @NonNull LinearLayout bubbleLayout,
      @NonNull SquareImageView firstAttachmentPreview, @NonNull Space firstSecondAttachmentSpacer,
      @NonNull ConstraintLayout header, @NonNull ImageView headerAvatar,
      @NonNull AppCompatTextView headerSubtitle, @NonNull AppCompatTextView headerTitle,
      @NonNull LinearLayout imagePreviewsContainer, @NonNull FrameLayout linkPreviewContainer,
      @NonNull RecyclerView linkPreviewsRecyclerView, @NonNull ImageView messageSummaryIcon,
      @NonNull RecyclerView miscAttachmentsRecyclerView,
      @NonNull SquareImageView secondAttachmentPreview,
      @NonNull Space secondThirdAttachmentSpacer, @NonNull ImageView soloImageView,
      @NonNull ConstraintLayout thirdAttachmentContainer,
      @NonNull SquareImageView thirdAttachmentPreview, @NonNull MaterialCardView upperPortion,
      @NonNull View urgentBanner) {
    this.rootView = rootView;
    this.additionalAttachmentsOverlay = additionalAttachmentsOverlay;
    this.audioAttachmentsContainer = audioAttachmentsContainer;
    this.body = body;
    this.bodyContainer = bodyContainer;
    this.bubbleLayout = bubbleLayout;
    this.firstAttachmentPreview = firstAttachmentPreview;
    this.firstSecondAttachmentSpacer = firstSecondAttachmentSpacer;
    this.header = header;
    this.headerAvatar = headerAvatar;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.imagePreviewsContainer = imagePreviewsContainer;
    this.linkPreviewContainer = linkPreviewContainer;
    this.linkPreviewsRecyclerView = linkPreviewsRecyclerView;
    this.messageSummaryIcon = messageSummaryIcon;
    this.miscAttachmentsRecyclerView = miscAttachmentsRecyclerView;
    this.secondAttachmentPreview = secondAttachmentPreview;
    this.secondThirdAttachmentSpacer = secondThirdAttachmentSpacer;
    this.soloImageView = soloImageView;
    this.thirdAttachmentContainer = thirdAttachmentContainer;
    this.thirdAttachmentPreview = thirdAttachmentPreview;
    this.upperPortion = upperPortion;
    this.urgentBanner = urgentBanner;
  }

  /**
   * Returns the view given to bind, not the one looked up as bubbleLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params when non-null. When attachToParent is true it must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.layout_message_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With twenty-three lookups, a missing view is reported only by its place in this sequence.
    // For example, if R.id.header is found but R.id.headerAvatar is not, the eight views already
    // found are discarded and id holds R.id.headerAvatar.
    missingId: {
      id = R.id.additionalAttachmentsOverlay;
      AppCompatTextView additionalAttachmentsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (additionalAttachmentsOverlay == null) {
        break missingId;
      }

      id = R.id.audioAttachmentsContainer;
      FrameLayout audioAttachmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioAttachmentsContainer == null) {
        break missingId;
      }

      id = R.id.body;
      AppCompatTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyContainer;
      FrameLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.bubbleLayout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.firstAttachmentPreview;
      SquareImageView firstAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (firstAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.firstSecondAttachmentSpacer;
      Space firstSecondAttachmentSpacer = ViewBindings.findChildViewById(rootView, id);
      if (firstSecondAttachmentSpacer == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerAvatar;
      ImageView headerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (headerAvatar == null) {
        break missingId;
      }

      id = R.id.headerSubtitle;
      AppCompatTextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imagePreviewsContainer;
      LinearLayout imagePreviewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewsContainer == null) {
        break missingId;
      }

      id = R.id.linkPreviewContainer;
      FrameLayout linkPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewContainer == null) {
        break missingId;
      }

      id = R.id.linkPreviewsRecyclerView;
      RecyclerView linkPreviewsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.messageSummaryIcon;
      ImageView messageSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageSummaryIcon == null) {
        break missingId;
      }

      id = R.id.miscAttachmentsRecyclerView;
      RecyclerView miscAttachmentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (miscAttachmentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.secondAttachmentPreview;
      SquareImageView secondAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (secondAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.secondThirdAttachmentSpacer;
      Space secondThirdAttachmentSpacer = ViewBindings.findChildViewById(rootView, id);
      if (secondThirdAttachmentSpacer == null) {
        break missingId;
      }

      id = R.id.soloImageView;
      ImageView soloImageView = ViewBindings.findChildViewById(rootView, id);
      if (soloImageView == null) {
        break missingId;
      }

      id = R.id.thirdAttachmentContainer;
      ConstraintLayout thirdAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdAttachmentContainer == null) {
        break missingId;
      }

      id = R.id.thirdAttachmentPreview;
      SquareImageView thirdAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
      if (thirdAttachmentPreview == null) {
        break missingId;
      }

      id = R.id.upperPortion;
      MaterialCardView upperPortion = ViewBindings.findChildViewById(rootView, id);
      if (upperPortion == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means every one of the twenty-three
      // IDs resolved.
      id = R.id.urgentBanner;
      View urgentBanner = ViewBindings.findChildViewById(rootView, id);
      if (urgentBanner == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup succeeds. A root of the wrong class
      // therefore raises ClassCastException only when all children exist, and a missing child is
      // reported first.
      return new LayoutMessageBubbleBinding((LinearLayout) rootView, additionalAttachmentsOverlay,
          audioAttachmentsContainer, body, bodyContainer, bubbleLayout, firstAttachmentPreview,
          firstSecondAttachmentSpacer, header, headerAvatar, headerSubtitle, headerTitle,
          imagePreviewsContainer, linkPreviewContainer, linkPreviewsRecyclerView, messageSummaryIcon,
          miscAttachmentsRecyclerView, secondAttachmentPreview, secondThirdAttachmentSpacer,
          soloImageView, thirdAttachmentContainer, thirdAttachmentPreview, upperPortion,
          urgentBanner);
    }
    // getResourceName turns the failing ID into its full package:type/entry name, which for
    // example ends in id/urgentBanner when only the banner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

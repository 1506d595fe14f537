/*
 * Binds the recipients-filter layout, a ConstraintLayout holding a barrier, a RecyclerView, a
 * share-to header, a target image with title and subtitle texts, and a generic view, to public
 * final fields. Inflation always ends in bind, which looks each id up beneath the root and throws
 * on the first one absent. Because bind alone calls the private constructor, no field of a built
 * instance is null.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.composer.shareto.ShareToHeader;

public final class FragmentRecipientsFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout helper, yet bound like any other view and required for bind to succeed.
   */
  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShareToHeader shareToHeader;

  @NonNull
  public final ImageView targetImageView;

  @NonNull
  public final EnhancedTextView targetSubtitleTextView;

  @NonNull
  public final EnhancedTextView targetTitleTextView;

  /**
   * Plain View under the id view; bind accepts any view class for it.
   */
  @NonNull
  public final View view;

  /**
   * Stores the root and seven found views unchanged; only bind calls it.
   */
  private FragmentRecipientsFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier3, @NonNull RecyclerView recyclerView,
      @NonNull ShareToHeader shareToHeader, @NonNull ImageView targetImageView,
      @NonNull EnhancedTextView targetSubtitleTextView,
      @NonNull EnhancedTextView targetTitleTextView, @NonNull View view) {
    this.rootView = rootView;
    this.barrier3 = barrier3;
    this.recyclerView = recyclerView;
    this.shareToHeader = shareToHeader;
    this.targetImageView = targetImageView;
    this.targetSubtitleTextView = targetSubtitleTextView;
    this.targetTitleTextView = targetTitleTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipientsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the result is detached and inflated without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecipientsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value the layout root that bind needs; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recipients_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipientsFilterBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.barrier3;
      // The barrier is looked up first, so it is reported ahead of any other missing view.
      Barrier barrier3 = rootView.findViewById(id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shareToHeader;
      ShareToHeader shareToHeader = rootView.findViewById(id);
      if (shareToHeader == null) {
        break missingId;
      }

      id = R.id.targetImageView;
      ImageView targetImageView = rootView.findViewById(id);
      if (targetImageView == null) {
        break missingId;
      }

      id = R.id.targetSubtitleTextView;
      EnhancedTextView targetSubtitleTextView = rootView.findViewById(id);
      if (targetSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.targetTitleTextView;
      EnhancedTextView targetTitleTextView = rootView.findViewById(id);
      if (targetTitleTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after all lookups pass.
      return new FragmentRecipientsFilterBinding((ConstraintLayout) rootView, barrier3, recyclerView,
          shareToHeader, targetImageView, targetSubtitleTextView, targetTitleTextView, view);
    }
    // If recyclerView and view are both missing, the break happens at recyclerView, so only
    // R.id.recyclerView is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

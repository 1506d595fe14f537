/*
 * Gives typed access to the fragment_people layout, whose root is a SwipeRefreshLayout holding a
 * membership-request banner, an empty-search label, a loading spinner and a RecyclerView. inflate
 * creates the view tree and calls bind. bind checks seven descendants by id and then takes the
 * root itself as the swipeRefreshLayout field. A binding is returned only when every lookup
 * succeeds; otherwise the method throws, naming the first missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;

public final class FragmentPeopleBinding implements ViewBinding {
  /**
   * Holds the same object as swipeRefreshLayout. getRoot returns this one.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView bannerChevron;

  @NonNull
  public final TextView bannerTitle;

  /**
   * A ConstraintLayout that also contains views bound here, such as bannerTitle and bannerChevron,
   * so it can be treated as one unit, for example to show or hide the banner.
   */
  @NonNull
  public final ConstraintLayout membershipRequestBanner;

  @NonNull
  public final TextView membershipRequestBannerText;

  @NonNull
  public final AppCompatTextView peopleEmptySearchLabel;

  @NonNull
  public final CircularProgressIndicator peopleLoadingSpinner;

  @NonNull
  public final RecyclerView presentablesRecyclerView;

  /**
   * Not found by id; bind fills it with the root view itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentPeopleBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView bannerChevron, @NonNull TextView bannerTitle,
      @NonNull ConstraintLayout membershipRequestBanner,
      @NonNull TextView membershipRequestBannerText,
      @NonNull AppCompatTextView peopleEmptySearchLabel,
      @NonNull CircularProgressIndicator peopleLoadingSpinner,
      @NonNull RecyclerView presentablesRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.bannerChevron = bannerChevron;
    this.bannerTitle = bannerTitle;
    this.membershipRequestBanner = membershipRequestBanner;
    this.membershipRequestBannerText = membershipRequestBannerText;
    this.peopleEmptySearchLabel = peopleEmptySearchLabel;
    this.peopleLoadingSpinner = peopleLoadingSpinner;
    this.presentablesRecyclerView = presentablesRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, then adds the view below. Parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups in this order. After a break, id names the first missing view. If bannerTitle
    // and presentablesRecyclerView are both absent, the message names bannerTitle.
    missingId: {
      id = R.id.bannerChevron;
      ImageView bannerChevron = ViewBindings.findChildViewById(rootView, id);
      if (bannerChevron == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.membershipRequestBanner;
      ConstraintLayout membershipRequestBanner = ViewBindings.findChildViewById(rootView, id);
      if (membershipRequestBanner == null) {
        break missingId;
      }

      id = R.id.membershipRequestBannerText;
      TextView membershipRequestBannerText = ViewBindings.findChildViewById(rootView, id);
      if (membershipRequestBannerText == null) {
        break missingId;
      }

      id = R.id.peopleEmptySearchLabel;
      AppCompatTextView peopleEmptySearchLabel = ViewBindings.findChildViewById(rootView, id);
      if (peopleEmptySearchLabel == null) {
        break missingId;
      }

      id = R.id.peopleLoadingSpinner;
      CircularProgressIndicator peopleLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (peopleLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.presentablesRecyclerView;
      RecyclerView presentablesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (presentablesRecyclerView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, which makes swipeRefreshLayout and rootView one
      // object. A root that is not a SwipeRefreshLayout throws ClassCastException here, before the
      // constructor.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // Reached only when all seven children were found, so none of the passed references is null.
      return new FragmentPeopleBinding((SwipeRefreshLayout) rootView, bannerChevron, bannerTitle,
          membershipRequestBanner, membershipRequestBannerText, peopleEmptySearchLabel,
          peopleLoadingSpinner, presentablesRecyclerView, swipeRefreshLayout);
    }
    // Reached only through a break. id holds the failing lookup's id, which getResourceName turns
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_home_people_refresh layout to typed fields, so callers reach
 * them without repeated lookups. A binding comes from inflate, which inflates the layout and hands
 * its root to bind, or from bind alone on a view that is already inflated. bind looks up each
 * required child by ID in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find. A binding that is built therefore holds all fifteen child views, and getRoot
 * returns the ConstraintLayout at the top of the layout.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;
import com.garvonix.ui.views.GenericTopBanner;

public final class FragmentHomePeopleRefreshBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reached only through getRoot. It is typed as ConstraintLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FullWidthButton homePeopleAddPeopleButton;

  @NonNull
  public final View homePeopleFilterButton;

  @NonNull
  public final ImageView homePeopleFilterGlyph;

  /**
   * A ConstraintLayout Group shares visibility across the views it references instead of holding
   * them as children, so changing it affects views that are bound separately here.
   */
  @NonNull
  public final Group homePeopleFilterGroup;

  @NonNull
  public final ImageView homePeopleFilterIcon;

  @NonNull
  public final TextView homePeopleFilterText;

  @NonNull
  public final View homePeoplePendingRequestsBanner;

  @NonNull
  public final TextView homePeoplePendingRequestsBannerText;

  @NonNull
  public final ImageView homePeoplePendingRequestsChevron;

  /**
   * A second Group, separate from homePeopleFilterGroup. Each one acts only on the views its own
   * XML references.
   */
  @NonNull
  public final Group homePeoplePendingRequestsGroup;

  @NonNull
  public final TextView homePeoplePendingRequestsLabel;

  @NonNull
  public final ContentLoadingProgressBar homePeopleProgressBar;

  @NonNull
  public final RecyclerView homePeopleRecyclerView;

  @NonNull
  public final ImageButton homePeopleSearchButton;

  @NonNull
  public final GenericTopBanner homePeopleTopBanner;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private FragmentHomePeopleRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull FullWidthButton homePeopleAddPeopleButton, @NonNull View homePeopleFilterButton,
      @NonNull ImageView homePeopleFilterGlyph, @NonNull Group homePeopleFilterGroup,
      @NonNull ImageView homePeopleFilterIcon, @NonNull TextView homePeopleFilterText,
      @NonNull View homePeoplePendingRequestsBanner,
      @NonNull TextView homePeoplePendingRequestsBannerText,
      @NonNull ImageView homePeoplePendingRequestsChevron,
      @NonNull Group homePeoplePendingRequestsGroup,
      @NonNull TextView homePeoplePendingRequestsLabel,
      @NonNull ContentLoadingProgressBar homePeopleProgressBar,
      @NonNull RecyclerView homePeopleRecyclerView, @NonNull ImageButton homePeopleSearchButton,
      @NonNull GenericTopBanner homePeopleTopBanner) {
    this.rootView = rootView;
    this.homePeopleAddPeopleButton = homePeopleAddPeopleButton;
    this.homePeopleFilterButton = homePeopleFilterButton;
    this.homePeopleFilterGlyph = homePeopleFilterGlyph;
    this.homePeopleFilterGroup = homePeopleFilterGroup;
    this.homePeopleFilterIcon = homePeopleFilterIcon;
    this.homePeopleFilterText = homePeopleFilterText;
    this.homePeoplePendingRequestsBanner = homePeoplePendingRequestsBanner;
    this.homePeoplePendingRequestsBannerText = homePeoplePendingRequestsBannerText;
    this.homePeoplePendingRequestsChevron = homePeoplePendingRequestsChevron;
    this.homePeoplePendingRequestsGroup = homePeoplePendingRequestsGroup;
    this.homePeoplePendingRequestsLabel = homePeoplePendingRequestsLabel;
    this.homePeopleProgressBar = homePeopleProgressBar;
    this.homePeopleRecyclerView = homePeopleRecyclerView;
    this.homePeopleSearchButton = homePeopleSearchButton;
    this.homePeopleTopBanner = homePeopleTopBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and is not
   * attached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentHomePeopleRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentHomePeopleRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies the root's layout parameters, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_home_people_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomePeopleRefreshBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. Reaching the
    // return inside the block means all fifteen views were found.
    missingId: {
      // Lookups run in declaration order and only the first missing ID is reported. For example,
      // if both the filter glyph and the search button are missing, the message names only the
      // filter glyph's ID.
      id = R.id.homePeopleAddPeopleButton;
      // findViewById searches rootView and its descendants. Its generic result is cast to the
      // declared type, so a view with this ID but an incompatible class throws a
      // ClassCastException before the null check runs.
      FullWidthButton homePeopleAddPeopleButton = rootView.findViewById(id);
      if (homePeopleAddPeopleButton == null) {
        break missingId;
      }

      id = R.id.homePeopleFilterButton;
      View homePeopleFilterButton = rootView.findViewById(id);
      if (homePeopleFilterButton == null) {
        break missingId;
      }

      id = R.id.homePeopleFilterGlyph;
      ImageView homePeopleFilterGlyph = rootView.findViewById(id);
      if (homePeopleFilterGlyph == null) {
        break missingId;
      }

      id = R.id.homePeopleFilterGroup;
      Group homePeopleFilterGroup = rootView.findViewById(id);
      if (homePeopleFilterGroup == null) {
        break missingId;
      }

      id = R.id.homePeopleFilterIcon;
      ImageView homePeopleFilterIcon = rootView.findViewById(id);
      if (homePeopleFilterIcon == null) {
        break missingId;
      }

      id = R.id.homePeopleFilterText;
      TextView homePeopleFilterText = rootView.findViewById(id);
      if (homePeopleFilterText == null) {
        break missingId;
      }

      id = R.id.homePeoplePendingRequestsBanner;
      View homePeoplePendingRequestsBanner = rootView.findViewById(id);
      if (homePeoplePendingRequestsBanner == null) {
        break missingId;
      }

      id = R.id.homePeoplePendingRequestsBannerText;
      TextView homePeoplePendingRequestsBannerText = rootView.findViewById(id);
      if (homePeoplePendingRequestsBannerText == null) {
        break missingId;
      }

      id = R.id.homePeoplePendingRequestsChevron;
      ImageView homePeoplePendingRequestsChevron = rootView.findViewById(id);
      if (homePeoplePendingRequestsChevron == null) {
        break missingId;
      }

      id = R.id.homePeoplePendingRequestsGroup;
      Group homePeoplePendingRequestsGroup = rootView.findViewById(id);
      if (homePeoplePendingRequestsGroup == null) {
        break missingId;
      }

      id = R.id.homePeoplePendingRequestsLabel;
      TextView homePeoplePendingRequestsLabel = rootView.findViewById(id);
      if (homePeoplePendingRequestsLabel == null) {
        break missingId;
      }

      id = R.id.homePeopleProgressBar;
      ContentLoadingProgressBar homePeopleProgressBar = rootView.findViewById(id);
      if (homePeopleProgressBar == null) {
        break missingId;
      }

      id = R.id.homePeopleRecyclerView;
      RecyclerView homePeopleRecyclerView = rootView.findViewById(id);
      if (homePeopleRecyclerView == null) {
        break missingId;
      }

      id = R.id.homePeopleSearchButton;
      ImageButton homePeopleSearchButton = rootView.findViewById(id);
      if (homePeopleSearchButton == null) {
        break missingId;
      }

      id = R.id.homePeopleTopBanner;
      GenericTopBanner homePeopleTopBanner = rootView.findViewById(id);
      if (homePeopleTopBanner == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Any other root type
      // throws a ClassCastException here, after every lookup has succeeded.
      return new FragmentHomePeopleRefreshBinding((ConstraintLayout) rootView,
          homePeopleAddPeopleButton, homePeopleFilterButton, homePeopleFilterGlyph,
          homePeopleFilterGroup, homePeopleFilterIcon, homePeopleFilterText,
          homePeoplePendingRequestsBanner, homePeoplePendingRequestsBannerText,
          homePeoplePendingRequestsChevron, homePeoplePendingRequestsGroup,
          homePeoplePendingRequestsLabel, homePeopleProgressBar, homePeopleRecyclerView,
          homePeopleSearchButton, homePeopleTopBanner);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable package, type and entry name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

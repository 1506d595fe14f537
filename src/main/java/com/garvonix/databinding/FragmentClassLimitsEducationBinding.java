/*
 * Binds the fragment_class_limits_education layout to non-null fields. It has one included header,
 * exposed as a nested LayoutClassInfoHeaderBinding, plus six plain views: a close image, title and
 * description texts, a learn-more button, an options RecyclerView and a ScrollView. inflate builds
 * the tree and passes its root to bind, which resolves the ids in field order and calls the
 * private constructor only if every one is found. The first missing id ends the search and is
 * named in a NullPointerException. The root must be a ConstraintLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.FullWidthButton;

public final class FragmentClassLimitsEducationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a nested binding rather than a View, so the header's children are reached through it.
   */
  @NonNull
  public final LayoutClassInfoHeaderBinding classLimitsEducationClassInfo;

  @NonNull
  public final ImageView classLimitsEducationCloseButton;

  @NonNull
  public final AppCompatTextView classLimitsEducationDescription;

  @NonNull
  public final FullWidthButton classLimitsEducationLearnMoreButton;

  @NonNull
  public final AppCompatTextView classLimitsEducationTitle;

  @NonNull
  public final RecyclerView classLimitsOptionsList;

  /**
   * Found by id like the others. Because each child's whole subtree is searched, a view nested
   * inside this ScrollView is still found from rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  private FragmentClassLimitsEducationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutClassInfoHeaderBinding classLimitsEducationClassInfo,
      @NonNull ImageView classLimitsEducationCloseButton,
      @NonNull AppCompatTextView classLimitsEducationDescription,
      @NonNull FullWidthButton classLimitsEducationLearnMoreButton,
      @NonNull AppCompatTextView classLimitsEducationTitle, @NonNull RecyclerView classLimitsOptionsList,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.classLimitsEducationClassInfo = classLimitsEducationClassInfo;
    this.classLimitsEducationCloseButton = classLimitsEducationCloseButton;
    this.classLimitsEducationDescription = classLimitsEducationDescription;
    this.classLimitsEducationLearnMoreButton = classLimitsEducationLearnMoreButton;
    this.classLimitsEducationTitle = classLimitsEducationTitle;
    this.classLimitsOptionsList = classLimitsOptionsList;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassLimitsEducationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassLimitsEducationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if any, supplies layout params only. The root is attached below when asked, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_class_limits_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassLimitsEducationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw; reaching the constructor call means all seven
    // ids resolved.
    missingId: {
      id = R.id.classLimitsEducationClassInfo;
      View classLimitsEducationClassInfo = ViewBindings.findChildViewById(rootView, id);
      if (classLimitsEducationClassInfo == null) {
        break missingId;
      }
      // The header is wrapped right after it is found and before the close button is searched, so
      // anything the nested bind throws comes before any missing-view error for the later ids.
      LayoutClassInfoHeaderBinding binding_classLimitsEducationClassInfo = LayoutClassInfoHeaderBinding.bind(classLimitsEducationClassInfo);

      id = R.id.classLimitsEducationCloseButton;
      ImageView classLimitsEducationCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (classLimitsEducationCloseButton == null) {
        break missingId;
      }

      id = R.id.classLimitsEducationDescription;
      AppCompatTextView classLimitsEducationDescription = ViewBindings.findChildViewById(rootView, id);
      if (classLimitsEducationDescription == null) {
        break missingId;
      }

      id = R.id.classLimitsEducationLearnMoreButton;
      // The result is assigned to FullWidthButton unchecked, so a view of another class under this
      // id fails with ClassCastException instead of the missing-view message.
      FullWidthButton classLimitsEducationLearnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (classLimitsEducationLearnMoreButton == null) {
        break missingId;
      }

      id = R.id.classLimitsEducationTitle;
      AppCompatTextView classLimitsEducationTitle = ViewBindings.findChildViewById(rootView, id);
      if (classLimitsEducationTitle == null) {
        break missingId;
      }

      id = R.id.classLimitsOptionsList;
      RecyclerView classLimitsOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (classLimitsOptionsList == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new FragmentClassLimitsEducationBinding((ConstraintLayout) rootView,
          binding_classLimitsEducationClassInfo, classLimitsEducationCloseButton,
          classLimitsEducationDescription, classLimitsEducationLearnMoreButton,
          classLimitsEducationTitle, classLimitsOptionsList, scrollView);
    }
    // For example, if only classLimitsOptionsList is absent, the first five lookups pass, id still
    // holds R.id.classLimitsOptionsList, and scrollView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the language panel layout to typed references: six checkable language buttons, a title and
 * a circular progress indicator. Its root is a NestedScrollView. inflate creates the tree and
 * calls bind, which looks up each child by ID and builds the instance only after all are found.
 * The root is exposed twice, through getRoot and through the languagePanel field, and both return
 * the same view object.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;

public final class LanguagePanelBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EnhancedCheckableButton langFive;

  @NonNull
  public final EnhancedCheckableButton langFour;

  @NonNull
  public final EnhancedCheckableButton langMore;

  @NonNull
  public final EnhancedCheckableButton langOne;

  @NonNull
  public final EnhancedCheckableButton langThree;

  @NonNull
  public final EnhancedCheckableButton langTwo;

  /**
   * Holds the same view as rootView; bind fills it by casting the root rather than searching for
   * it.
   */
  @NonNull
  public final NestedScrollView languagePanel;

  @NonNull
  public final AppCompatTextView languagePanelTitle;

  @NonNull
  public final CircularProgressIndicator translationProgress;

  private LanguagePanelBinding(@NonNull NestedScrollView rootView,
      @NonNull EnhancedCheckableButton langFive, @NonNull EnhancedCheckableButton langFour,
      @NonNull EnhancedCheckableButton langMore, @NonNull EnhancedCheckableButton langOne,
      @NonNull EnhancedCheckableButton langThree, @NonNull EnhancedCheckableButton langTwo,
      @NonNull NestedScrollView languagePanel, @NonNull AppCompatTextView languagePanelTitle,
      @NonNull CircularProgressIndicator translationProgress) {
    this.rootView = rootView;
    this.langFive = langFive;
    this.langFour = langFour;
    this.langMore = langMore;
    this.langOne = langOne;
    this.langThree = langThree;
    this.langTwo = langTwo;
    this.languagePanel = languagePanel;
    this.languagePanelTitle = languagePanelTitle;
    this.translationProgress = translationProgress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguagePanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the panel is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguagePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the addView below is the only place the root is attached.
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.language_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguagePanelBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The buttons are checked in the order five, four, more, one, three, two. When several are
    // missing, the exception names whichever comes first in that sequence; with lang_one and
    // lang_five both absent, it reports lang_five.
    missingId: {
      id = R.id.lang_five;
      EnhancedCheckableButton langFive = ViewBindings.findChildViewById(rootView, id);
      if (langFive == null) {
        break missingId;
      }

      id = R.id.lang_four;
      EnhancedCheckableButton langFour = ViewBindings.findChildViewById(rootView, id);
      if (langFour == null) {
        break missingId;
      }

      id = R.id.lang_more;
      EnhancedCheckableButton langMore = ViewBindings.findChildViewById(rootView, id);
      if (langMore == null) {
        break missingId;
      }

      id = R.id.lang_one;
      EnhancedCheckableButton langOne = ViewBindings.findChildViewById(rootView, id);
      if (langOne == null) {
        break missingId;
      }

      id = R.id.lang_three;
      EnhancedCheckableButton langThree = ViewBindings.findChildViewById(rootView, id);
      if (langThree == null) {
        break missingId;
      }

      id = R.id.lang_two;
      EnhancedCheckableButton langTwo = ViewBindings.findChildViewById(rootView, id);
      if (langTwo == null) {
        break missingId;
      }

      // The panel is not searched for: the root is used directly, so there is no null check and id
      // is not reassigned here. The cast throws ClassCastException if the root is not a
      // NestedScrollView.
      NestedScrollView languagePanel = (NestedScrollView) rootView;

      id = R.id.language_panel_title;
      AppCompatTextView languagePanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (languagePanelTitle == null) {
        break missingId;
      }

      id = R.id.translation_progress;
      // The lookup result is cast to the Material CircularProgressIndicator type. A view with this
      // ID declared as another class throws ClassCastException here rather than breaking out.
      CircularProgressIndicator translationProgress = ViewBindings.findChildViewById(rootView, id);
      if (translationProgress == null) {
        break missingId;
      }

      return new LanguagePanelBinding((NestedScrollView) rootView, langFive, langFour, langMore,
          langOne, langThree, langTwo, languagePanel, languagePanelTitle, translationProgress);
    }
    // Reached only by a break, when id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

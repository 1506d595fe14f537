/*
 * Binds the picker dialog layout to typed fields: a ConstraintLayout root with a RecyclerView
 * list, two no-result text views, two circular progress indicators, a ScrollView and a search text
 * field layout. The inflate overloads create the root from the layout and pass it on to bind. Bind
 * is also usable on its own with an already inflated root. It resolves all seven children in a
 * fixed order, and only a complete set reaches the private constructor, so every public field is
 * non-null once a binding exists. The fields are final and callers read them directly.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.garvonix.R;
import com.garvonix.ui.mobilecomponents.TextFieldLayout;

public final class DialogPltPickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languagesList;

  @NonNull
  public final AppCompatTextView noResultDescription;

  @NonNull
  public final AppCompatTextView noResultsTitle;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final CircularProgressIndicator requestProgressIndicator;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextFieldLayout searchInput;

  private DialogPltPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView languagesList, @NonNull AppCompatTextView noResultDescription,
      @NonNull AppCompatTextView noResultsTitle,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull CircularProgressIndicator requestProgressIndicator, @NonNull ScrollView scrollView,
      @NonNull TextFieldLayout searchInput) {
    this.rootView = rootView;
    this.languagesList = languagesList;
    this.noResultDescription = noResultDescription;
    this.noResultsTitle = noResultsTitle;
    this.progressIndicator = progressIndicator;
    this.requestProgressIndicator = requestProgressIndicator;
    this.scrollView = scrollView;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPltPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form returns a detached root whose layout params are not taken from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPltPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent shape the root's layout params without
    // adding it as a child. Attaching is a separate addView call below, so passing attachToParent
    // true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_plt_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPltPickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step writes id before its lookup, and a break jumps straight past the constructor call.
    // For example, if languagesList and both text views exist but progressIndicator does not, id
    // stays R.id.progressIndicator. The request indicator, scroll view and search input are then
    // never searched.
    missingId: {
      id = R.id.languagesList;
      RecyclerView languagesList = ViewBindings.findChildViewById(rootView, id);
      if (languagesList == null) {
        break missingId;
      }

      id = R.id.noResultDescription;
      AppCompatTextView noResultDescription = ViewBindings.findChildViewById(rootView, id);
      if (noResultDescription == null) {
        break missingId;
      }

      id = R.id.noResultsTitle;
      AppCompatTextView noResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitle == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The two indicators are separate views with separate ids, and each must be present on its
      // own.
      id = R.id.requestProgressIndicator;
      CircularProgressIndicator requestProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (requestProgressIndicator == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor below means all seven children were found.
      id = R.id.searchInput;
      TextFieldLayout searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the supplied root is not a ConstraintLayout,
      // regardless of whether the children were found.
      return new DialogPltPickerBinding((ConstraintLayout) rootView, languagesList,
          noResultDescription, noResultsTitle, progressIndicator, requestProgressIndicator,
          scrollView, searchInput);
    }
    // getResourceName turns the numeric id into its resource name so the exception text identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

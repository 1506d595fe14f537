/*
 * Binds the three child views of the fragment_how_many_students layout, whose root is a
 * LinearLayout, to typed fields. inflate inflates the layout and passes its root to bind. bind
 * looks up each child by ID and throws a NullPointerException naming the first missing one, so a
 * built binding never holds a null view.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.android.views.EnhancedTextView;

public final class FragmentHowManyStudentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EnhancedButton requestQuoteButton;

  @NonNull
  public final EnhancedEditText requestQuoteStudentsCount;

  @NonNull
  public final EnhancedTextView requestQuoteSubheader;

  /**
   * Private, so each instance comes from bind after all three lookups have succeeded.
   */
  private FragmentHowManyStudentsBinding(@NonNull LinearLayout rootView,
      @NonNull EnhancedButton requestQuoteButton,
      @NonNull EnhancedEditText requestQuoteStudentsCount,
      @NonNull EnhancedTextView requestQuoteSubheader) {
    this.rootView = rootView;
    this.requestQuoteButton = requestQuoteButton;
    this.requestQuoteStudentsCount = requestQuoteStudentsCount;
    this.requestQuoteSubheader = requestQuoteSubheader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowManyStudentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHowManyStudentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, and a non-null parent only
    // supplies its layout parameters. If attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.fragment_how_many_students, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHowManyStudentsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, student count, subheader. A break on any of them skips the
    // return, and id still holds the ID that failed.
    missingId: {
      id = R.id.request_quote_button;
      EnhancedButton requestQuoteButton = rootView.findViewById(id);
      if (requestQuoteButton == null) {
        break missingId;
      }

      id = R.id.request_quote_students_count;
      // The generic findViewById result is cast to EnhancedEditText. A view with this ID of an
      // incompatible class throws a ClassCastException instead of reaching the null check.
      EnhancedEditText requestQuoteStudentsCount = rootView.findViewById(id);
      if (requestQuoteStudentsCount == null) {
        break missingId;
      }

      id = R.id.request_quote_subheader;
      EnhancedTextView requestQuoteSubheader = rootView.findViewById(id);
      if (requestQuoteSubheader == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root view passed to bind is not a LinearLayout.
      return new FragmentHowManyStudentsBinding((LinearLayout) rootView, requestQuoteButton,
          requestQuoteStudentsCount, requestQuoteSubheader);
    }
    // Turns the numeric ID that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list_row_chat_stream_preamble layout: a LinearLayout root with three
 * AppCompatTextViews found by the preamble_body, preamble_h1 and preamble_h2 ids. inflate creates
 * the row, optionally attaches it, and calls bind. bind resolves the three views and returns the
 * binding or throws naming the first missing id.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;

public final class ListRowChatStreamPreambleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView preambleBody;

  @NonNull
  public final AppCompatTextView preambleH1;

  @NonNull
  public final AppCompatTextView preambleH2;

  private ListRowChatStreamPreambleBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView preambleBody, @NonNull AppCompatTextView preambleH1,
      @NonNull AppCompatTextView preambleH2) {
    this.rootView = rootView;
    this.preambleBody = preambleBody;
    this.preambleH1 = preambleH1;
    this.preambleH2 = preambleH2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowChatStreamPreambleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowChatStreamPreambleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row itself; explicit attachment follows and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_row_chat_stream_preamble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowChatStreamPreambleBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is body, h1, h2, and each step assigns id first. A layout lacking preamble_h1
    // therefore breaks with id = R.id.preamble_h1, and preamble_h2 is never searched.
    missingId: {
      id = R.id.preamble_body;
      AppCompatTextView preambleBody = ViewBindings.findChildViewById(rootView, id);
      if (preambleBody == null) {
        break missingId;
      }

      id = R.id.preamble_h1;
      AppCompatTextView preambleH1 = ViewBindings.findChildViewById(rootView, id);
      if (preambleH1 == null) {
        break missingId;
      }

      id = R.id.preamble_h2;
      AppCompatTextView preambleH2 = ViewBindings.findChildViewById(rootView, id);
      if (preambleH2 == null) {
        break missingId;
      }

      return new ListRowChatStreamPreambleBinding((LinearLayout) rootView, preambleBody,
          preambleH1, preambleH2);
    }
    // getResourceName yields the package:type/entry form, so that case throws a
    // NullPointerException ending in "id/preamble_h1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

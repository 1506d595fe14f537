/*
 * Gives typed access to the nux_hero layout: a LinearLayout root with three text views found by
 * the ids cta, header and system. Inflation goes through inflate into bind, which checks the ids
 * in that order and builds the binding only if every one resolves. findChildViewById searches only
 * under the given root, so the cta id, also looked up by NuxCtaBinding, resolves within whichever
 * tree is passed in.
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

public final class NuxHeroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cta;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final AppCompatTextView system;

  private NuxHeroBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView cta,
      @NonNull AppCompatTextView header, @NonNull AppCompatTextView system) {
    this.rootView = rootView;
    this.cta = cta;
    this.header = header;
    this.system = system;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuxHeroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuxHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params here; attachment is a separate addView
    // step.
    View root = inflater.inflate(R.layout.nux_hero, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuxHeroBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.cta;
      // Each lookup assigns the result to a typed local, so a view with this id that is not an
      // AppCompatTextView throws ClassCastException rather than returning null.
      AppCompatTextView cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.header;
      AppCompatTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.system;
      AppCompatTextView system = ViewBindings.findChildViewById(rootView, id);
      if (system == null) {
        break missingId;
      }

      // Reached only when cta, header and system were all found; a missing header with cta present
      // reports header, because cta was checked first.
      return new NuxHeroBinding((LinearLayout) rootView, cta, header, system);
    }
    // getResourceName maps the id left in id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

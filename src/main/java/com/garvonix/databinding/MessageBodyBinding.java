/*
 * Binds a message body whose views are inflated straight into a caller-supplied parent: an
 * underlined original-body text view and a link-intercepting translated-body view. The binding's
 * root is that parent itself, so getRoot returns a view the caller already owns.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvonix.R;
import com.garvonix.ui.views.LinkInterceptionTextView;
import com.garvonix.ui.views.UnderlinedTextView;

public final class MessageBodyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final UnderlinedTextView originalBody;

  @NonNull
  public final LinkInterceptionTextView translatedBody;

  private MessageBodyBinding(@NonNull View rootView, @NonNull UnderlinedTextView originalBody,
      @NonNull LinkInterceptionTextView translatedBody) {
    this.rootView = rootView;
    this.originalBody = originalBody;
    this.translatedBody = translatedBody;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBodyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check is needed because the annotation does not stop a null at runtime, and the
    // inflation below needs a real parent to attach into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so bind then searches
    // parent rather than a separate inflated root.
    inflater.inflate(R.layout.message_body, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.original_body;
      UnderlinedTextView originalBody = ViewBindings.findChildViewById(rootView, id);
      if (originalBody == null) {
        break missingId;
      }

      id = R.id.translated_body;
      LinkInterceptionTextView translatedBody = ViewBindings.findChildViewById(rootView, id);
      if (translatedBody == null) {
        break missingId;
      }

      return new MessageBodyBinding(rootView, originalBody, translatedBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

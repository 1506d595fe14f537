/*
 * Binds the coaching stream layout to its RecyclerView and to two nested binding objects, each
 * built from the root of a sub-layout. The inflate overloads and bind share one path. In it, bind
 * finds each child, wraps the two sub-layout roots with their own binding classes, and then builds
 * the holder or throws naming the first id not found.
 */
package com.garvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garvonix.R;

public final class FragmentCoachingStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Stores the nested binding built from the found view rather than the raw view.
   */
  @NonNull
  public final ViewContactabilityToolbarBinding coachingStreamActionBar;

  @NonNull
  public final ChatComposeBodyPartBinding coachingStreamComposerLayout;

  @NonNull
  public final RecyclerView coachingStreamRecyclerView;

  private FragmentCoachingStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewContactabilityToolbarBinding coachingStreamActionBar,
      @NonNull ChatComposeBodyPartBinding coachingStreamComposerLayout,
      @NonNull RecyclerView coachingStreamRecyclerView) {
    this.rootView = rootView;
    this.coachingStreamActionBar = coachingStreamActionBar;
    this.coachingStreamComposerLayout = coachingStreamComposerLayout;
    this.coachingStreamRecyclerView = coachingStreamRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoachingStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoachingStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coaching_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoachingStreamBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, used in the error below.
    int id;
    missingId: {
      id = R.id.coachingStreamActionBar;
      // Looked up as a plain View and handed to the nested binding class. The null check comes
      // first so that call never receives null.
      View coachingStreamActionBar = rootView.findViewById(id);
      if (coachingStreamActionBar == null) {
        break missingId;
      }
      ViewContactabilityToolbarBinding binding_coachingStreamActionBar = ViewContactabilityToolbarBinding.bind(coachingStreamActionBar);

      id = R.id.coachingStreamComposerLayout;
      View coachingStreamComposerLayout = rootView.findViewById(id);
      if (coachingStreamComposerLayout == null) {
        break missingId;
      }
      ChatComposeBodyPartBinding binding_coachingStreamComposerLayout = ChatComposeBodyPartBinding.bind(coachingStreamComposerLayout);

      id = R.id.coachingStreamRecyclerView;
      RecyclerView coachingStreamRecyclerView = rootView.findViewById(id);
      if (coachingStreamRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new FragmentCoachingStreamBinding((ConstraintLayout) rootView,
          binding_coachingStreamActionBar, binding_coachingStreamComposerLayout,
          coachingStreamRecyclerView);
    }
    // For example, if the action bar and composer are found but the RecyclerView is not, id here
    // is R.id.coachingStreamRecyclerView, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

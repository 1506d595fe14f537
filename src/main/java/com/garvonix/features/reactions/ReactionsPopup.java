/*
 * A Builder collects the reactions and a listener, then build turns them into a focusable
 * PopupWindow holding one text view per reaction. Each view shows the reaction's unicode. On click
 * the view calls the listener, when there is one, and then dismisses the window. Nothing is drawn
 * until build runs, so setters must come before it.
 */
package com.garvonix.features.reactions;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garvonix.R;
import com.garvonix.databinding.ReactionsPopupBinding;
import com.garvonix.models.AvailableReaction;
import com.garvonix.ui.views.LinkInterceptionTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup listing the reactions a user can pick. Picking one tells the listener and closes the
 * popup.
 */
public class ReactionsPopup {

    public interface ReactionListener {
        void onReactionClick(AvailableReaction reaction);
    }

    public static class Builder {

        private final Context context;
        /**
         * Starts empty, so build without setReactions gives a popup with no reaction views.
         */
        private List<AvailableReaction> reactions = new ArrayList<>();
        private ReactionListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setReactions(List<AvailableReaction> reactions) {
            // The list is kept as given and only read when build runs, so changes made to it
            // before build still show.
            this.reactions = reactions;
            return this;
        }

        public Builder setListener(ReactionListener listener) {
            this.listener = listener;
            return this;
        }

        public PopupWindow build() {
            ReactionsPopupBinding binding = ReactionsPopupBinding.inflate(LayoutInflater.from(context));
            // The last argument makes the window focusable; width and height wrap the row of
            // reactions.
            final PopupWindow popupWindow = new PopupWindow(binding.getRoot(),
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // One grid unit of padding goes on all four sides of every reaction view.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.grid_1);
            for (final AvailableReaction reaction : reactions) {
                LinkInterceptionTextView view = new LinkInterceptionTextView(context);
                // getDimension already returns pixels, so the unit is PX to keep the size from
                // being scaled a second time.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.reactions_size_inline));
                view.setPadding(padding, padding, padding, padding);
                view.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                view.setText(reaction.getUnicode());
                view.setOnClickListener(v -> {
                    // The lambda reads the builder's listener field at click time, so a listener
                    // set after build still gets the click.
                    if (listener != null) {
                        listener.onReactionClick(reaction);
                    }
                    // The popup closes on every click, whether or not a listener is set.
                    popupWindow.dismiss();
                });
                binding.reactionsContainer.addView(view);
            }
            return popupWindow;
        }
    }
}

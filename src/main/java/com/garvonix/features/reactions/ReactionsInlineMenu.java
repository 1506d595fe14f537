/*
 * Shows a horizontal row of reaction symbols the user can pick. Each constructor inflates the
 * popup layout through init and finds the container. setAvailableReactions then adds one tappable
 * text view per reaction. A tap passes that reaction to the ReactionListener set through
 * setReactionListener.
 */
package com.garvonix.features.reactions;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.models.AvailableReaction;
import com.garvonix.ui.views.LinkInterceptionTextView;
import com.garvonix.utils.ViewFinder;

import java.util.List;

public class ReactionsInlineMenu extends LinearLayout {

    private LinearLayout reactionsContainerView;
    private ReactionListener listener;

    public interface ReactionListener {
        void onReactionClick(AvailableReaction availableReaction);
    }

    public ReactionsInlineMenu(Context context) {
        super(context);
        init();
    }

    public ReactionsInlineMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReactionsInlineMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so the container exists whichever constructor the layout
     * inflater uses.
     */
    public void init() {
        inflate(getContext(), R.layout.reactions_popup, this);
        setOrientation(HORIZONTAL);
        reactionsContainerView = ViewFinder.byId(getRootView(), R.id.reactionsContainer);
    }

    /**
     * Views are appended to the container without clearing it, so a second call adds a further set
     * after the first.
     */
    public void setAvailableReactions(List<AvailableReaction> availableReactions) {
        for(final AvailableReaction availableReaction : availableReactions) {
            LinkInterceptionTextView view = new LinkInterceptionTextView(getContext());
            // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.reactions_size_inline));
            int padding = getResources().getDimensionPixelSize(R.dimen.grid_1);
            view.setPadding(padding, padding, padding, padding);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            view.setText(availableReaction.getUnicode());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so setReactionListener must have
                    // been called before the user taps a reaction.
                    listener.onReactionClick(availableReaction);
                }
            });
            reactionsContainerView.addView(view);
        }
    }

    public void setReactionListener(ReactionListener listener) {
        this.listener = listener;
    }

}

/*
 * Shows one reaction chip with its symbol and count under a message. The count starts from the
 * reaction's count and is then changed locally by increment and decrement, which also set the
 * selected state. Taps on the symbol, the count or the chip itself go to the same select listener
 * with the chip as the argument. Long presses go to the shared long-click listener.
 */
package com.garvonix.features.reactions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.models.Reaction;
import com.garvonix.ui.views.LinkInterceptionTextView;
import com.garvonix.utils.ReactionUtils;
import com.garvonix.utils.ViewFinder;

public class ReactionItemView extends LinearLayout {

    private Reaction reaction;
    /**
     * A local copy of the count. Changing it does not write back to the Reaction object.
     */
    private int count;
    private TextView reactionCountView;

    public ReactionItemView(Context context, Reaction r, OnClickListener selectOnClickListener, OnLongClickListener onLongClickListener) {
        super(context);
        init(r, selectOnClickListener, onLongClickListener);
    }

    public void decrement() {
        setSelected(false);
        // The tracked count goes down by one. With a count of 1 the chip is hidden instead of showing 0.
        count--;
        if (count > 0) {
            reactionCountView.setText(String.valueOf(count));
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Lets callers find the chip for a given reaction by its name.
     */
    public String getReactionName() {
        return reaction.getName();
    }

    public void increment() {
        setSelected(true);
        // The tracked count goes up by one.
        count++;
        reactionCountView.setText(String.valueOf(count));
    }

    /**
     * Fields are set before inflating, and the child views are looked up after inflation into this
     * layout, so they exist before any listener is attached.
     */
    public void init(final Reaction r, final OnClickListener selectOnClickListener, final OnLongClickListener onLongClickListener) {
        this.reaction = r;
        this.count = r.getCount();
        inflate(getContext(), R.layout.message_bubble_reaction_item, this);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.reaction_item_background);

        // The reaction symbol view is looked up from the root view and cast to
        // LinkInterceptionTextView.
        final TextView reactionView = (LinkInterceptionTextView) ViewFinder.byId(getRootView(), R.id.reactionView);
        reactionCountView = ViewFinder.byId(getRootView(), R.id.reactionCountView);

        reactionView.setText(ReactionUtils.getUnicode(r));
        reactionView.setContentDescription(r.getName());
        reactionCountView.setText(String.valueOf(r.getCount()));

        // The wrapper passes the chip (ReactionItemView.this) to the select listener instead of
        // the tapped child, so the listener can call increment or decrement on it. The long-click
        // listener is set directly, so it receives the child view.
        reactionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOnClickListener.onClick(ReactionItemView.this);
            }
        });
        reactionView.setOnLongClickListener(onLongClickListener);
        reactionCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOnClickListener.onClick(ReactionItemView.this);
            }
        });
        reactionCountView.setOnLongClickListener(onLongClickListener);
        // The chip itself gets the select listener too, so taps on its padding behave the same as
        // taps on the children.
        setOnClickListener(selectOnClickListener);
        setOnLongClickListener(onLongClickListener);
    }
}

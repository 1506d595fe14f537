/*
 * Binds a row that prompts the user to add people. The row takes its icon, text, divider
 * visibility and click listener from a StyledAddPeopleWrapper. Row taps are forwarded to the
 * listener taken from the most recent bind.
 */
package com.garvonix.features.home.people;

import android.view.View;
import android.widget.ImageView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.core.Crash;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.utils.ViewFinder;

public class StyledAddPeopleViewHolder extends BaseViewHolder<StyledAddPeopleWrapper> {
    private final EnhancedTextView text;
    private final ImageView avatar;
    private final View divider;

    /**
     * Replaced on each bind and read when the row is tapped, so a recycled row fires the listener
     * of the item it shows now.
     */
    private OnItemClickListener<Void> cachedListener;

    public StyledAddPeopleViewHolder(View itemView) {
        super(itemView);
        avatar = ViewFinder.byId(itemView, R.id.styled_add_people);
        divider = ViewFinder.byId(itemView, R.id.intermediate_divider);
        text = ViewFinder.byId(itemView, R.id.add_people_text);
    }

    @Override
    public void onBind(StyledAddPeopleWrapper item) {
        cachedListener = item.getAddPeopleClickListener();

        divider.setVisibility(item.showDivider() ? View.VISIBLE : View.GONE);

        avatar.setImageResource(item.getDrawableRes());
        text.setText(item.getAddPeopleTextRes());

        itemView.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                if(cachedListener != null) {
                    // The listener is typed on Void, so null is the only value it can be passed.
                    cachedListener.onItemClick(null);
                }
                // The assertion runs after the guarded call, so it only acts on a tap when the
                // bound item supplied no listener.
                Crash.assertNotNull(cachedListener);
            }
        });
    }
}

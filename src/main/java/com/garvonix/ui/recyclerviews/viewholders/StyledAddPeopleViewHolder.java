/*
 * Binds an "add people" style row. The icon, the label and the divider's visibility all come from
 * the wrapper, and a tap on the row calls the wrapper's click listener.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.ImageView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.StyledAddPeopleWrapper;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ViewFinder;

public class StyledAddPeopleViewHolder extends BaseViewHolder<StyledAddPeopleWrapper> {

    private final ImageView avatar;
    private final View divider;
    private final EnhancedTextView text;

    /**
     * Null until the first bind, or when the wrapper supplies no listener.
     */
    private OnItemClickListener<Void> cachedListener;

    public StyledAddPeopleViewHolder(View from) {
        super(from);
        avatar = ViewFinder.byId(from, R.id.styled_add_people);
        divider = ViewFinder.byId(from, R.id.intermediate_divider);
        text = ViewFinder.byId(from, R.id.thing_to_add_text);
    }

    @Override
    public void onBind(StyledAddPeopleWrapper itemViewModel) {

        // cache the listener in a field, so that the listener
        // will always be up to date with any intermediate
        // data model changes
        cachedListener = itemViewModel.getAddPeopleClickListener();

        // GONE when hidden, so the divider takes no space in the row.
        divider.setVisibility(itemViewModel.showDivider() ? View.VISIBLE : View.GONE);

        avatar.setImageResource(itemViewModel.getDrawableRes());

        text.setText(itemViewModel.getAddPeopleTextRes());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cachedListener != null) {
                    // The listener is typed on Void, so null is the only argument it can take.
                    // When no listener is set, the call is skipped and the null listener is passed
                    // to Crash.assertNotNull.
                    cachedListener.onItemClick(null);
                }
                Crash.assertNotNull(cachedListener);
            }
        });
    }

}

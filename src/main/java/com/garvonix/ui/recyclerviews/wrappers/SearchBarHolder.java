/*
 * Binds the search bar row of the home people list. It shows the participant count when that count
 * is at least 2 and hides it otherwise, sets the sort label text, and sends taps on that label to
 * the HomePeopleListener given at construction.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.adapters.HomePeopleAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.utils.ViewFinder;

public class SearchBarHolder extends BaseViewHolder<HomePeopleDataWrapper> {

    private final EnhancedTextView participantsCount;
    private HomePeopleAdapter.HomePeopleListener homePeopleListener;
    private final EnhancedTextView sortOrder;

    public SearchBarHolder(View itemView, HomePeopleAdapter.HomePeopleListener homePeopleListener) {
        super(itemView, R.layout.list_row_search_bar);
        this.homePeopleListener = homePeopleListener;
        participantsCount = (EnhancedTextView) ViewFinder.byId(itemView, R.id.participants_count);
        sortOrder = (EnhancedTextView) ViewFinder.byId(itemView, R.id.sort_order);
    }

    @Override
    public void onBind(HomePeopleDataWrapper wrapper) {
        final Integer count = wrapper.count;
        // Example: a count of 1 hides the view with GONE, so it takes no space; a count of 5 shows
        // "5".
        if (count >= 2) {
            participantsCount.setVisibility(View.VISIBLE);
            participantsCount.setText(String.valueOf(count));
        } else {
            participantsCount.setVisibility(View.GONE);
        }
        // Set on every bind; the new listener replaces the one from an earlier bind of this
        // recycled view.
        sortOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and then a tap does nothing.
                if (homePeopleListener != null) {
                    homePeopleListener.onSortClick();
                }
            }
        });
        sortOrder.setText(wrapper.sortTitle);
    }
}

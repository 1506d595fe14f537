/*
 * Binds the header row of the home people list, which shows a participant count and a sort-order
 * control. The count is hidden when below the minimum, and taps on the sort control go to the
 * adapter's HomePeopleListener.
 */
package com.garvonix.features.home.people;

import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.utils.ViewFinder;

public class SearchBarVH extends BaseViewHolder<HomePeopleDataWrapper> {
    /**
     * With a minimum of 1, a count of 0 hides the label and a count of 5 shows "5".
     */
    private static final int MIN_PARTICIPANT_COUNT = 1;

    private final EnhancedTextView participantsCount;
    private final EnhancedTextView sortOrder;
    private HomePeopleAdapter.HomePeopleListener homePeopleListener;

    public SearchBarVH(View itemView, HomePeopleAdapter.HomePeopleListener homePeopleListener) {
        super(itemView);
        this.homePeopleListener = homePeopleListener;
        participantsCount = ViewFinder.byId(itemView, R.id.participants_count);
        sortOrder = ViewFinder.byId(itemView, R.id.sort_order);

    }

    @Override
    public void onBind(HomePeopleDataWrapper item) {
        Integer sectionCount = item.count;

        if (sectionCount >= MIN_PARTICIPANT_COUNT) {
            participantsCount.setVisibility(View.VISIBLE);
            participantsCount.setText(String.valueOf(sectionCount));
        } else {
            participantsCount.setVisibility(View.GONE);
        }

        // A new listener is set on each bind. The null check lets the holder be built without a
        // listener, in which case taps do nothing.
        sortOrder.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                if(homePeopleListener != null) {
                    homePeopleListener.onSortClick();
                }
            }
        });
        sortOrder.setText(item.sortTitle);
    }
}

/*
 * Binds the empty state of the upcoming activities list. Users allowed to compose activities see a
 * call-to-action line with a clickable link, and others see no line.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.Permission;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.EmptyStateWrapper;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SpannableUtils;
import com.garvonix.utils.ViewFinder;

public class UpcomingActivitiesEmptyVH extends BaseViewHolder<EmptyStateWrapper> {

    private final TextView subtitleView;

    public UpcomingActivitiesEmptyVH(View itemView) {
        super(itemView);

        subtitleView = ViewFinder.byId(itemView, R.id.rmd_upcoming_activities_empty_cta);
    }

    @Override
    public void onBind(EmptyStateWrapper itemViewModel) {

        // Checked on every bind, so a change in permission shows up the next time the row is
        // bound.
        boolean canCreateActivity = Permission.COMPOSE_ACTIVITY.isGranted();
        if (canCreateActivity) {
            // The same string is inserted into the call-to-action sentence and then passed to
            // setClickableLinkSpan, so the link is tied to exactly that inserted title.
            String clickable = ResUtil.getString(R.string.create_activity_title);
            subtitleView.setText(
                    ResUtil.getString(R.string.empty_activities_cta, clickable));

            SpannableUtils.setClickableLinkSpan(
                    subtitleView,
                    clickable,
                    R.style.LinkSpan_Blue_Regular,
                    itemViewModel.getEmptyStateCTA());

            subtitleView.setVisibility(View.VISIBLE);
        } else {
            // Text from an earlier bind is left in place and only hidden.
            subtitleView.setVisibility(View.GONE);
        }
    }
}

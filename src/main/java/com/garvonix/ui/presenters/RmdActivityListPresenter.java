/*
 * Builds the activity list as upcoming and past sections, optionally limited to one group. The
 * activities loader callback rebuilds the whole row list each time and redraws. With a positive
 * group id, the group is loaded once first, and only its callback starts the activities loader.
 * Otherwise `initialize` starts the loader directly. `doUpdateView` shows the rows, or an empty
 * state whose create button depends on a permission.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.Nullable;
import android.view.View;

import com.garvonix.R;
import com.garvonix.loaders.BaseDataLoadedLoader;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.model.Group;
import com.garvonix.model.Permission;
import com.garvonix.model.RmdActivity;
import com.garvonix.network.API;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityDataWrapper;
import com.garvonix.ui.viewers.RmdActivityListViewer;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RmdActivityListPresenter extends BasePresenter<RmdActivityListViewer> {

    private final BaseDataLoadedLoader<List<RmdActivity>> rmdActivitiesLoader;
    /**
     * Rebuilt from scratch on each load, and null only before the first load.
     */
    @Nullable
    private List<RmdActivityDataWrapper> rmdActivityDataWrappers;

    /**
     * A positive id filters by group, while zero or a negative id shows all activities.
     */
    private long filterGroupId;
    @Nullable
    private Group filterGroup;
    /**
     * Set by `cleanup` so a late group callback neither stores the group nor starts the activities
     * loader.
     */
    private boolean cleanedUp;

    public RmdActivityListPresenter(long filterGroupId) {
        super(RmdActivityListViewer.class);
        this.filterGroupId = filterGroupId;

        rmdActivitiesLoader = Loaders.make().activities(new CallBack<List<RmdActivity>>() {
            @Override
            public void onDataLoaded(List<RmdActivity> data) {
                // Items are expected in order, with upcoming before past, and once one past item
                // is seen every later item lands in the past section. For example, future A, past
                // B, past C gives: upcoming header, A, past header, B, spacer, C.
                rmdActivityDataWrappers = new ArrayList<>();
                rmdActivityDataWrappers.add(RmdActivityDataWrapper.makeSectionHeader(R.string.upcoming_header));

                boolean inUpcomingSection = true;
                Date now = DateUtils.getCurrentTimeCalendar().getTime();
                for (RmdActivity rmdActivityItem : data) {
                    // Items outside the filter group are skipped entirely and never affect the
                    // sections.
                    if (rmdActivityItem.matchesFilterGroup(filterGroupId)) {
                        if (inUpcomingSection && rmdActivityItem.getStartAt().before(now)) {
                            // A size of 1 means only the upcoming header exists, so the empty
                            // upcoming state goes before the past header.
                            if (rmdActivityDataWrappers.size() == 1) {
                                rmdActivityDataWrappers.add(RmdActivityDataWrapper.makeEmptyUpcomingState(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onCreateActivityClicked();
                                    }
                                }));
                            }
                            rmdActivityDataWrappers.add(RmdActivityDataWrapper.makeSectionHeader(R.string.past_header));
                            inUpcomingSection = false;
                        }

                        // Only add a spacer when the previous row is an activity item, not a section header or the empty upcoming state.
                        if (rmdActivityDataWrappers.get(rmdActivityDataWrappers.size() - 1).getLayoutResId() == R.layout.rmd_activities_list_item) {
                            rmdActivityDataWrappers.add(RmdActivityDataWrapper.makeSpacer());
                        }

                        rmdActivityDataWrappers.add(RmdActivityDataWrapper.makeRmdActivityItem(rmdActivityItem));
                    }
                }

                // Only the upcoming header was added: show the empty upcoming state.
                if (rmdActivityDataWrappers.size() == 1) {
                    // The empty upcoming state's button starts activity creation the same way the
                    // menu does.
                    rmdActivityDataWrappers.add(RmdActivityDataWrapper.makeEmptyUpcomingState(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCreateActivityClicked();
                        }
                    }));
                }

                updateView();
            }
        });

        // The activities loader is started only after the group has loaded, even when the group
        // comes back null.
        if (this.filterGroupId > 0) {
            BaseDataLoadedLoader<Group> singleGroupLoader = Loaders.make().groupById(filterGroupId, new CallBack<Group>() {
                @Override
                public void onDataLoaded(@Nullable Group data) {
                    if (cleanedUp) {
                        return;
                    }
                    filterGroup = data;
                    rmdActivitiesLoader.start();
                    updateView();
                }
            });
            singleGroupLoader.runOneTimeOnly();
        }
    }

    @Override
    public void initialize() {
        // In the filtered case, starting the loader is left to the group callback.
        if (filterGroupId <= 0) {
            rmdActivitiesLoader.start();
        }

        // The activities request is issued whether or not a filter is set.
        API.v2().activities().getActivities(null, null);
    }

    @Override
    protected void doUpdateView() {
        viewer().setActionBarGlyph(R.drawable.actionbar_x);
        if (filterGroup != null) {
            viewer().setActionBarTitle(ResUtil.getString(R.string.rmd_activities_list_title_filtered, filterGroup.getClassName()));
        } else {
            viewer().setActionBarTitle(ResUtil.getString(R.string.rmd_activities_list_title));
        }

        // After any load the list holds at least a header and one more row, so the empty state
        // appears only before the first load.
        if (rmdActivityDataWrappers != null && rmdActivityDataWrappers.size() > 0) {
            viewer().updateRmdActivities(rmdActivityDataWrappers);
        } else {
            boolean canCreateActivity = Permission.COMPOSE_ACTIVITY.isGranted();
            if (canCreateActivity) {
                viewer().enableCreateActivity();
            } else {
                viewer().disableCreateActivity();
            }
            viewer().showEmptyState();
        }
    }

    @Override
    public void cleanup() {
        cleanedUp = true;
        rmdActivitiesLoader.unregister();
    }

    public void onCreateActivityClicked() {
        // Passes -1 when there is no filter group or the group does not allow posting.
        viewer().showCreateActivity(filterGroup != null && filterGroup.canPost() ? filterGroup.getId() : -1);
    }

    public void onRsvpFinished() {
        // Refetches activities so RSVP changes reach the rebuilt list.
        API.v2().activities().getActivities(null, null);
    }

}

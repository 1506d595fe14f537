/*
 * Loads upcoming activities, keeps at most the first two that match the current group filter, and
 * renders them in the viewer followed by a create-activity item. The loader callback rebuilds the
 * cached list and calls updateView, which leads to doUpdateView. setFilterGroupId stores the new
 * filter and reloads, so the same callback filters again. initialize starts the loader and cleanup
 * unregisters it.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.loaders.BaseDataLoadedLoader;
import com.garvonix.loaders.DataLoaded;
import com.garvonix.loaders.LoaderFactory;
import com.garvonix.model.RmdActivity;
import com.garvonix.ui.viewers.MidriftViewViewer;
import com.garvonix.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MidriftViewPresenter extends BasePresenter<MidriftViewViewer> {

    @NonNull
    private final BaseDataLoadedLoader<List<RmdActivity>> activitiesLoader;

    @Nullable
    private List<RmdActivity> upcomingActivities;

    /**
     * Holds -1 when no group id is given, since setFilterGroupId maps null to -1.
     */
    private long filterGroupId = -1;

    public MidriftViewPresenter() {
        super(MidriftViewViewer.class);

        activitiesLoader = LoaderFactory.getInstance().upcommingActivities(new DataLoaded<List<RmdActivity>>() {
            @Override
            public void onDataLoaded(@NonNull List<RmdActivity> data) {
                int activityAdded = 0;

                // A new list is built on every load, so a reload with a new filter replaces the
                // earlier results instead of adding to them.
                upcomingActivities = new ArrayList<RmdActivity>(2);

                for (RmdActivity rmdActivity : data) {
                    if (rmdActivity.matchesFilterGroup(filterGroupId)) {
                        upcomingActivities.add(rmdActivity);

                        activityAdded++;

                        // Caps the result at two: with five matching activities, only the first
                        // two in loader order are kept.
                        if (activityAdded == 2) {
                            break;
                        }
                    }
                }

                updateView();
            }
        });
    }

    @Override
    public void initialize() {
        activitiesLoader.start();
    }

    @Override
    protected void doUpdateView() {
        // The list is null before the first load and empty when nothing matches; both cases show
        // the empty state.
        if (upcomingActivities != null && upcomingActivities.size() > 0) {
            viewer().startAddingActivities();

            for (RmdActivity activity : upcomingActivities) {
                viewer().addActivity(activity.getUuid(), activity.getTitle(), DateUtils.getRmdActivityCalendarDate(activity.getStartAt()));
            }

            viewer().addCreateActivityItem();

            // A spacer follows the create item only when a single activity is shown; with two
            // activities none is added.
            if (upcomingActivities.size() == 1) {
                viewer().addSpacer();
            }

            viewer().finishAddingActivities();
        } else {
            viewer().showNoActivities();
        }
    }

    @Override
    public void cleanup() {
        activitiesLoader.unregister();
    }

    public void setFilterGroupId(Long filterGroupId) {
        this.filterGroupId = null != filterGroupId ? filterGroupId : -1;
        // Reloading runs the load callback again, which filters with the new id.
        activitiesLoader.reload();
    }

    public void onActivityClicked(String uuid) {
        viewer().showActivityDetails(uuid);
    }

    public void onEmptyStateClicked() {
        viewer().createActivity();
    }

    public void onNewActivityClicked() {
        viewer().createActivity();
    }
}

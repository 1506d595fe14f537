/*
 * Handles the activity-type picker. Each of four buttons stores a type key and calls updateView,
 * which opens title entry with that key and then clears it. Clearing it means a later update, such
 * as on return to this screen, does not open title entry again.
 */
package com.garvonix.ui.presenters;

import com.garvonix.R;
import com.garvonix.ui.viewers.RmdActivityCreationTypeSelectorViewer;
import com.garvonix.utils.ResUtil;

public class RmdActivityCreationTypeSelectorPresenter extends BasePresenter<RmdActivityCreationTypeSelectorViewer> {

    private String eventType;

    public RmdActivityCreationTypeSelectorPresenter() {
        super(RmdActivityCreationTypeSelectorViewer.class);
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        // The first step shows a close icon rather than the back arrow used on the later steps.
        viewer().updateActionBar(ResUtil.getString(R.string.create_activity_title), R.drawable.actionbar_x);
        if (eventType != null) {
            viewer().showActivityTitleEntry(eventType);
            // Reset after navigating so the navigation happens once per click.
            eventType = null;
        }
    }

    @Override
    public void cleanup() {

    }

    public void onFieldTripClicked() {
        eventType = "field_trip";
        updateView();
    }

    public void onEventClicked() {
        eventType = "event";
        updateView();
    }

    public void onFundraiserClicked() {
        eventType = "fundraiser";
        updateView();
    }

    public void onOrdersClicked() {
        eventType = "order";
        updateView();
    }

}

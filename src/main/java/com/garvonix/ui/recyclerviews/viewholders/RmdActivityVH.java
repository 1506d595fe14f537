/*
 * Shows one activity row in a list and acts as that row's viewer. On bind it gets the activity's
 * presenter from a shared presenter manager, binds itself to it, and sends row taps and RSVP bar
 * taps to that presenter. The presenter can then fill the row through the viewer methods, which
 * set text, colors and visibility. Its show and launch requests are passed straight on to the
 * adapter's click listener. Views are looked up once in the constructor and reused on every bind,
 * and unbindPresenter detaches the holder from its current presenter.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.RmdActivity;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.adapters.RmdActivityListAdapter;
import com.garvonix.ui.presenters.RmdActivityListItemPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityDataWrapper;
import com.garvonix.ui.viewers.RmdActivityListItemViewer;
import com.garvonix.ui.views.RsvpBarView;
import com.garvonix.utils.ViewFinder;

public class RmdActivityVH extends BaseViewHolder<RmdActivityDataWrapper> implements UnbindablePresenter, RmdActivityListItemViewer {

    /**
     * Codes passed to the presenter by the three fixed RSVP buttons; a change of response passes
     * the bar's current attendance string instead.
     */
    private static final String RSVP_RESPONSE_YES = "yes";
    private static final String RSVP_RESPONSE_NO = "no";
    private static final String RSVP_RESPONSE_MAYBE = "maybe";

    /**
     * A recycled holder still shows the previous row's values in these views until a viewer method
     * overwrites them.
     */
    private final ImageView heroImageView;
    private final TextView calendarMonthView;
    private final TextView calendarDayView;
    private final TextView titleView;
    private final TextView subtitleText;
    private final TextView dateView;
    private final View locationParentView;
    private final TextView locationView;
    private final TextView feeView;

    /**
     * RSVP tallies: each count view has a label view that the matching update method tints with
     * the same color.
     */
    private final View basicDetailsOwnerBar;
    private final TextView goingCountView;
    private final TextView goingView;
    private final TextView maybeCountView;
    private final TextView maybeView;
    private final TextView notGoingCountView;
    private final TextView notGoingView;
    private final TextView totalCountView;
    private final View totalParent;

    private final RsvpBarView rsvpButtonBar;
    private final View rmdActivityClosed;

    /**
     * Receives navigation requests from the presenter by way of showActivityDetails, launchWebRsvp
     * and launchNativeRsvp.
     */
    private final RmdActivityListAdapter.AdapterClickListener adapterClickListener;

    /**
     * Replaced on each bind. The click listeners read this field when a tap happens, so a tap
     * reaches the presenter from the latest bind.
     */
    private RmdActivityListItemPresenter presenter;
    private AdapterPresenterManager<RmdActivity, RmdActivityListItemPresenter> rmdActivitiesPresenterManager;

    public RmdActivityVH(
            View itemView,
            @NonNull RmdActivityListAdapter.AdapterClickListener adapterClickListener,
            @NonNull AdapterPresenterManager<RmdActivity, RmdActivityListItemPresenter> rmdActivitiesPresenterManager

    ) {
        super(itemView);
        this.adapterClickListener = adapterClickListener;
        this.rmdActivitiesPresenterManager = rmdActivitiesPresenterManager;

        heroImageView = ViewFinder.byId(itemView, R.id.rmd_activity_hero_image);
        calendarMonthView = ViewFinder.byId(itemView, R.id.rmd_activity_details_month);
        calendarDayView = ViewFinder.byId(itemView, R.id.rmd_activity_details_day);
        titleView = ViewFinder.byId(itemView, R.id.rmdActivityTitleReceivedView);
        subtitleText = ViewFinder.byId(itemView, R.id.rmd_activity_details_subtitle);
        dateView = ViewFinder.byId(itemView,R.id.rmd_activity_details_date_received);
        locationParentView = ViewFinder.byId(itemView, R.id.rmd_activity_details_location_parent_received);
        locationView = ViewFinder.byId(itemView,R.id.rmd_activity_details_location_received);
        feeView = ViewFinder.byId(itemView, R.id.rmd_activity_details_fee_received);

        basicDetailsOwnerBar = ViewFinder.byId(itemView, R.id.rmd_activity_details_owner_bar);
        goingCountView = ViewFinder.byId(itemView, R.id.rmd_activity_details_going_count);
        goingView = ViewFinder.byId(itemView,R.id.rmd_activity_details_going);
        maybeCountView = ViewFinder.byId(itemView, R.id.rmd_activity_details_maybe_count);
        maybeView = ViewFinder.byId(itemView,R.id.rmd_activity_details_maybe);
        notGoingCountView = ViewFinder.byId(itemView, R.id.rmd_activity_details_not_going_count);
        notGoingView = ViewFinder.byId(itemView,R.id.rmd_activity_details_not_going);
        totalCountView = ViewFinder.byId(itemView,R.id.transactions_total);
        totalParent = ViewFinder.byId(itemView, R.id.total_parent);

        rsvpButtonBar = ViewFinder.byId(itemView, R.id.rsvp_button_bar);
        rmdActivityClosed = ViewFinder.byId(itemView, R.id.rmd_activuty_closed_bar);
    }

    @Override
    public void onBind(RmdActivityDataWrapper itemViewModel) {

        RmdActivity rmdActivity = itemViewModel.getRmdActivity();

        // Asks the manager for this activity's presenter and hands it this holder, so it can write
        // the activity's data through the viewer methods below.
        presenter = rmdActivitiesPresenterManager.getPresenter(rmdActivity);
        presenter.bindViewer(this);

        // Click listener for each activity item
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRmdActivityClicked();
            }
        };
        // Replaces any listener from an earlier bind, so the whole row opens the activity through
        // the current presenter.
        itemView.setOnClickListener(listener);

        // Click listener for rsvp button bar
        rsvpButtonBar.setRsvpListener(new RsvpBarView.RsvpListener() {
            @Override
            public void onGoingClicked() {
                presenter.onRsvpClicked(RSVP_RESPONSE_YES);
            }

            @Override
            public void onMaybeClicked() {
                presenter.onRsvpClicked(RSVP_RESPONSE_MAYBE);
            }

            @Override
            public void onNotGoingClicked() {
                presenter.onRsvpClicked(RSVP_RESPONSE_NO);
            }

            @Override
            public void onResponseChangeClicked(@NonNull String currentAttendance) {
                // Passes the bar's current attendance back unchanged, so the presenter gets the
                // existing response rather than a fixed code.
                presenter.onRsvpClicked(currentAttendance);
            }

        });
    }

    @Override
    public void unbindPresenter() {
        // The field is null before the first bind, and then there is nothing to detach; it is not
        // cleared after unbinding.
        if (presenter != null) {
            presenter.unbindViewer();
        }
    }

    @Override
    public void setHeroImage(Drawable drawable) {
        heroImageView.setImageDrawable(drawable);
    }

    @Override
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitleText(String subtitle) {
        subtitleText.setText(subtitle);
    }

    @Override
    public void showRsvpBar(String attendance) {
        // The response is selected before the bar is shown, so it appears with this row's choice
        // rather than one left from an earlier bind.
        rsvpButtonBar.setResponseSelected(attendance);
        rsvpButtonBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRsvpBar() {
        // GONE rather than INVISIBLE, so the bar gives up its space in the row layout.
        rsvpButtonBar.setVisibility(View.GONE);
    }

    @Override
    public void showActivityDetails(RmdActivity rmdActivity) {
        // Only the activity's id goes to the listener, whereas launchNativeRsvp passes the whole
        // activity plus the chosen attendance.
        adapterClickListener.onRmdActivityClicked(rmdActivity.getUuid());
    }

    @Override
    public void launchWebRsvp(String payUrl, String webViewTitle) {
        adapterClickListener.onRsvpClicked(payUrl, webViewTitle);
    }

    @Override
    public void launchNativeRsvp(RmdActivity rmdActivity, String attendance) {
        adapterClickListener.onRmdActivityClicked(rmdActivity, attendance);
    }

    @Override
    public void setCalendar(String month, String date, String formattedDate) {
        calendarMonthView.setText(month);
        calendarDayView.setText(date);
        dateView.setText(formattedDate);
    }

    @Override
    public void showClosedBar(boolean visible) {
        rmdActivityClosed.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLocation(String location, boolean visible) {
        // The text is written even when visible is false, so a hidden location still holds the
        // last value; only the parent container is shown or hidden.
        locationView.setText(location);
        locationParentView.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    @Override
    public void setFee(String activityFee) {
        feeView.setText(activityFee);
    }

    @Override
    public void showOwnerDetails(boolean visible) {
        basicDetailsOwnerBar.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    @Override
    public void updateGoingCount(String goingText, int color) {
        // The count and its label get the same color int, which is an ARGB color value and not a
        // resource id.
        goingCountView.setText(goingText);
        goingCountView.setTextColor(color);
        goingView.setTextColor(color);
    }

    @Override
    public void updateMaybeCount(String maybeText, int color) {
        maybeCountView.setText(maybeText);
        maybeCountView.setTextColor(color);
        maybeView.setTextColor(color);
    }

    @Override
    public void updateNotGoingCount(String notGoingText, int color) {
        notGoingCountView.setText(notGoingText);
        notGoingCountView.setTextColor(color);
        notGoingView.setTextColor(color);
    }

    @Override
    public void updateTotalCollected(String totalText, boolean show) {
        // As in showLocation, the text is set whatever the value of show, and only the parent row
        // is toggled.
        totalCountView.setText(totalText);
        totalParent.setVisibility(show ? View.VISIBLE: View.GONE);
    }

}

/*
 * Renders one activity row as the viewer for a RmdActivityListItemPresenter obtained per activity
 * from a shared manager. onBind binds the presenter and wires title, subtitle, calendar and the
 * RSVP bar to it. The presenter then fills images and text and shows or hides the RSVP bar through
 * the viewer methods. Requests to open details or a web RSVP go out through the adapter's click
 * listener.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityResponse;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.adapters.RmdActivityListAdapter;
import com.garvonix.ui.presenters.RmdActivityListItemPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityDataWrapper;
import com.garvonix.ui.viewers.RmdActivityListItemViewer;
import com.garvonix.ui.views.RsvpBarView;
import com.garvonix.utils.ViewFinder;

public class RmdActivityViewHolder extends BaseViewHolder<RmdActivityDataWrapper> implements UnbindablePresenter, RmdActivityListItemViewer {
    private final ImageView heroImage;
    private final ImageView calendarImage;
    private final TextView titleText;
    private final TextView subtitleText;
    private final RsvpBarView rsvpButtonBar;
    private final RmdActivityListAdapter.AdapterClickListener adapterClickListener;
    /**
     * Set on each onBind; event listeners read this field when they fire.
     */
    private RmdActivityListItemPresenter presenter;
    private AdapterPresenterManager<RmdActivity, RmdActivityListItemPresenter> rmdActivitiesPresenterManager;

    public RmdActivityViewHolder(View root, @NonNull final RmdActivityListAdapter.AdapterClickListener adapterClickListener, @NonNull final AdapterPresenterManager<RmdActivity, RmdActivityListItemPresenter> rmdActivitiesPresenterManager) {
        super(root);
        this.adapterClickListener = adapterClickListener;
        this.rmdActivitiesPresenterManager = rmdActivitiesPresenterManager;
        heroImage = ViewFinder.byId(root, R.id.rmd_activity_hero_image);
        calendarImage = ViewFinder.byId(root, R.id.rmd_activity_calendar);
        titleText = ViewFinder.byId(root, R.id.rmd_activity_title);
        subtitleText = ViewFinder.byId(root, R.id.rmd_activity_subtitle);
        rsvpButtonBar = ViewFinder.byId(root, R.id.rsvp_button_bar);
    }

    @Override
    public void onBind(RmdActivityDataWrapper rmdActivityDataWrapper) {
        RmdActivity rmdActivity = rmdActivityDataWrapper.getRmdActivity();
        // The manager supplies the presenter for this activity, and bindViewer lets it call this
        // holder's setters.
        presenter = rmdActivitiesPresenterManager.getPresenter(rmdActivity);
        presenter.bindViewer(this);

        // Title, subtitle and calendar share one listener that opens the activity; the hero image
        // is not wired to it.
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onRmdActivityClicked();
            }
        };

        titleText.setOnClickListener(onClickListener);
        subtitleText.setOnClickListener(onClickListener);
        calendarImage.setOnClickListener(onClickListener);

        // Each button maps to one attendance value: going to YES, maybe to MAYBE, not going to NO.
        rsvpButtonBar.setRsvpListener(new RsvpBarView.RsvpListener() {
            @Override
            public void onGoingClicked() {
                presenter.onRsvpClicked(RmdActivityResponse.Attendance.YES);
            }

            @Override
            public void onMaybeClicked() {
                presenter.onRsvpClicked(RmdActivityResponse.Attendance.MAYBE);
            }

            @Override
            public void onNotGoingClicked() {
                presenter.onRsvpClicked(RmdActivityResponse.Attendance.NO);
            }
        });
    }

    @Override
    public void unbindPresenter() {
        // The null check covers an unbind before any bind.
        if (presenter != null) {
            presenter.unbindViewer();
        }
    }

    @Override
    public void setHeroImage(Drawable drawable) {
        heroImage.setImageDrawable(drawable);
    }

    @Override
    public void setCalendarImage(Drawable rmdActivityCalendar) {
        calendarImage.setImageDrawable(rmdActivityCalendar);
    }

    @Override
    public void setTitleText(String text) {
        titleText.setText(text);
    }

    @Override
    public void setSubtitleText(String text) {
        subtitleText.setText(text);
    }

    @Override
    public void setSubtitleTextColor(@ColorInt int color) {
        subtitleText.setTextColor(color);
    }

    @Override
    public void showRsvpBar() {
        rsvpButtonBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRsvpBar() {
        rsvpButtonBar.setVisibility(View.GONE);
    }

    @Override
    public void showActivityDetails(RmdActivity rmdActivity) {
        // Only the activity's uuid is forwarded; the listener resolves the rest.
        adapterClickListener.onRmdActivityClicked(rmdActivity.getUuid());
    }

    @Override
    public void launchWebRsvp(String payUrl, String webViewTitle) {
        // The URL and title come from the presenter and are passed through unchanged.
        adapterClickListener.onRsvpClicked(payUrl, webViewTitle);
    }
}

/*
 * Loads one activity and renders an RSVP form for the attendance value it was opened with, then
 * posts that RSVP. The loader callback stores the activity and redraws, and doUpdateView draws
 * nothing below the action bar until the activity is present. A successful post sets
 * responseChanged, so the next redraw finishes the RSVP instead of drawing the form, and clears
 * the flag. attendance and note are updated by viewer events and read at post time.
 */
package com.garvonix.ui.presenters;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.RmdActivityLoader;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityResponse;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.RmdActivityRsvpViewer;
import com.garvonix.utils.ResUtil;

public class RmdActivityRsvpPresenter extends BasePresenter<RmdActivityRsvpViewer> {

    /**
     * Null until the loader delivers, and the callback may also store null, which keeps the form
     * undrawn.
     */
    @Nullable
    public RmdActivity rmdActivity;

    /**
     * Set only by a successful post and consumed by the next doUpdateView.
     */
    public boolean responseChanged;

    @NonNull
    private String attendance;

    /**
     * Null until onNoteChanged is called; it is posted exactly as held.
     */
    private String note;

    @NonNull
    private final RmdActivityLoader activityLoader;

    public RmdActivityRsvpPresenter(@NonNull final String rmdActivityUuid,
                                    @NonNull final String attendance) {
        super(RmdActivityRsvpViewer.class);
        this.attendance = attendance;
        activityLoader = Loaders.make().activity(rmdActivityUuid, new CallBack<RmdActivity>() {
            @Override
            public void onDataLoaded(@Nullable final RmdActivity rmdActivity) {
                RmdActivityRsvpPresenter.this.rmdActivity = rmdActivity;
                updateView();
            }
        });
    }

    @Override
    public void initialize() {
        activityLoader.start();
    }

    @Override
    protected void doUpdateView() {
        viewer().updateActionBar(ResUtil.getString(R.string.activity_rsvp_title), R.drawable.actionbar_x);

        // Makes sure that the rmdActivity object has loaded.
        if (rmdActivity != null) {
            if (responseChanged) {
                // Cleared before finishing so that a later redraw shows the form again rather than
                // finishing a second time.
                responseChanged = false;
                // The flag is true when the activity has a non-zero amount per person.
                viewer().finishRsvp(rmdActivity, rmdActivity.getAmountPerPerson() != 0);
            } else {
                Drawable heroImage;
                // The default label shares the field_trip branch, so any unrecognised event type
                // gets the field-trip image.
                switch (rmdActivity.getEventType()) {
                    case "event":
                        heroImage = ResUtil.getDrawable(R.drawable.activity_events);
                        break;
                    case "fundraiser":
                        heroImage = ResUtil.getDrawable(R.drawable.activity_fundraiser);
                        break;
                    case "order":
                        heroImage = ResUtil.getDrawable(R.drawable.activity_saleitems);
                        break;
                    default:
                    case "field_trip":
                        heroImage = ResUtil.getDrawable(R.drawable.activity_fieldtrip);
                        break;
                }

                viewer().updateHeroImage(heroImage);
                // Capitalises only the first character, so "yes" becomes "Yes" and "MAYBE" becomes
                // "Maybe". substring(0, 1) needs attendance to be non-empty.
                String reply = attendance.substring(0, 1).toUpperCase() + attendance.substring(1).toLowerCase();
                viewer().updateTitle(ResUtil.getString(R.string.rsvp_title_template, reply, rmdActivity.getTitle()), reply);
                // The third argument is false when the welcome message is null or empty.
                viewer().updateSubtitle(
                        String.format("\"%s\"", rmdActivity.getWelcomeMessage()),
                        rmdActivity.getRequester().getName(),
                        !TextUtils.isEmpty(rmdActivity.getWelcomeMessage()));

                viewer().updateNoteHint(ResUtil.getString(R.string.rsvp_note_hint, rmdActivity.getRequester().getName()));
            }
        }
    }

    @Override
    public void cleanup() {
        activityLoader.unregister();
    }

    //region ViewerEvents -----------------------------------------------------------------------------------

    public void onCompleteClicked() {
        // Clicks are ignored until the activity has loaded, because its uuid is needed for the
        // post.
        if (rmdActivity != null) {
            API.v2().activities().postMyRsvp(rmdActivity.getUuid(),
                    attendance,
                    note,
                    new RemindRequest.OnResponseSuccessListener<RmdActivityResponse>() {
                        @Override
                        public void onResponseSuccess(int statusCode,
                                                      final RmdActivityResponse response,
                                                      final Bundle additionalData) {
                            // The response body is unused; setting the flag and redrawing is what
                            // routes the next redraw to finishRsvp.
                            responseChanged = true;
                            updateView();
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(final RemindRequestException error) {
                            viewer().showNetworkError(error);
                        }
                    });
        }
    }

    /**
     * Stored only; it is read when onCompleteClicked posts.
     */
    public void onNoteChanged(String note) {
        this.note = note;
    }

    public void onAttendanceClicked() {
        viewer().showRsvpChangeOptions();
    }

    public void onAttendanceReselected(String attendence) {
        // The redraw refreshes the title with the new reply, and the new value is what the next
        // post sends.
        this.attendance = attendence;
        updateView();
    }

    // endregion ----------------------------------------------------------------------------------------
}

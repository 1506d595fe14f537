/*
 * Renders one activity row in a list from the activity passed in, or the one swapped in later by
 * `onListDataReload`. `doUpdateView` maps the event type to a hero image, fills in the date,
 * title, location and fee, then branches. A received activity gets an organizer subtitle and an
 * RSVP bar. A hosted activity gets response counts and the total collected. A closed state shows
 * the closed bar and suppresses the RSVP bar, and the click handlers forward to the viewer.
 */
package com.garvonix.ui.presenters;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.model.Feature;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityResponse;
import com.garvonix.ui.viewers.RmdActivityListItemViewer;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.MoneyUtils;
import com.garvonix.utils.ResUtil;

import java.util.Date;

public class RmdActivityListItemPresenter extends BasePresenter<RmdActivityListItemViewer> {

    /**
     * Replaced only through `onListDataReload`.
     */
    @NonNull
    private RmdActivity rmdActivity;

    public RmdActivityListItemPresenter(@NonNull RmdActivity item) {
        super(RmdActivityListItemViewer.class);
        rmdActivity = item;
    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        Drawable heroImage;
        // A switch on a String throws NullPointerException for null, so the event type must be
        // set. "field_trip" and any unrecognized type share the field-trip image.
        switch (rmdActivity.getEventType()) {
            case "fundraiser":
                heroImage = ResUtil.getDrawable(R.drawable.activity_fundraiser);
                break;
            case "event":
                heroImage = ResUtil.getDrawable(R.drawable.activity_events);
                break;
            case "order":
                heroImage = ResUtil.getDrawable(R.drawable.activity_saleitems);
                break;
            case "field_trip":
            default:
                heroImage = ResUtil.getDrawable(R.drawable.activity_fieldtrip);
                break;
        }
        viewer().setHeroImage(heroImage);

        final Date startAt = rmdActivity.getStartAt();
        viewer().setCalendar(DateUtils.getRmdActivityCalendarMonth(startAt).toUpperCase(),
                             DateUtils.getRmdActivityCalendarDate(startAt),
                             DateUtils.getMessageDetailFormattedDate(rmdActivity.getStartAt()));
        viewer().setTitleText(rmdActivity.getTitle());

        String location = rmdActivity.getLocation();
        viewer().showLocation(location, !TextUtils.isEmpty(location));

        int feeAmount = rmdActivity.getAmountPerPerson();
        // For example, 0 gives the "free" string, and a positive amount gives the per-person price
        // formatted with a currency sign.
        String feeText = feeAmount > 0 ? ResUtil.getString(R.string.per_person, MoneyUtils.formatFeeWithCurrencySign(feeAmount)) : ResUtil.getString(R.string.free);
        viewer().setFee(feeText);

        // Set true only for received activities, and cleared again below when the activity is
        // closed.
        boolean shouldShowRsvpBar = false;
        if (rmdActivity.isReceived()) {
            viewer().setSubtitleText(ResUtil.getString(R.string.organized_by, rmdActivity.getRequester().getName()));
            shouldShowRsvpBar = true;

            viewer().showOwnerDetails(false);
        } else {
            viewer().setSubtitleText(ResUtil.getString(R.string.you_are_hosting));

            // The hosted branch reads the summary without a null check, so hosted items need a
            // recipient summary.
            RmdActivity.RecipientSummary recipientSummary = rmdActivity.getRecipientSummary();
            int goingCount = recipientSummary.getAttendingCount();
            int maybeCount = recipientSummary.getMaybeCount();
            int notGoingCount = recipientSummary.getNotAttendingCount();
            Integer totalCollected = rmdActivity.getTotalCollected();

            // A count above zero is drawn in the thunder color and zero in the koala color. For
            // example, going 3 uses thunder, while maybe 0 uses koala.
            viewer().updateGoingCount(String.valueOf(goingCount), ResUtil.getColor(goingCount > 0 ? R.color.thunder : R.color.koala));
            viewer().updateMaybeCount(String.valueOf(maybeCount), ResUtil.getColor(maybeCount > 0 ? R.color.thunder : R.color.koala));
            viewer().updateNotGoingCount(String.valueOf(notGoingCount), ResUtil.getColor(notGoingCount > 0 ? R.color.thunder : R.color.koala));

            // The formatted total is always passed, but the visibility flag is true only for a
            // non-null total above zero.
            viewer().updateTotalCollected(
                    MoneyUtils.formatFeeWithCurrencySign(totalCollected),
                    totalCollected != null && totalCollected > 0
            );

            viewer().showOwnerDetails(true);
        }

        // The closed check runs after the branch, so a closed received activity still loses its
        // RSVP bar.
        if ("closed".equals(rmdActivity.getState())) {
            viewer().showClosedBar(true);
            shouldShowRsvpBar = false;
        } else {
            viewer().showClosedBar(false);
        }

        if (shouldShowRsvpBar) {
            RmdActivityResponse myResponse = rmdActivity.getMyRsvp();
            // An activity with no RSVP of its own shows as "pending".
            String rsvpValue = myResponse != null ? myResponse.getAttendance() : "pending";
            viewer().showRsvpBar(rsvpValue);
        } else {
            viewer().hideRsvpBar();
        }
    }

    @Override
    public void cleanup() {

    }

    public void onRmdActivityClicked() {
        viewer().showActivityDetails(rmdActivity);
    }

    public void onRsvpClicked(String attendance) {
        // Uses the same rule as the detail screen: native RSVP when the activity is free or the
        // feature is enabled, otherwise the web pay URL for the chosen attendance.
        if (rmdActivity.getAmountPerPerson() == 0 || Feature.ANDROID_NATIVE_PAID_RSVP.isEnabled()) {
            viewer().launchNativeRsvp(rmdActivity, attendance);
        } else {
            viewer().launchWebRsvp(rmdActivity.getPayUrl(attendance), rmdActivity.getTitle());
        }
    }

    public void onListDataReload(RmdActivity item) {
        rmdActivity = item;
        updateView();
    }
}

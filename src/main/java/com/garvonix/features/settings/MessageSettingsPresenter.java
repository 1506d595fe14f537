/*
 * Keeps the office hours and two-way messaging display in step with the stored data. The
 * repository pushes office hours through a subscription, set up in the constructor, into a cached
 * field. Each push redraws the view from that cache and from the user's two-way flag. A switch
 * toggle builds new office hours, redraws at once and sends them to the server, reporting only
 * failures to the viewer.
 */
package com.garvonix.features.settings;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.arch.BasePresenter;
import com.garvonix.models.Availability;
import com.garvonix.models.OfficeHours;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.V2;
import com.garvonix.repos.OfficeHoursRepo;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.DateWrapper;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingsPresenter extends BasePresenter<MessageSettingsViewer> {

    private OfficeHoursRepo repo;

    /** Cache the currently loaded office hours, may be null. */
    @Nullable
    private OfficeHours officeHours;

    /**
     * Office hours held just before the user switched them off, so switching back on restores them
     * rather than the defaults; null until the first switch-off.
     */
    @Nullable
    private OfficeHours previousOfficeHours = null;

    public MessageSettingsPresenter(OfficeHoursRepo repo) {
        super(MessageSettingsViewer.class);
        this.repo = repo;
        // Subscribing in the constructor puts the callback in place before initialize starts the
        // loader.
        this.repo.subscribeToOfficeHours(oh -> onOfficeHoursLoaded(oh));
    }

    private void onOfficeHoursLoaded(OfficeHours officeHours) {
        this.officeHours = officeHours;
        updateView();
    }

    private void handleResponseFailure(RemindRequestException e) {
        viewer().onResponseFail(e);
    }

    private void updateOfficeHoursButton(boolean twoWayMessagingEnabled,
                                         List<Availability> officeHours,
                                         boolean isChecked) {
        // With two-way messaging off, the switch is forced off and disabled whatever office hours
        // exist, and the time and day labels are left untouched.
        if (twoWayMessagingEnabled) {
            viewer().setOfficeHoursButtonEnabled(true);
            viewer().setOfficeHoursChecked(isChecked);
            if (officeHours != null && !officeHours.isEmpty()) {
                // The time label comes from the first entry only, while the day list covers every
                // entry; e.g. two entries for days 1 and 3 give one time range and the short names
                // at indexes 1 and 3, joined by ", ".
                String start = DateWrapper.get().getTimeOfDay(officeHours.get(0).getStartTime());
                String end = DateWrapper.get().getTimeOfDay(officeHours.get(0).getEndTime());

                final String time = ResourcesWrapper.get()
                        .getString(R.string.time_start_to_end, start, end);

                String[] weekdayNames = DateWrapper.get().getWeekdayShortNames();

                List<String> dayNames = new ArrayList<>();
                for (Availability availability : officeHours) {
                    // getDay is used directly as an index into the short weekday names, so it must
                    // fall within that array.
                    dayNames.add(weekdayNames[availability.getDay()]);
                }
                String dayNamesString = TextUtils.join(", ", dayNames);

                viewer().updateOfficeHoursButtonText(time, dayNamesString);
            } else {
                viewer().updateOfficeHoursButtonText("", "");
            }
        } else {
            viewer().setOfficeHoursChecked(false);
            viewer().setOfficeHoursButtonEnabled(false);
        }
    }

    @Override
    public void cleanup() {
        repo.cleanup();
    }

    @Override
    public void doUpdateView() {
        boolean twoWayMessagingEnabled = UserWrapper.getInstance().isTwoWayMessagingEnabled();

        // Only a non-empty availability list counts as office hours on; a null cache, a null list
        // or an empty list all show the switch off.
        boolean updated = false;
        if (officeHours != null) {
            List<Availability> availability = officeHours.getAvailable();
            if (availability != null && availability.size() > 0) {
                updated = true;
                updateOfficeHoursButton(twoWayMessagingEnabled, availability, true);
            }
        }

        if (!updated) {
            updateOfficeHoursButton(twoWayMessagingEnabled, null, false);
        }

        viewer().setTwoWayMessagingButtonText(twoWayMessagingEnabled);
    }

    @Override
    public void initialize() {
        repo.startLoader();
    }

    public void onOfficeHoursButtonClicked() {
        viewer().showOfficeHoursChooser();
    }

    public void onOfficeHoursCheckChanged(boolean isChecked) {
        OfficeHours updatedOfficeHours;
        if (isChecked) {
            updatedOfficeHours = previousOfficeHours != null
                    ? previousOfficeHours
                    : OfficeHours.getDefaultOfficeHours();
        } else {
            // The current cache is remembered before switching off. The cache itself is not
            // changed here, so it changes only when the repository delivers new data.
            previousOfficeHours = officeHours;
            List<Availability> availability = new ArrayList<>();
            // Switching off is sent as office hours with an empty availability list.
            updatedOfficeHours = OfficeHours.builder().setAvailable(availability).build();
        }

        updateOfficeHoursButton(
                UserWrapper.getInstance().isTwoWayMessagingEnabled(),
                updatedOfficeHours.getAvailable(),
                isChecked
        );

        // No success callback is given. The display was already updated above, and a failure only
        // reaches the viewer's onResponseFail without undoing that update.
        V2.getInstance().users().patchOfficeHours(
                UserWrapper.getInstance().getUserId(),
                updatedOfficeHours,
                null,
                requestException -> handleResponseFailure(requestException)
        );
    }

    public void onTwoWayMessageSettingsClicked() {
        viewer().showTwoWayMessageSettings();
    }
}

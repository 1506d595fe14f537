package com.garvonix.ui.presenters;

import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.loaders.OfficeHoursLoader;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Availability;
import com.garvonix.model.OfficeHours;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.MessageSettingsViewer;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageSettingsPresenter extends BasePresenter<MessageSettingsViewer> {

    /**
     * Holds the hours in effect when the switch was last turned off, so turning it back on
     * restores them; until then, the defaults are used.
     */
    OfficeHours previousOfficeHours = null;
    @Nullable
    OfficeHours officeHours;
    OfficeHoursLoader officeHoursLoader = new OfficeHoursLoader() {

        @Override
        public void onDataLoaded(@Nullable OfficeHours data) {
            // data may be null, which doUpdateView treats the same as an empty availability list.
            officeHours = data;
            updateView();
        }
    };

    public MessageSettingsPresenter() {
        super(MessageSettingsViewer.class);
    }



    public void onOfficeHoursButtonClicked() {
        viewer().showOfficeHoursChooser();
    }
    /**
     * button text changes from no office hours set to the office hours we have set.
     * the button is also enabled/disabled by the two way messaging setting
     *
     * @param twoWayMessageEnabled if two way messaging is on, set editable true on button
     * @param availabilityList        is the loaded existing office hours data
     * @param isOfficeHoursChecked true if checkbox should be checked, false if not.
     * */
    private void updateOfficeHoursButton(
            boolean twoWayMessageEnabled,
            List<Availability> availabilityList,
            boolean isOfficeHoursChecked
    ) {
        String startTime;
        String endTime;
        String timeText;
        String availableDays;
        // With two-way messaging off, the checkbox is forced unchecked and the button disabled
        // regardless of isOfficeHoursChecked, and the button text is left unchanged.
        if (!twoWayMessageEnabled) {
            viewer().setOfficeHoursChecked(false);
            viewer().setOfficeHoursButtonEnabled(false);
        } else {
            viewer().setOfficeHoursButtonEnabled(true);
            viewer().setOfficeHoursChecked(isOfficeHoursChecked);
            if (availabilityList != null && !availabilityList.isEmpty()) {
                // Only the first entry's start and end times are shown, so all days are displayed
                // with the same hours. Each getDay() value indexes shortDays directly and must be
                // within its range.
                startTime = DateUtils.getTimeOfDay(availabilityList.get(0).getStartTime());
                endTime = DateUtils.getTimeOfDay(availabilityList.get(0).getEndTime());
                timeText = ResUtil.getString(R.string.time_start_to_end, startTime, endTime);
                String[] shortDays = DateUtils.getWeekdayShortNames();
                ArrayList<String> selectedDays = new ArrayList<>();
                for (Availability availability : availabilityList) {
                    selectedDays.add(shortDays[availability.getDay()]);
                }
                availableDays = TextUtils.join(", ", selectedDays);
                viewer().updateOfficeHoursButtonText(timeText, availableDays);
            } else {
                //set to empty string
                timeText = "";
                availableDays = "";
                viewer().updateOfficeHoursButtonText(timeText, availableDays);
            }
        }
    }

    @Override
    public void cleanup() {
        officeHoursLoader.unregister();
    }

    @Override
    public void initialize() {
        officeHoursLoader.start();
    }

    @Override
    protected void doUpdateView() {
        boolean hasOfficeHours = false;
        // The two-way messaging setting is reread from preferences on every update.
        boolean twoWayMessageEnabled = SharedPrefUtils.USER_PREFS.getBoolean("two_way_messaging");
        if (officeHours != null) {
            List<Availability> availabilityList = officeHours.getAvailable();
            if (availabilityList != null && availabilityList.size() > 0) {
                hasOfficeHours = true;
                updateOfficeHoursButton(twoWayMessageEnabled, availabilityList, hasOfficeHours);
            }
        }
        //if the previous conditions for updating the office hours button are not met,
        //then we know the office hours object is null OR the availability list is empty
        if (!hasOfficeHours) {
            updateOfficeHoursButton(twoWayMessageEnabled, null, hasOfficeHours);
        }
        viewer().setTwoWayMessagingButtonText(twoWayMessageEnabled);
    }

    public void onOfficeHoursCheckChanged(boolean isOfficeHoursSwitchChecked) {
        OfficeHours newOfficeHours;
        if (isOfficeHoursSwitchChecked) {
            //restore the previous settings or fall back to the defaults
            if (previousOfficeHours != null) {
                newOfficeHours = previousOfficeHours;
            } else {
                newOfficeHours = OfficeHours.getDefaultOfficeHours();
            }
        } else {
            //save old settings and create new empty office hours data
            previousOfficeHours = officeHours;
            newOfficeHours = OfficeHours.builder().setAvailable(new ArrayList<Availability>()).build();
        }
        boolean twoWayMessageEnabled = SharedPrefUtils.USER_PREFS.getBoolean("two_way_messaging");
        // The button shows the new setting before the request is sent, and the failure listener
        // only reports the error to the viewer.
        updateOfficeHoursButton(
                twoWayMessageEnabled,
                newOfficeHours.getAvailable(),
                isOfficeHoursSwitchChecked
        );
        API.v2().user().patchOfficeHours(UserUtils.getUserId(), newOfficeHours, null,
                new RemindRequest.OnResponseFailListener() {
                    @Override
                    public void onResponseFail(
                            int statusCode,
                            ApiErrorCode apiError,
                            String errorMessage,
                            Map<String, String> errorFieldMapping
                    ) {
                        viewer().onResponseFail(statusCode, apiError, errorMessage, errorFieldMapping);
                    }
                });
    }

    public void onTwoWayMessageSettingsClicked() {
        viewer().showTwoWayMessageSettings();
    }
}

/*
 * Event carrying either an OfficeHours result or a RemindRequestException, with one constructor
 * per outcome. Receivers tell which outcome it holds by testing the fields for null.
 */
package com.garvonix.events;

import androidx.annotation.Nullable;

import com.garvonix.models.OfficeHours;
import com.garvonix.network.RemindRequestException;

public class OfficeHoursSaved {

    // Only one of these is set.
    @Nullable public final OfficeHours success;
    @Nullable public final RemindRequestException error;

    public OfficeHoursSaved(OfficeHours success) {
        this.success = success;
        error = null;
    }

    public OfficeHoursSaved(RemindRequestException error) {
        success = null;
        this.error = error;
    }
}

/*
 * Scheduled GCM task that runs registration and returns GcmUtils.registerWithGcm's result code as
 * the task outcome for the scheduler to act on.
 */
package com.garvonix.service;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.garvonix.utils.GcmUtils;

public class ScheduledGcmRegistrationService extends GcmTaskService {
    public static final String TAG = "RemindGCMRegistrationService";

    @Override
    public int onRunTask(TaskParams taskParams) {
        return GcmUtils.registerWithGcm();
    }
}

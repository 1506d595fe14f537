/*
 * Contract with one operation, cancelling the registration reminder notification, exposed through
 * ReceiverWrapper.
 */
package com.garvonix.receivers

interface ScheduledTaskModule {
    fun cancelRegistrationReminderNotification()
}

package com.garvonix.notifications

/**
 * What shows the app's push notifications and handles their read requests
 * (features.notifications.NotificationServiceWrapper holds the one in use).
 */
interface NotificationModule

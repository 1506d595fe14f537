package com.garvonix.model;

/**
 * Where a message's push notification stands on this device; kept with the message locally
 * (never sent to or read from the server).
 */
public enum NotificationStatus {
    NOT_SHOWN,
    SHOWN,
    DISMISSED
}

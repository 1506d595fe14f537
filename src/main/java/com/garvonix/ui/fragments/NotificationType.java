/*
 * Integer constants naming notification kinds, with -1 for unknown.
 */
package com.garvonix.ui.fragments;

public @interface NotificationType {
    int UNKNOWN = -1;
    int ANNOUNCEMENT = 0;
    int CHAT_MESSAGE = 1;
}

/*
 * Callback that passes a new unread count to the implementer.
 */
package com.garvonix.ui.listeners;

public interface UnreadCountListener {
    void onUnreadCountChanged(int newUnreadCount);
}

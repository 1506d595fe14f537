/*
 * Callbacks for opening a message detail, group or direct-message screen, each flagged by
 * notification origin.
 */
package com.garvonix.ui.listeners;

public interface MessageNavigationRequestListener {
    void navigateToMessageDetail(long messageId, boolean isByNotification);
    void navigateToGroup(long groupId, boolean isFromNotification);
    void navigateToDirectMessage(long senderId, boolean isFromNotification);
}

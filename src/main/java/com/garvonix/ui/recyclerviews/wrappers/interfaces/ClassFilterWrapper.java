package com.garvonix.ui.recyclerviews.wrappers.interfaces;

/**
 * Class filter row that also exposes how many unread items it has.
 */
public interface ClassFilterWrapper extends GroupToViewLayout {

    /**
     * The number of unread items in a class.
     */
    int getUnreadCount();
}

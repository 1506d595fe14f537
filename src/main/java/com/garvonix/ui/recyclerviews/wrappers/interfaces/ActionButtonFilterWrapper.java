package com.garvonix.ui.recyclerviews.wrappers.interfaces;

/**
 * Interface to put on filter wrappers that have a card.
 */
public interface ActionButtonFilterWrapper {
    /**
     * Tell if this item is a "create class" card.
     */
    boolean isCreateClass();
}

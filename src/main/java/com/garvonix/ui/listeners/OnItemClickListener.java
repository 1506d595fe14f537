package com.garvonix.ui.listeners;

/**
 * Gets the item of a list row that was clicked.
 *
 * @param <T> type of the item handed back
 */
public interface OnItemClickListener<T> {
    void onItemClick(T item);
}

/*
 * Notified when the people list search is clicked.
 */
package com.garvonix.ui.listeners;

public interface PeopleListAdapterListener {
    void onSearchClicked();
}

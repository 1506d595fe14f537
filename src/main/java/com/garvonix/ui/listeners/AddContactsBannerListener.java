package com.garvonix.ui.listeners;

/**
 * Listens to clicks on the banner that offers to connect contacts.
 */
public interface AddContactsBannerListener {
    /**
     * Called when the user clicks the add-contacts banner.
     * @param index list position to scroll to
     */
    void onAddContactsBannerClicked(int index);
}

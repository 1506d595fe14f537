package com.garvonix.ui.listeners;

/**
 * Implemented by fragments shown as view pager tabs.
 */
public interface ViewPagerTabbedFragment {
    /**
     * Ids returned by getFragmentId to tell tabs apart; the values are not contiguous.
     */
    long CHATS_TAB_ID = 1;
    long CLASS_LIST_ID = 4;
    long CONTACTS_TAB_ID = 6;
    long getFragmentId();
    void onReselected();
}

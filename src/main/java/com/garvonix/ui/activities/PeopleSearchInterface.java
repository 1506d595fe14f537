package com.garvonix.ui.activities;

/**
 * A host activity that opens the people search when a fragment's search is tapped.
 */
public interface PeopleSearchInterface {

    void onPeopleSearchClicked();
}

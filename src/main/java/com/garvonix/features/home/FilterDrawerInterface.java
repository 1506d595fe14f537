package com.garvonix.features.home;

import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;

/**
 * Interface that handles onclick events for the HOME Fragment
 */
public interface FilterDrawerInterface {
    void onCreateClassClick();

    void onJoinClassClick();

    void onGroupSelected(FilterDataWrapper data);

    void onAddPeopleToGroupSelected(FilterDataWrapper data);

    void onAllClassesSelected();
}

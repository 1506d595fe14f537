/*
 * Callbacks through which the steps of an activity-creation flow report each choice (type,
 * details, title, amount) and change the action bar.
 */
package com.garvonix.ui.fragments;

import java.util.Date;

public interface RmdCreationFragmentCoordinator {
    void updateActionBar(String title, int homeAsUpResId);
    void onRmdActivityTypeSelected(String rmdActivityType);
    void onRmdActivityDetailsSelected(String location, Date startAt);
    void onRmdActivityTitleSelected(String activityTitle);
    void onRmdActivityAmountSelected(int amountPerPerson, boolean collectWithRemind101);
}

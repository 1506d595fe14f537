package com.garvonix.ui.fragments;

import java.util.Date;

/**
 * Each creation step reports the value the user picked through these callbacks.
 */
public interface RmdCreationFragmentCoordinator {
    void updateActionBar(String title, int toolbarNavigation);
    void onRmdActivityTypeSelected(String rmdActivityType);
    void onRmdActivityDetailsSelected(String activityDetails, Date orderByDate);
    void onRmdActivityTitleSelected(String activityTitle);
    void onRmdActivityAmountSelected(int amount, boolean hasSetAmount);
}

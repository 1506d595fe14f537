/*
 * Declares what a screen for linking classes to a school must do: show progress, refresh the group
 * list, list schools as single-selection items, enable saving, report network errors and finish
 * its activity.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.Group;
import com.garvonix.model.Organization;
import com.garvonix.model.SingleSelectionItem;
import com.garvonix.network.RemindRequestException;

import java.util.ArrayList;
import java.util.List;

public interface LinkClassesToSchoolViewer {
    void showProgressBar(boolean show);

    void finishActivity();

    void onNetworkError(RemindRequestException ex);

    void enableSaveButton(boolean enable);

    void refreshGroups(List<Group> groups);

    void showSchoolsList(ArrayList<SingleSelectionItem<Organization>> schools);
}

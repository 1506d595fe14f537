package com.garvonix.features.home.linkclassestoschool;

import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.network.RemindRequestException;
import com.garvonix.shared.models.SingleSelectionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implemented by LinkClassesToSchoolListFragment; the presenter calls it for every visible state
 * change.
 */
public interface LinkClassesToSchoolViewer {

    /**
     * Enabled only when groups have loaded and no patch request is running.
     */
    void enableSaveButton(boolean enable);

    void finishActivity();

    void onNetworkError(RemindRequestException error);

    /**
     * Refresh the groups on the UI.
     *
     * @param groups The list of the teacher's groups.
     */
    void refreshGroups(List<Group> groups);

    /**
     * Show or hide the progress bar.
     */
    void showProgressBar(boolean show);

    /**
     * Show a dialog with the list of schools.
     *
     * @param schoolList The list of available schools.
     */
    void showSchoolsList(ArrayList<SingleSelectionItem<Organization>> schoolList);
}

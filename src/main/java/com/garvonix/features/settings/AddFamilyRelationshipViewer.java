/*
 * Callbacks through which the add-family presenter shows results, errors, progress and a completed
 * relationship.
 */
package com.garvonix.features.settings;

import com.garvonix.ui.recyclerviews.wrappers.AddFamilyDataWrapper;

import java.util.List;

public interface AddFamilyRelationshipViewer {
    public void showResults(List<AddFamilyDataWrapper> wrappers);

    public void genericError(String errorMessage);

    public void onRelationshipAdded();

    public void showProgress(boolean show);
}

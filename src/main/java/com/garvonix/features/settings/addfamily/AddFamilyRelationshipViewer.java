/*
 * What the family-relationship presenter drives: progress, search results, error messages and a
 * notice once a link succeeds.
 */
package com.garvonix.features.settings.addfamily;

import com.garvonix.ui.recyclerviews.wrappers.AddFamilyDataWrapper;

import java.util.List;

public interface AddFamilyRelationshipViewer {

    void showProgress(boolean show);

    void showResults(List<AddFamilyDataWrapper> results);

    void genericError(String message);

    void onRelationshipAdded();
}

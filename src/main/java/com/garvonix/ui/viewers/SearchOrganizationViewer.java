/*
 * Declares what an organization search screen must do. It shows the list, the no-match and empty
 * states, a loader overlay and an initial query. It also shows a change confirmation and an
 * add-organization form, and closes after notifying listeners of the selected organization.
 */
package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;

import com.garvonix.model.Organization;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;

/**
 * Request failures arrive through the inherited RemindRequest listener.
 */
public interface SearchOrganizationViewer extends RemindRequest.OnResponseFailListener {
    void notifyListenersAndClose(@NonNull Organization selectedOrganization);

    void showList();

    /**
     * The no-match state receives its button text and the empty state the organization type.
     */
    void showNoMatchState(String buttonText);

    void showEmptyState(String organizationType);

    void showOrganizationChangeConfirmation(String title);

    void showAddOrganizationForm();

    void updateOrganizationsList(List<Organization> organizations);

    void setInitialQuery(String searchQuery);

    void showLoaderOverlay(boolean show);
}

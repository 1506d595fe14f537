package com.garvonix.ui.viewers;

import androidx.annotation.NonNull;

import com.garvonix.model.Organization;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;

/**
 * Extends RemindRequest.OnResponseFailListener, so implementers must also handle failed requests.
 */
public interface SearchOrganizationViewer extends RemindRequest.OnResponseFailListener {
    void notifyListenersAndClose(@NonNull Organization selectedOrganization);

    void showList();

    /**
     * Both the no-match state and the empty state receive the current query.
     */
    void showNoMatchState(String searchQuery);

    void showEmptyState(String searchQuery);

    void showOrganizationChangeConfirmation(String organizationName);

    void showAddOrganizationForm();

    void updateOrganizationsList(List<Organization> organizations);

    void setInitialQuery(String searchQuery);

    /**
     * One method with a flag both shows and hides the overlay.
     */
    void showLoaderOverlay(boolean show);
}

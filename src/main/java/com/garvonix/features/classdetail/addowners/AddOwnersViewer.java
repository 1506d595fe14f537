package com.garvonix.features.classdetail.addowners;

import com.garvonix.models.ClassMembership;
import com.garvonix.shared.models.PotentialClassOwner;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.List;
import java.util.Set;

/**
 * View side of the add-owners screen; request failures arrive through OnResponseFailListener.
 */
public interface AddOwnersViewer extends RemindRequest.OnResponseFailListener {

    void setAddButtonEnabled(boolean enabled);

    void showListItems(List<PotentialClassOwner> members);

    void showProgressLoader();

    void showEmptyResults();

    void setSelectedRecipients(Set<PotentialClassOwner> selected);

    /**
     * Shown while the selection would take the class over maxOwners.
     */
    void showOwnerLimitReached(int numOwnersTotal, int maxOwners);

    void hideOwnerLimitReached();

    void hideKeyboard();

    /**
     * Closes the screen, handing back the members that became owners.
     */
    void closeAndReturn(ClassMembership[] members);
}

/*
 * Commands the add-owners screen accepts: show candidates, a loader or empty results, set the
 * selected recipients, toggle the add button and the owner-limit message, hide the keyboard, and
 * close returning the chosen memberships. Request failures arrive through the inherited listener.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.ClassMembership;
import com.garvonix.model.PotentialClassOwner;
import com.garvonix.network.requests.RemindRequest;

import java.util.List;
import java.util.Set;

public interface AddOwnersViewer extends RemindRequest.OnResponseFailListener {

    void setAddButtonEnabled(boolean enabled);

    void showListItems(List<PotentialClassOwner> members);
    void showProgressLoader();

    void setSelectedRecipients(Set<PotentialClassOwner> currentRecipients);
    void closeAndReturn(ClassMembership[] members);

    void showEmptyResults();

    void hideKeyboard();

    /**
     * Gets both the current count and the limit, so the message can show them together.
     */
    void showOwnerLimitReached(int currentOwnerCount, int numOwnersLimit);

    void hideOwnerLimitReached();
}

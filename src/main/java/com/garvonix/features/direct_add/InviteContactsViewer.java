/*
 * Callbacks that InviteContactsPresenter uses to drive its screen, implemented by
 * InviteContactsFragment.
 */
package com.garvonix.features.direct_add;

import com.garvonix.model.AndroidContact;
import com.garvonix.models.Group;
import com.garvonix.network.RemindRequestException;

import java.util.List;

public interface InviteContactsViewer {
    void displayContacts(List<AndroidContact> contacts);
    void showDirectAddDisclaimer(Group group);
    void showContactInfoChooserDialog(AndroidContact contact);
    /**
     * Takes the contact's lookup key to identify the row, and unmarkContactAsAdded undoes the
     * mark.
     */
    void markContactAsAdded(String hashedLookupKey);
    void showError(RemindRequestException error);
    void showDirectAddConsentDialog(Group group);
    void showNextButton();
    void close();
    void closeAndGoToNux();
    void showLearnMore(boolean hasChildren);
    void unmarkContactAsAdded(String hashedLookupKey);
}

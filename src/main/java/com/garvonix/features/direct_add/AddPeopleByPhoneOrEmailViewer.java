/*
 * Lists the callbacks AddPeopleByPhoneOrEmailPresenter makes to its screen; the fragment
 * implements them to update widgets, show errors or leave the activity.
 */
package com.garvonix.features.direct_add;

import com.garvonix.model.Invitation;
import com.garvonix.network.RemindRequestException;

public interface AddPeopleByPhoneOrEmailViewer {

    void showDirectAddDisclaimer();
    void showAddButton(boolean isValid);
    void setClassName(String className);
    void showError(RemindRequestException error);
    void showInvalidPhoneOrEmailError();
    void showAddContactSuccess(Invitation invitation);
    void close();
    void closeAndGoToNux();
    void launchLearnMoreLink(boolean hasChildren);
    void hideDisclaimer();
}

package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

/**
 * Screen for editing a phone number. Each member is one UI action that the implementing view
 * performs.
 */
public interface EditPhoneViewer {
    void setPhoneNumber(String phoneNumber);

    /**
     * The animate flag chooses between an animated and an immediate change of visibility.
     */
    void showNextButton(boolean show, boolean animate);

    void goToVerifyPhone(String phoneNumber);

    void showNetworkError(RemindRequestException ex);
}

package com.garvonix.ui.viewers;

import com.garvonix.network.RemindRequestException;

/**
 * Screen for editing a phone number. Each member is one UI action that the implementing view
 * performs.
 */
public interface EditPhoneViewer {
    void setPhoneNumber(String phoneNumber);

    /**
     * Visibility and enabled state are separate flags, so the button can be shown but disabled.
     */
    void showNextButton(boolean show, boolean enable);

    void goToVerifyPhone(String phoneNumber);

    void showNetworkError(RemindRequestException ex);
}

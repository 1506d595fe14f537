/*
 * Declares what a notification-settings presenter asks the screen to do. It sets the visibility,
 * checked and enabled states of the push, email and SMS toggles and the push sub-options. It also
 * shows progress, errors and confirmation dialogs, and hands off to steps such as the Play
 * Services check, the SMS permission check and sending a text.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.ApiErrorCode;
import com.garvonix.network.requests.RemindRequest;

import java.util.Map;

public interface NotificationViewer extends RemindRequest.OnResponseFailListener {
    void setPushOptionsVisible(boolean visible);

    void setPushToggleChecked(boolean isChecked);

    void setPushToggleEnabled(boolean enabled);

    void setPushVibrateToggleChecked(boolean isChecked);

    void setPushSoundToggleChecked(boolean isChecked);

    void setPushLightToggleChecked(boolean isChecked);

    void showSmsSection(boolean show);

    void setSmsOptionsVisible(boolean visible);

    void setEmailToggleChecked(boolean isChecked);

    void setEmailToggleEnabled(boolean enabled);

    /**
     * Carries the phone number together with the SMS checked state.
     */
    void setSmsToggleChecked(boolean isChecked, String phone);

    void setSmsToggleEnabled(boolean enabled);

    void showSmsVerifying();

    void inProgress(boolean show);

    /**
     * Receives the status code, API error code, message and per-field error mapping of a failed
     * request.
     */
    void showNetworkError(int statusCode, ApiErrorCode error, String message, Map<String, String> errorFieldMapping);

    void generalAlert(String body);

    void showAllDisableErrorDialog();

    void showPushDisableConfirmationDialog();

    void showEmailDisableConfirmationDialog(String label);

    void showSmsDisableConfirmationDialog(String label);

    void goToSms2Step();

    void checkPlayServicesAvailable();

    void showNeedEmailActivity();

    void isSmsPermitted();

    void sendTextMessage(String phoneNumber, String message, String tokenMsg);
}

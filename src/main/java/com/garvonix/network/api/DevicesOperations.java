package com.garvonix.network.api;

import com.garvonix.models.Device;
import com.garvonix.shared.models.TokenWithDevice;
import com.garvonix.shared.network.requests.RemindRequest;

import java.util.Map;

/**
 * The user's contact devices (email addresses, phones, push) and the code flows that verify them.
 */
public interface DevicesOperations {

    /**
     * Sends a sign-in/verification code to an email address or phone number; for a phone,
     * sendOverPhone asks for a voice call instead of a text.
     */
    void requestCode(String address,
                     boolean sendOverPhone,
                     RemindRequest.OnResponseSuccessListener<Map> successListener,
                     RemindRequest.OnResponseFailListener failListener);

    /**
     * Texts a verification code to a phone number; the answer holds the verification token that
     * postSMS needs.
     */
    void postSMSVerification(String phoneNumber,
                             RemindRequest.OnResponseSuccessListener<Map> successListener,
                             RemindRequest.OnResponseFailListener failListener);

    /**
     * Confirms a texted code; the answer carries the device and an access token.
     */
    void postSMS(String verificationToken,
                 String code,
                 RemindRequest.OnResponseSuccessListener<TokenWithDevice> successListener,
                 RemindRequest.OnResponseFailListener failListener);

    /**
     * As above; updateDevicePrefs (null: server default) asks the server to make the phone the
     * user's notification device.
     */
    void postSMS(String verificationToken,
                 String code,
                 Boolean updateDevicePrefs,
                 RemindRequest.OnResponseSuccessListener<TokenWithDevice> successListener,
                 RemindRequest.OnResponseFailListener failListener);

    void getDevices(RemindRequest.OnResponseSuccessListener<Device[]> successListener,
                    RemindRequest.OnResponseFailListener failListener);

    void postEmailDevice(String email,
                         RemindRequest.OnResponseSuccessListener<Device> successListener,
                         RemindRequest.OnResponseFailListener failListener);

    void enableDevice(long deviceId,
                      boolean enable,
                      RemindRequest.OnResponseSuccessListener<Device> successListener,
                      RemindRequest.OnResponseFailListener failListener);

    void deleteDevice(long deviceId,
                      RemindRequest.OnResponseSuccessListener<Device> successListener,
                      RemindRequest.OnResponseFailListener failListener);

    /**
     * Registers this install's push token with the server; without force, a token already
     * registered in this process is not sent again.
     */
    void registerForGCM(boolean force);

    /**
     * Sends the confirmation email for an address again (the pending admin's official email).
     */
    void postResendConfirmation(String email,
                                RemindRequest.OnResponseSuccessListener<Void> successListener,
                                RemindRequest.OnResponseFailListener failListener);
}

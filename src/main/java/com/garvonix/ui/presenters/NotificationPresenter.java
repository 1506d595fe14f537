/*
 * Drives the notification settings screen for three channels: push, SMS and email. For each
 * channel it keeps the server device record, whether that device is enabled (the *Active flags),
 * and what the switch shows (the *SwitchChecked flags). Enable requests set the switch first, then
 * either confirm it from the server response or roll it back to the active flag. Device loads and
 * requests report through callbacks that overwrite this state and call updateView, which renders
 * through doUpdateView. SMS linking runs either through a verification text sent from the device
 * or through a two-step flow in the viewer.
 */
package com.garvonix.ui.presenters;

import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.loaders.SingleDeviceLoader;
import com.garvonix.model.ApiErrorCode;
import com.garvonix.model.Device;
import com.garvonix.model.Medium;
import com.garvonix.network.API;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.ui.viewers.NotificationViewer;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.GcmUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;

public class NotificationPresenter extends BasePresenter<NotificationViewer> {

    /**
     * Switch states shown to the user, which can be ahead of the server; the *Active fields hold
     * the last confirmed state and are used to roll the switches back.
     */
    private boolean pushSwitchChecked;
    private boolean smsSwitchChecked;
    private boolean emailSwitchChecked;

    private boolean pushActive;
    private boolean smsActive;
    private boolean emailActive;

    /**
     * A null device makes the enable methods take their "no device" branch instead of sending an
     * enable request.
     */
    private Device pushDevice;
    private Device smsDevice;
    private Device emailDevice;

    private String smsDeviceLabel;

    private boolean playServicesAvailable = false;
    private boolean smsPermitted = false;

    /**
     * True while SMS linking is pending; a pending SMS switch does not count in
     * atLeastOneNotificationEnabled.
     */
    private boolean enablingSms = false;

    /**
     * Cleared by checkSmsAvailability outside SMS countries and set again only by
     * smsSupportUpdated.
     */
    private boolean smsSupported = true;

    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferencesListener;

    public NotificationPresenter() {
        super(NotificationViewer.class);
    }

    @Override
    public void initialize() {
        // Each loader and request callback recomputes the flags itself, so the lines after these
        // calls only seed them from whatever the device fields hold at this point.
        checkSmsAvailability();
        refreshDevices();
        loadGcmDevice();
        loadSmsDevice();
        loadEmailDevice();

        pushActive = pushDevice != null && pushDevice.isEnabled();
        smsActive = smsDevice != null && smsDevice.isEnabled();
        emailActive = emailDevice != null && emailDevice.isEnabled();

        pushSwitchChecked = pushActive;
        smsSwitchChecked = smsActive;
        emailSwitchChecked = emailActive;

        smsDeviceLabel = smsDevice != null ? smsDevice.getLabel() : null;

        if (isEnablingSms()) {
            viewer().showSmsVerifying();
        }

        // Kept in a field because cleanup has to unregister this same instance.
        sharedPreferencesListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if ("is_sms_supported".equals(key)) {
                    smsSupportUpdated();
                }
            }
        };

        SharedPrefUtils.USER_PREFS.getPrefs().registerOnSharedPreferenceChangeListener(sharedPreferencesListener);
    }

    @Override
    protected void doUpdateView() {
        viewer().setPushToggleChecked(pushSwitchChecked);
        viewer().setSmsToggleChecked(smsSwitchChecked, smsDeviceLabel);
        viewer().setEmailToggleChecked(emailSwitchChecked);

        viewer().showSmsSection(smsSupported);

        // A toggle is disabled only when it is checked but has no device: push switched on while
        // GCM registration is pending (pushDevice null, checked true) gives false.
        viewer().setPushToggleEnabled(pushDevice != null || !pushSwitchChecked);
        viewer().setSmsToggleEnabled(smsSupported && (smsDevice != null || !smsSwitchChecked));
        viewer().setEmailToggleEnabled(emailDevice != null || !emailSwitchChecked);

        viewer().setPushOptionsVisible(pushDevice != null && pushDevice.isEnabled() && pushSwitchChecked);
        viewer().setSmsOptionsVisible(smsDevice != null);

        // Each option defaults to true when it has never been stored.
        viewer().setPushSoundToggleChecked(SharedPrefUtils.PERSISTENT_PREFS.getBoolean("push_sound_enabled", true));
        viewer().setPushVibrateToggleChecked(SharedPrefUtils.PERSISTENT_PREFS.getBoolean("push_vibrate_enabled", true));
        viewer().setPushLightToggleChecked(SharedPrefUtils.PERSISTENT_PREFS.getBoolean("push_light_enabled", true));
    }

    @Override
    public void cleanup() {
        SharedPrefUtils.USER_PREFS.getPrefs().unregisterOnSharedPreferenceChangeListener(sharedPreferencesListener);
    }

    public void enableSms(boolean enable, boolean confirmDisable) {
        // The switch is set before the check below so that atLeastOneNotificationEnabled sees the
        // requested state.
        smsSwitchChecked = enable;

        // Refuses to turn off the last channel: with only SMS on, switching it off makes the check
        // false, so the switch reverts to smsActive and an error dialog is shown.
        if (!atLeastOneNotificationEnabled()) {
            smsSwitchChecked = smsActive;
            updateView();
            viewer().showAllDisableErrorDialog();
        } else if (smsDevice == null) {
            enablingSms = enable;
            if (enable && isSmsPermitted()) {
                linkPhone(!DeviceUtils.isPhoneSupported());
            }
        } else if (!enable && confirmDisable) {
            smsSwitchChecked = smsActive;
            updateView();

            viewer().showSmsDisableConfirmationDialog(smsDevice.getLabel());
        } else {
            enablingSms = enable;

            API.v2().devices().enableDevice(smsDevice.getId(), enable, new RemindRequest.OnResponseSuccessListener<Device>() {
                @Override
                public void onResponseSuccess(int statusCode, Device response, Bundle additionalData) {
                    smsDevice = response;
                    // Clears the pending flag and syncs the switch and label with the returned
                    // device.
                    viewerSetSmsToggleChecked(smsDevice);
                    updateView();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping) {
                    viewer().generalAlert(errorMessage);

                    enablingSms = false;
                    smsSwitchChecked = smsActive;

                    updateView();
                }
            });
        }
    }

    public void enableSms(boolean enable) {
        enableSms(enable, true);
    }

    public void enableEmail(boolean enable, boolean confirmDisable) {
        emailSwitchChecked = enable;

        if (!atLeastOneNotificationEnabled()) {
            emailSwitchChecked = emailActive;
            updateView();
            viewer().showAllDisableErrorDialog();
        } else if (TextUtils.isEmpty(UserUtils.getUserEmail())) {
            viewer().showNeedEmailActivity();
        } else if (!enable && confirmDisable) {
            emailSwitchChecked = emailActive;
            updateView();
            String deviceLabel = emailDevice.getLabel();
            // Labels longer than 21 characters are cut to 21 and given "...", so a 30-character
            // label becomes 24 characters.
            if (deviceLabel.length() > 21) {
                deviceLabel = deviceLabel.substring(0, 21) + "...";
            }
            viewer().showEmailDisableConfirmationDialog(deviceLabel);
        } else {
            // Unlike the other channels, this request takes no device id.
            API.v2().devices().enableEmailDevice(enable, new RemindRequest.OnResponseSuccessListener<Device>() {
                @Override
                public void onResponseSuccess(int statusCode, Device response, Bundle additionalData) {
                    emailDevice = response;
                    // A null response counts as inactive.
                    emailActive = emailDevice != null && emailDevice.isEnabled();
                    emailSwitchChecked = emailActive;

                    updateView();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping) {
                    viewer().generalAlert(errorMessage);

                    emailSwitchChecked = emailActive;

                    updateView();
                }
            });
        }
    }

    public void enableEmail(boolean enable) {
        enableEmail(enable, true);
    }

    public void enablePush(final boolean enable, boolean confirmDisable) {
        pushSwitchChecked = enable;

        if (!atLeastOneNotificationEnabled()) {
            pushSwitchChecked = pushActive;
            updateView();
            viewer().showAllDisableErrorDialog();
        } else if (pushDevice == null) {
            if (enable) {
                // The result is the flag last passed to setPlayServiesAvailable; the viewer is
                // asked to check first.
                if (checkPlayServicesAvailable()) {
                    API.v2().devices().registerForGCM(false);
                    updateView();
                } else {
                    viewer().generalAlert(ResUtil.getString(R.string.push_not_supported));
                    pushSwitchChecked = false;
                    updateView();
                }
            }
        } else if (!enable && confirmDisable) {
            pushSwitchChecked = pushActive;
            updateView();

            viewer().showPushDisableConfirmationDialog();
        } else {
            API.v2().devices().enableDevice(pushDevice.getId(), enable, new RemindRequest.OnResponseSuccessListener<Device>() {
                @Override
                public void onResponseSuccess(int statusCode, Device response, Bundle additionalData) {
                    pushDevice = response;
                    pushActive = pushDevice != null && pushDevice.isEnabled();

                    pushSwitchChecked = pushActive;

                    updateView();
                }
            }, new RemindRequest.OnResponseFailListener() {
                @Override
                public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping) {
                    // A 404 while enabling registers with GCM again. A 404 while disabling counts
                    // as already off and shows no alert. Any other failure, including a 404 while
                    // enabling without Play Services, alerts and reverts the switch.
                    if (statusCode == HttpURLConnection.HTTP_NOT_FOUND && enable && checkPlayServicesAvailable()) {
                        API.v2().devices().registerForGCM(false);
                    } else if (statusCode == HttpURLConnection.HTTP_NOT_FOUND && !enable) {
                        pushActive = false;
                        pushSwitchChecked = pushActive;
                        updateView();
                    } else {
                        viewer().generalAlert(errorMessage);
                        pushSwitchChecked = pushActive;
                        updateView();
                    }
                }
            });
        }
    }

    public void enablePush(boolean enable) {
        enablePush(enable, true);
    }

    public void enablePushSound(boolean enable) {
        SharedPrefUtils.PERSISTENT_PREFS.putBoolean("push_sound_enabled", enable);
        updateView();
    }

    public void enablePushVibrate(boolean enable) {
        SharedPrefUtils.PERSISTENT_PREFS.putBoolean("push_vibrate_enabled", enable);
        updateView();
    }

    public void enablePushLight(boolean enable) {
        SharedPrefUtils.PERSISTENT_PREFS.putBoolean("push_light_enabled", enable);
        updateView();
    }

    public void refreshDevices() {
        // The progress indicator is cleared in the success callback; the viewer itself is passed
        // as the failure listener.
        viewer().inProgress(true);

        API.v2().devices().getDevices(new RemindRequest.OnResponseSuccessListener<Device[]>() {
            @Override
            public void onResponseSuccess(int statusCode, Device[] response, Bundle additionalData) {
                viewer().inProgress(false);

                // Reset so that only a push-type device whose id equals this device's id is kept;
                // push records for other devices are skipped.
                pushDevice = null;

                for (Device device : response) {
                    switch (device.getType()) {
                        case PUSH:
                        case GCM:
                        case ADM:
                            if (device.getId() == GcmUtils.getThisDeviceId()) {
                                pushDevice = device;
                                pushActive = pushDevice.isEnabled();
                                pushSwitchChecked = pushActive;
                            }
                            break;
                        // Each SMS or email entry overwrites the previous one, so the last of that
                        // type in the response wins.
                        case SMS:
                            smsDevice = device;
                            viewerSetSmsToggleChecked(smsDevice);
                            break;
                        case EMAIL:
                            emailDevice = device;
                            emailActive = emailDevice.isEnabled();
                            emailSwitchChecked = emailActive;
                            break;
                    }
                }

                // No push device matches this device, so push cannot be active.
                if (pushDevice == null) {
                    pushActive = false;
                }

                updateView();
            }
        }, viewer());
    }

    /**
     * A null device means inactive with no label. The pending flag is always cleared and the
     * switch set to match. Callers call updateView themselves.
     */
    private void viewerSetSmsToggleChecked(Device device) {
        if (device != null) {
            smsActive = device.isEnabled();
            smsDeviceLabel = device.getLabel();
        } else {
            smsActive = false;
            smsDeviceLabel = null;
        }

        enablingSms = false;

        smsSwitchChecked = smsActive;
    }

    public void onSmsReceiveSucceeded() {
        // Reports a received verification text to the server; the returned device becomes the SMS
        // device.
        API.v2().devices().putSMSVerification(new RemindRequest.OnResponseSuccessListener<Device>() {
            @Override
            public void onResponseSuccess(int statusCode, Device response, Bundle additionalData) {
                smsDevice = response;
                viewerSetSmsToggleChecked(smsDevice);
                updateView();
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(int statusCode, ApiErrorCode apiError, String errorMessage, Map<String, String> errorFieldMapping) {
                // On failure the switch reverts and the network error is shown.
                smsSwitchChecked = smsActive;

                updateView();

                viewer().showNetworkError(statusCode, apiError, errorMessage, errorFieldMapping);
            }
        });
    }

    private void checkSmsAvailability() {
        // In an SMS country, a pending link shows the verifying state instead of loading the
        // device; elsewhere all SMS state is cleared and the section is hidden.
        if (DeviceUtils.isDeviceInCountryWithSMS()) {
            if (!enablingSms) {
                loadSmsDevice();
            } else {
                viewer().showSmsVerifying();
            }
        } else {
            smsSupported = false;

            smsActive = false;
            smsSwitchChecked = smsActive;
            smsDeviceLabel = null;

            updateView();
        }
    }

    /**
     * Syncs SMS state from a device obtained elsewhere; no updateView call is made here.
     */
    public void onSMSDeviceManuallyChanged(Device device) {
        smsDevice = device;
        enablingSms = false;

        smsActive = smsDevice != null && smsDevice.isEnabled();
        smsSwitchChecked = smsActive;
        smsDeviceLabel = smsDevice != null ? smsDevice.getLabel() : null;
    }

    public void loadSmsDevice() {
        // Outside SMS countries nothing is loaded and the SMS fields are left unchanged.
        if (DeviceUtils.isDeviceInCountryWithSMS()) {
            SingleDeviceLoader loader = new SingleDeviceLoader(Medium.SMS) {
                @Override
                public void onDataLoaded(@Nullable Device device) {
                    smsDevice = device;
                    viewerSetSmsToggleChecked(smsDevice);
                    updateView();
                }
            };

            loader.runOneTimeOnly();
        }
    }

    public void loadEmailDevice() {
        SingleDeviceLoader loader = new SingleDeviceLoader(Medium.EMAIL) {
            @Override
            public void onDataLoaded(@Nullable Device device) {
                emailDevice = device;

                // A null device counts as inactive.
                emailActive = device != null && emailDevice.isEnabled();

                emailSwitchChecked = emailActive;

                updateView();
            }
        };

        loader.runOneTimeOnly();
    }

    public void loadGcmDevice() {
        SingleDeviceLoader loader = new SingleDeviceLoader(Medium.PUSH) {
            @Override
            public void onDataLoaded(@Nullable Device device) {
                pushDevice = device;
                pushActive = pushDevice != null && pushDevice.isEnabled();
                pushSwitchChecked = pushActive;
                updateView();
            }
        };

        loader.runOneTimeOnly();
    }

    public boolean isEnablingSms() {
        return enablingSms;
    }

    private boolean atLeastOneNotificationEnabled() {
        // SMS counts only in an SMS country and when no link is pending: with push and email off,
        // an SMS switch turned on during linking still gives false.
        return pushSwitchChecked || (DeviceUtils.isDeviceInCountryWithSMS() && !isEnablingSms() && smsSwitchChecked) || emailSwitchChecked;
    }

    public void onSmsReceiveFailed() {
        smsActive = false;
        smsSwitchChecked = smsActive;
        smsDeviceLabel = null;
        enablingSms = false;
        updateView();
    }

    public void deviceChangeCanceled() {
        updateView();
    }

    public void smsSupportUpdated() {
        smsSupported = true;
        checkSmsAvailability();
    }

    public void smsPermissionGranted() {
        linkPhone(!DeviceUtils.isPhoneSupported());
    }

    public boolean sendVerificationSMS() {
        String serviceNumber = SharedPrefUtils.SETTINGS_PREFS.getString("service_phone_used_to_link_student_phone");

        // Does nothing when no service number is stored. Otherwise a random UUID is saved under
        // device_generated_uuid, put into the message text, and passed to the viewer to send.
        // Returns false in every case.
        if (!TextUtils.isEmpty(serviceNumber)) {
            String uuid = UUID.randomUUID().toString();

            SharedPrefUtils.USER_PREFS.putString("device_generated_uuid", uuid);

            String messageBody = String.format(ResUtil.getString(R.string.verification_sms_template), uuid);

            viewer().sendTextMessage(serviceNumber, messageBody, uuid);
        }

        return false;
    }

    private boolean isSmsPermitted() {
        // Returns the flag last passed to setSmsPermitted; the viewer is asked before it is read.
        viewer().isSmsPermitted();

        return smsPermitted;
    }

    public void setPlayServiesAvailable(boolean playServiesAvailable) {
        this.playServicesAvailable = playServiesAvailable;
    }

    private boolean checkPlayServicesAvailable() {
        viewer().checkPlayServicesAvailable();

        return playServicesAvailable;
    }

    public void linkPhone(boolean useSmsIntent) {
        // True opens the two-step flow; false shows the verifying dialog and sends the text from
        // this device.
        if (useSmsIntent) {
            //show the 2-step process
            viewer().goToSms2Step();
        } else {
            //otherwise, show the sending alert dialog, then send.
            viewer().showSmsVerifying();
            sendVerificationSMS();
        }
    }

    public void editSmsClicked() {
        // Editing always goes through the two-step flow.
        linkPhone(true);
    }

    public void failedToSendVerificationText() {
        // If the text cannot be sent, the two-step flow is used instead.
        viewer().goToSms2Step();
    }

    public void setSmsPermitted(boolean permitted) {
        this.smsPermitted = permitted;
    }
}

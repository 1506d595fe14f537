/*
 * Builds the device requests and hands each to the inherited send with a body map, a path under
 * v2/devices and the type to parse the response into. These cover verification codes, SMS sign-in,
 * listing, adding, enabling and deleting devices, resending email confirmation and registering the
 * push token. Most methods only copy their arguments into the body. getDevices also stores the
 * list it gets back. registerForGCM keeps the last registered push token in a static field shared
 * by every instance and guarded by the class lock, so a repeat registration of the same token is
 * skipped unless forced.
 */
package com.garvonix.network.impl;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.garvonix.Constants;
import com.garvonix.TeacherApp;
import com.garvonix.models.Device;
import com.garvonix.network.API;
import com.garvonix.network.api.DevicesOperations;
import com.garvonix.shared.database.DBWrapper;
import com.garvonix.shared.models.TokenWithDevice;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.users.AccessTokenWrapper;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.SharedPrefUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Device calls under v2/devices.
 */
public class DevicesOperationsImpl extends RemindOperations implements DevicesOperations {

    /**
     * Push token last sent in a registration that reached the success callback. It is null until
     * the first such registration in this process, and it is read and written only under the class
     * lock.
     */
    private static String registeredPushToken;

    public DevicesOperationsImpl(API api) {
        super(api);
    }

    @Override
    public void requestCode(String address,
                            boolean sendOverPhone,
                            RemindRequest.OnResponseSuccessListener<Map> successListener,
                            RemindRequest.OnResponseFailListener failListener) {
        // The two keys match the initial capacity; send_over_phone goes into the body as a
        // boolean, exactly as passed.
        Map<String, Object> body = new HashMap<>(2);
        body.put("address", address);
        body.put("send_over_phone", sendOverPhone);
        send(Request.Method.POST, path("v2/devices/request_code").build(), body, Map.class,
                successListener, failListener);
    }

    @Override
    public void postSMSVerification(String phoneNumber,
                                    RemindRequest.OnResponseSuccessListener<Map> successListener,
                                    RemindRequest.OnResponseFailListener failListener) {
        // Collections.singletonMap accepts a null value, so a null phone number is put into the
        // one-key body rather than rejected here.
        send(Request.Method.POST, path("v2/devices/sms_verifications").build(),
                Collections.singletonMap("phone_number", phoneNumber), Map.class,
                successListener, failListener);
    }

    @Override
    public void postSMS(String verificationToken,
                        String code,
                        RemindRequest.OnResponseSuccessListener<TokenWithDevice> successListener,
                        RemindRequest.OnResponseFailListener failListener) {
        // Delegates with null, so the update_device_prefs key is left out of the body entirely
        // rather than sent as false.
        postSMS(verificationToken, code, null, successListener, failListener);
    }

    @Override
    public void postSMS(String verificationToken,
                        String code,
                        Boolean updateDevicePrefs,
                        RemindRequest.OnResponseSuccessListener<TokenWithDevice> successListener,
                        RemindRequest.OnResponseFailListener failListener) {
        Map<String, Object> body = new HashMap<>(3);
        body.put("verification_token", verificationToken);
        body.put("code", code);
        // Three states: null omits the key, while TRUE or FALSE sends it. For example, postSMS(t,
        // c, false, ...) sends three keys and the shorter overload sends two.
        if (updateDevicePrefs != null) {
            body.put("update_device_prefs", updateDevicePrefs);
        }
        send(Request.Method.POST, path("v2/devices/sms").build(), body, TokenWithDevice.class,
                successListener, failListener);
    }

    @Override
    public void getDevices(RemindRequest.OnResponseSuccessListener<Device[]> successListener,
                           RemindRequest.OnResponseFailListener failListener) {
        // The devices are stored as they arrive; the device loaders read them from there.
        send(Request.Method.GET, path("v2/devices").build(), null, Device[].class,
                afterSuccess(devices -> DBWrapper.getInstance().saveDevicesAsync(Arrays.asList(devices)), successListener),
                failListener);
    }

    @Override
    public void postEmailDevice(String email,
                                RemindRequest.OnResponseSuccessListener<Device> successListener,
                                RemindRequest.OnResponseFailListener failListener) {
        // The new device is nested as {device: {type: email, endpoint: <email>}}, the same shape
        // registerForGCM posts with type gcm.
        Map<String, Object> device = new HashMap<>(2);
        device.put("type", "email");
        device.put("endpoint", email);
        send(Request.Method.POST, path("v2/devices").build(), Collections.singletonMap("device", device),
                Device.class, successListener, failListener);
    }

    @Override
    public void enableDevice(long deviceId,
                             boolean enable,
                             RemindRequest.OnResponseSuccessListener<Device> successListener,
                             RemindRequest.OnResponseFailListener failListener) {
        // Only the enabled field is sent, nested under device. For example, id 42 with false
        // becomes a PATCH to v2/devices/42 with {device: {enabled: false}}.
        send(Request.Method.PATCH, path("v2/devices").appendPath(String.valueOf(deviceId)).build(),
                Collections.singletonMap("device", Collections.singletonMap("enabled", enable)),
                Device.class, successListener, failListener);
    }

    @Override
    public void deleteDevice(long deviceId,
                             RemindRequest.OnResponseSuccessListener<Device> successListener,
                             RemindRequest.OnResponseFailListener failListener) {
        // The id becomes a single path segment; no body is sent, and the response is parsed as a
        // Device.
        send(Request.Method.DELETE, path("v2/devices").appendPath(String.valueOf(deviceId)).build(),
                null, Device.class, successListener, failListener);
    }

    /**
     * Returns without a request and without any broadcast when no user is authenticated or no push
     * token exists yet.
     */
    @Override
    public void registerForGCM(boolean force) {
        if (!AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated()) {
            return;
        }
        final String pushToken = UserWrapper.getInstance().getFCMToken();
        if (TextUtils.isEmpty(pushToken)) {
            return;
        }
        // Unless forced, a token equal to the last registered one ends the call. For example,
        // after token A registers, registerForGCM(false) with A returns here, but a refreshed
        // token B posts again. The lock guards only this read; the field is written later, in the
        // success callback.
        synchronized (DevicesOperationsImpl.class) {
            if (!force && pushToken.equals(registeredPushToken)) {
                return;
            }
        }
        Map<String, Object> device = new HashMap<>(2);
        device.put("type", "gcm");
        device.put("endpoint", pushToken);
        // The device's id is kept as this device's push device (GcmUtils.getThisDeviceId), and the
        // outcome goes out as the "reg_action" broadcast the notification settings wait for.
        send(Request.Method.POST, path("v2/devices").build(), Collections.singletonMap("device", device),
                Device.class,
                (code, response, bundle) -> {
                    // Recorded only on success, so after a failed post the old value stays and the
                    // next unforced call tries again.
                    synchronized (DevicesOperationsImpl.class) {
                        registeredPushToken = pushToken;
                    }
                    // A successful call with no parsed body still marks the token as registered,
                    // but it stores no device id and broadcasts false.
                    if (response != null) {
                        SharedPrefUtils.USER_PREFS.putLong(Constants.PUSH_DEVICE_ID, response.getId());
                    }
                    broadcastRegistration(response != null);
                },
                error -> broadcastRegistration(false));
    }

    /**
     * LocalBroadcastManager delivers only within this app's process; the method is static because
     * it touches no instance state.
     */
    private static void broadcastRegistration(boolean registered) {
        LocalBroadcastManager.getInstance(TeacherApp.Companion.getAppContext())
                .sendBroadcast(new Intent("reg_action").putExtra("reg_result", registered));
    }

    @Override
    public void postResendConfirmation(String email,
                                       RemindRequest.OnResponseSuccessListener<Void> successListener,
                                       RemindRequest.OnResponseFailListener failListener) {
        // Void is given as the response type, as no model is expected back from this call.
        send(Request.Method.POST, path("v2/devices/resend_confirmation").build(),
                Collections.singletonMap("email", email), Void.class, successListener, failListener);
    }
}

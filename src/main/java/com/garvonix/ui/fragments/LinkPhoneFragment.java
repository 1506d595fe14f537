/*
 * Sign-up screen step that sends a verification SMS carrying a freshly generated UUID to a service
 * phone number stored in settings prefs, and moves to the next step once the send succeeds. Before
 * sending, it checks for a stored number, a valid SIM and an SMS-capable country. If a check
 * fails, it fetches geo settings or client settings and then tries again. A broadcast receiver,
 * registered in onResume and removed in onPause, gets the send result and either advances or
 * offers a retry dialog. The registration_link_phone flag in user prefs marks the step done, and a
 * back press clears it.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.SMSAvailability;
import com.garvonix.model.Settings;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.utils.Crash;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.ViewFinder;

import java.util.Map;
import java.util.UUID;

/**
 * Acts as the click listener for the link button and as the listener for the retry dialog's
 * answers.
 */
public class LinkPhoneFragment extends BasePostSignUpFragment implements View.OnClickListener,
        ConfirmationDialogFragment.UserSelectionListener {
    /**
     * Request id given to the retry dialog; onApprove checks it, so only that dialog triggers a
     * resend.
     */
    private static final int RETRY_SMS_CONFIRMATION = 0;
    /**
     * Built in onCreateView and held with the application context only between onResume and
     * onPause, so send results reach the fragment only while it is resumed.
     */
    private BroadcastReceiver smsSentBroadcastReceiver;
    /**
     * Set when this fragment's own geo-settings request succeeded. It counts the country check as
     * done even if the device check still fails, which ends the refetch chain in
     * sendVerificationSMS.
     */
    private boolean hasDoneGeoSettingsMyself = false;
    /**
     * Set when this fragment's own client-settings request succeeded; it marks that request done
     * even if the stored number stays empty.
     */
    private boolean hasDoneSettingsRequestMyself = false;
    /**
     * Package-private and non-final, so code in this package can assign another provider before a
     * send.
     */
    SmsProvider smsProvider = new SmsProvider();

    @Override
    public String getScreenName(Map<String, Object> data) {
        return "nux_link_phone";
    }

    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link_phone, container, false);

        EnhancedTextView linkPhoneSkip = ViewFinder.byId(view, R.id.link_phone_skip);
        linkPhoneSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToUserPrefsAndNext();
            }
        });
        // In the CONTROL variant this hides the skip link that was just wired above and swaps the
        // header and button text.
        setupExperimentFor(view);

        EnhancedButton linkPhoneButton = ViewFinder.byId(view, R.id.link_phone_button);
        // Clicks go to onClick below, which dispatches on the view id.
        linkPhoneButton.setOnClickListener(new TrackableClickListener(this, this,
                "link_phone"));

        progressBar = ViewFinder.byId(view, R.id.progress_bar);
        smsSentBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The handling below shows a dialog or moves to the next step, so it is skipped
                // when isTransactionSafe reports false.
                if (!isTransactionSafe()) {
                    return;
                }
                progressBar.setVisibility(View.INVISIBLE);
                // The SMS stack sets the result code on the sent PendingIntent. OK advances, the
                // four listed errors ask whether to retry, and any other code only hides the
                // progress bar.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        saveToUserPrefsAndNext();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        final ConfirmationDialogFragment confirmationDialog = new ConfirmationDialogFragment.Builder(null)
                                .setTitle(ResUtil.getString(R.string.link_phone_sms_retry_confirmation))
                                .setPositiveButtonText(ResUtil.getString(R.string.yes))
                                .setNegativeButtonText(ResUtil.getString(R.string.no))
                                .setRequestId(RETRY_SMS_CONFIRMATION).build();
                        // Not cancelable, so the user has to answer; the answer returns through
                        // onApprove or onCancel on this target fragment.
                        confirmationDialog.setCancelable(false);
                        confirmationDialog.setTargetFragment(LinkPhoneFragment.this, 0);
                        confirmationDialog.show(getFragmentManager(), null);
                }
            }
        };

        return view;
    }

    private void setupExperimentFor(View view) {
        if (Experiment.SKIP_THUMBS.isActive(Experiment.Thumbs.CONTROL)) {
            EnhancedButton linkPhoneButton = ViewFinder.byId(view, R.id.link_phone_button);
            EnhancedTextView linkPhoneHeader = ViewFinder.byId(view, R.id.link_phone_header);
            EnhancedTextView linkPhoneSkip = ViewFinder.byId(view, R.id.link_phone_skip);

            linkPhoneHeader.setText(R.string.link_phone_header);
            linkPhoneButton.setText(R.string.connect_your_phone);
            linkPhoneSkip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter action matches the action of sentPI in sendVerificationSMS, so this receiver
        // gets that send result.
        TeacherApp.getInstance().registerReceiver(smsSentBroadcastReceiver,
                new IntentFilter(ResUtil.getString(R.string.verification_sms_sent)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Don't forget to update the prechecks on click!
        if (isVisibleToUser) {
            // Prefetches both settings without sending when the page becomes visible; each call
            // returns at once if its data is already present.
            syncCountrySms(false);
            syncBatphoneNumber(false);
        }
    }

    /**
     * With shouldSendSMS true, a successful response calls sendVerificationSMS again, and that
     * call re-runs the prechecks with the request now counted as done.
     */
    private void syncBatphoneNumber(final boolean shouldSendSMS) {
        if (hasCompletedBatphoneCall()) {
            return;
        }
        API.v2().settings().getClientSettings(new RemindRequest.OnResponseSuccessListener<Settings>() {
            @Override
            public void onResponseSuccess(int statusCode, Settings response, Bundle additionalData) {
                // The response body is not read here; the flag alone makes
                // hasCompletedBatphoneCall true.
                hasDoneSettingsRequestMyself = true;
                if (shouldSendSMS) {
                    sendVerificationSMS();
                }
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                // Sends a crash report unless the status code is 599; either way the progress bar
                // is hidden and the error goes to the base class handler.
                Crash.assertEquals(
                        error.getStatusCode(), 599,
                        "THIS IS A P0 THAT STOPS STUDENTS FROM REGISTERING - Network error hitting " +
                                "boot endpoint for settings needed to finish LinkPhoneFragment: " +
                                "%s %s, %s", error.getStatusCode(), error.getErrorCode(), error.getErrorMessage());
                progressBar.setVisibility(View.GONE);
                LinkPhoneFragment.this.onResponseFail(error);
            }
        });
    }

    private void syncCountrySms(final boolean shouldSendSMS) {
        if (hasCompletedCountryInSMSCall()) {
            return;
        }
        API.v2().settings().getGeoSettings(ResUtil.getLocale(), new RemindRequest.OnResponseSuccessListener<SMSAvailability>() {
            @Override
            public void onResponseSuccess(int statusCode, SMSAvailability response, Bundle additionalData) {
                hasDoneGeoSettingsMyself = true;
                if (shouldSendSMS) {
                    sendVerificationSMS();
                }
            }
        }, new RemindRequest.OnResponseFailListener() {
            @Override
            public void onResponseFail(RemindRequestException error) {
                Crash.assertEquals(
                        error.getStatusCode(), 599,
                        "THIS IS A P0 THAT STOPS STUDENTS FROM REGISTERING - Network error hitting " +
                                "boot endpoint for settings needed to finish LinkPhoneFragment: " +
                                "%s %s, %s", error.getStatusCode(), error.getErrorCode(), error.getErrorMessage());
                progressBar.setVisibility(View.GONE);
                LinkPhoneFragment.this.onResponseFail(error);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        TeacherApp.getInstance().unregisterReceiver(smsSentBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.link_phone_button:
                // If the permission is not granted yet, nothing is sent here;
                // onRequestPermissionsResult sends once request code 3 comes back fully granted.
                if (PermissionManager.getInstance().isPermissionEnabled(this, PermissionManager.PermissionReq.SEND_SMS)) {
                    sendVerificationSMS();
                }
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Clears the done flag so the step counts as unfinished again; returning false leaves back
        // handling to the caller.
        SharedPrefUtils.USER_PREFS.remove("registration_link_phone");
        return false;
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        if (requestId == RETRY_SMS_CONFIRMATION) {
            sendVerificationSMS();
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {
        // Any cancel, whatever its request id, skips ahead as if linking succeeded.
        saveToUserPrefsAndNext();
    }

    protected void sendVerificationSMS() {
        progressBar.setVisibility(View.VISIBLE);
        String phoneNumber = SharedPrefUtils.SETTINGS_PREFS.getString("service_phone_used_to_link_student_phone");
        // Example: the number is empty, the device is not in an SMS country and geo settings are
        // not fetched, so syncCountrySms(true) runs. On success that re-enters here; if the number
        // is still empty, syncBatphoneNumber(true) runs next. Once both flags are set and a check
        // still fails, the user is passed through and an error is reported.
        if (TextUtils.isEmpty(phoneNumber) || !DeviceUtils.hasValidSimCard() || !DeviceUtils.isDeviceInCountryWithSMS()) {
            if (!hasCompletedCountryInSMSCall()) {
                RmdLog.info("Forcing a country in sms network call because it wasn't available before user pressed button");
                syncCountrySms(true);
            } else if (!hasCompletedBatphoneCall()) {
                RmdLog.info("Forcing a batphone network call because it wasn't available before user pressed button");
                syncBatphoneNumber(true);
            } else {
                saveToUserPrefsAndNext();
                Crash.assertError("We're allowing a user through the LinkPhoneFragment prematurely" +
                                " because they failed prechecks after being shown screen DeviceUtils.hasValidSimCard() == %s" +
                                " && DeviceUtils.isDeviceInCountryWithSMS() == %s && hasDoneGeoSettingsMyself == %s",
                        DeviceUtils.hasValidSimCard(), DeviceUtils.isDeviceInCountryWithSMS(), hasDoneGeoSettingsMyself);
            }
            // The fallback paths own what happens next, so nothing is sent on this call.
            return;
        }

        Application app = TeacherApp.getInstance();
        // A new UUID is made and stored under device_generated_uuid on every attempt, so a retry
        // overwrites the previous one.
        String uuid = UUID.randomUUID().toString();
        SharedPrefUtils.USER_PREFS.putString("device_generated_uuid", uuid);

        // The template's format specifier receives the UUID.
        String postfix = String.format(ResUtil.getString(R.string.verification_sms_template), uuid);
        try {
            SmsManager smsManager = smsProvider.getManager();
            // Both PendingIntents use request code 0 and flags 0 but have distinct actions, so
            // they are separate broadcasts.
            PendingIntent sentPI = PendingIntent.getBroadcast(app, 0,
                    new Intent(ResUtil.getString(R.string.verification_sms_sent)), 0);
            PendingIntent deliveredPI = PendingIntent.getBroadcast(app, 0,
                    new Intent(ResUtil.getString(R.string.verification_sms_delivered)), 0);

            try {
                RmdLog.info("Trying to send SMS to %s", phoneNumber);
                smsManager.sendTextMessage(phoneNumber, null, postfix, sentPI, deliveredPI);
            } catch (NullPointerException tooLongException) {
                // Fall back to sending only the uuid when the full message can't be sent
                RmdLog.logException(tooLongException);
                RmdLog.info("Trying to send SMS to %s", phoneNumber);
                // Sends the bare UUID with the same intents, so the receiver handles its result
                // the same way.
                smsManager.sendTextMessage(phoneNumber, null, uuid, sentPI, deliveredPI);
            }
        } catch (SecurityException e) {
            // A SecurityException from sending is only logged; no result broadcast is expected, so
            // the receiver does not advance.
            RmdLog.logException(e);
        }
    }

    /**
     * True when the service phone pref is non-empty or this fragment's own settings request
     * succeeded.
     */
    private boolean hasCompletedBatphoneCall() {
        return !TextUtils.isEmpty(SharedPrefUtils.SETTINGS_PREFS.getString("service_phone_used_to_link_student_phone")) ||
                hasDoneSettingsRequestMyself;
    }

    private boolean hasCompletedCountryInSMSCall() {
        // True when the device is in an SMS country or this fragment's own geo request succeeded.
        return DeviceUtils.isDeviceInCountryWithSMS() || hasDoneGeoSettingsMyself;
    }

    private void saveToUserPrefsAndNext() {
        // The flag is saved before advancing; when listener is null, only the flag is saved.
        SharedPrefUtils.USER_PREFS.putBoolean("registration_link_phone", true);
        if (listener != null) {
            listener.nextPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // Only request code 3 is handled; its results are tracked, and a send starts only when
            // every requested permission was granted.
            case 3:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    sendVerificationSMS();
                }
                break;
        }
    }

    /**
     * Supplies the SmsManager used to send the verification message, so it can be replaced.
     */
    public static class SmsProvider {
        /**
         * Returns the platform default SmsManager on each call.
         */
        public SmsManager getManager() {
            return SmsManager.getDefault();
        }
    }
}

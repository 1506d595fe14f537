/*
 * Hosts VerifyPhoneFragment as the activity's initial fragment, passing it a phone number, an
 * optional error message and two flags read from the launching intent. The static getIntent
 * overloads build that intent, so the extra keys they write must match the keys read in
 * getInitialFragment. When the fragment reports through its Listener that the phone is verified,
 * the activity finishes.
 */
package com.garvonix.features.verifyphone;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class VerifyPhoneActivity extends BaseFragmentActivity implements VerifyPhoneFragment.Listener {
    /**
     * Key for the number extra. getIntent leaves it out for an empty number, and
     * getInitialFragment then uses an empty string.
     */
    public static final String NUMBER_TO_VERIFY = "number_to_verify";
    private static final String POST_VERIFICATION = "post_verification";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.verify_phone_title);
    }

    @Override
    protected String getInitialFragmentTag() {
        return "VerifyPhoneFragment";
    }

    @Override
    protected Fragment getInitialFragment() {
        // getStringExtra returns null for an absent extra, and that null is replaced by an empty
        // number before it reaches the fragment.
        String numberToVerify = getIntent() != null ? getIntent().getStringExtra(NUMBER_TO_VERIFY) : "";
        if (numberToVerify == null) {
            numberToVerify = "";
        }
        // Unlike the number, the error message gets no default, so it stays null when getIntent
        // left out an empty or null message.
        String errorMessage = getIntent() != null ? getIntent().getStringExtra("error_message") : "";
        boolean shouldUpdateDevicePrefs = getIntent().getBooleanExtra("update_device_prefs", false);
        // Posting defaults to true when the extra is absent, which is also the value the
        // two-argument getIntent passes.
        boolean shouldPostVerification = getIntent().getBooleanExtra(POST_VERIFICATION, true);

        return VerifyPhoneFragment.newInstance(numberToVerify)
                                  .setErrorMessage(errorMessage)
                                  .shouldUpdatePreferences(shouldUpdateDevicePrefs)
                                  .shouldPostVerification(shouldPostVerification)
                                  .build();
    }

    public static Intent getIntent(String numberToVerify, boolean shouldUpdateDevicePrefs) {
        // Delegates with no error message and posting enabled, then adds the device-preferences
        // flag. Only this overload writes that flag; when it is absent the reader treats it as
        // false.
        Intent intent = getIntent(numberToVerify, null, true);
        intent.putExtra("update_device_prefs", shouldUpdateDevicePrefs);
        return intent;
    }

    public static Intent getIntent(String numberToVerify, String errorMessage, boolean shouldPostVerification) {
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), VerifyPhoneActivity.class);
        // Empty or null values are left out instead of stored, so the reader sees a missing extra.
        if (!TextUtils.isEmpty(numberToVerify)) {
            intent.putExtra(NUMBER_TO_VERIFY, numberToVerify);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            intent.putExtra("error_message", errorMessage);
        }

        intent.putExtra(POST_VERIFICATION, shouldPostVerification);

        return intent;
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public void onPhoneVerified() {
        finish();
    }
}

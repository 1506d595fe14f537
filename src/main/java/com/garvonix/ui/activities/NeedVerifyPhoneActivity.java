/*
 * Runs phone verification, building the verify fragment from the number to verify and a save flag
 * carried in the launching intent. When the fragment reports next, the save flag picks what comes
 * after. With the flag set, a current phone from the intent is written to user preferences and the
 * welcome screen opens. Without it, the create-password screen opens.
 */
package com.garvonix.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.features.onboarding.createpassword.NeedCreatePasswordActivity;
import com.garvonix.features.welcome.WelcomeActivity;
import com.garvonix.ui.fragments.BasePostSignUpFragment;
import com.garvonix.ui.fragments.VerifyPhoneFragment;
import com.garvonix.utils.SharedPrefUtils;

public class NeedVerifyPhoneActivity extends BaseFragmentActivity implements BasePostSignUpFragment.PostSignUpFragmentListener {

    public static final String NUMBER_TO_VERIFY = "number_to_verify";
    public static final String SAVE_NUMER = "save_number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.verify_phone_title);
    }

    @Override
    protected Fragment getInitialFragment() {
        // A missing save flag reads as false, the same as an explicit false.
        final boolean userAlreadyLoggedIn = getIntent().getBooleanExtra(SAVE_NUMER, false);
        // A missing number reaches the fragment as null; the empty-string fallback applies only
        // when there is no intent at all.
        return VerifyPhoneFragment.newInstance(getIntent() != null ? getIntent().getStringExtra(NUMBER_TO_VERIFY) : "", userAlreadyLoggedIn);
    }

    @Override
    protected String getInitialFragmentTag() {
        return "VerifyPhoneFragment";
    }

    @Override
    public void nextPressed() {
        // The stored number comes from the "current_phone" extra, not from NUMBER_TO_VERIFY. An
        // empty or missing value leaves the stored number unchanged but still leads to the welcome
        // screen.
        if (getIntent() != null && getIntent().getBooleanExtra(SAVE_NUMER, false)) {
            final String newPhone = getIntent().getStringExtra("current_phone");
            if (!TextUtils.isEmpty(newPhone)) {
                SharedPrefUtils.USER_PREFS.putString("number", newPhone);
            }

            final Intent welcomeActivityIntent = new Intent(this, WelcomeActivity.class);
            welcomeActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(welcomeActivityIntent);
        } else {
            final Intent createPasswordIntent = new Intent(this, NeedCreatePasswordActivity.class);
            startActivity(createPasswordIntent);
        }
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    public static Intent getIntent(String currentPhone, String numberToVerify, boolean saveNumber) {
        final Intent needVerifyPhoneIntent = new Intent(TeacherApp.getAppContext(), NeedVerifyPhoneActivity.class);
        // Empty phone values are left out of the intent, so readers see them as absent and get
        // null back.
        if (!TextUtils.isEmpty(currentPhone)) {
            needVerifyPhoneIntent.putExtra("current_phone", currentPhone);
        }
        if (!TextUtils.isEmpty(numberToVerify)) {
            needVerifyPhoneIntent.putExtra(NUMBER_TO_VERIFY, numberToVerify);
        }
        // The save flag is always written, even when false, unlike the two phone extras.
        needVerifyPhoneIntent.putExtra(SAVE_NUMER, saveNumber);
        return needVerifyPhoneIntent;
    }
}

/*
 * Hosts CreatePasswordFragment for a user who still has to set a password. The static getIntent
 * puts the user identifier and SMS code into extras, and getInitialFragment reads them back with
 * the same keys to build the fragment. The screen does not require authentication. When the
 * fragment reports that a password was created, the activity opens WelcomeActivity.
 */
package com.garvonix.features.onboarding.createpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.features.welcome.WelcomeActivity;
import com.garvonix.ui.activities.BaseFragmentActivity;

public class NeedCreatePasswordActivity extends BaseFragmentActivity implements CreatePasswordFragment.Listener {

    /**
     * @param userIdentifier The user identifier passed on to {@link CreatePasswordFragment}.
     * @param smsVerificationCode The verification code to include
     */
    public static Intent getIntent(Context context, String userIdentifier, String smsVerificationCode) {
        Intent intent = new Intent(context, NeedCreatePasswordActivity.class);
        // These extra keys must match the ones read in getInitialFragment; a mismatch would give
        // the fragment null values.
        intent.putExtra("user_identifier", userIdentifier);
        intent.putExtra("sms_verification_code", smsVerificationCode);
        return intent;
    }

    @Override
    public Fragment getInitialFragment() {
        return CreatePasswordFragment.newInstance(getIntent().getStringExtra("user_identifier"),
                getIntent().getStringExtra("sms_verification_code"));
    }

    @Override
    public String getInitialFragmentTag() {
        return CreatePasswordFragment.TAG;
    }

    @Override
    public boolean requiresAuth() {
        // Returning false lets this screen open before the user is signed in.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.create_a_password);
    }

    @Override
    public void onPasswordCreated() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        // CLEAR_TOP removes activities above an existing WelcomeActivity in the task. This
        // activity does not call finish itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}

/*
 * Serves as the entry screen: it records the first launch, shows WelcomeFragment, and on every
 * resume checks whether the user is already signed in. A signed-in user with remaining needs goes
 * to post sign-up. With no deeplink waiting, the user goes to onboarding or home; a waiting
 * deeplink that resolves inside this app is opened; otherwise the user goes home. The static
 * intent builders let other screens return here with a sign-out action, an email verification
 * token or a deeplink. WelcomeFragment's and the dialogs' callbacks re-run the same redirect once
 * the user is ready.
 */
package com.garvonix.ui.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.features.nux.NuxActivity;
import com.garvonix.features.onboarding.ChooseDirectAddOrNuxFragment;
import com.garvonix.features.onboarding.LoadGroupsThenNuxFragment;
import com.garvonix.network.API;
import com.garvonix.receivers.ScheduledTaskHandler;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.DOBDialogFragment;
import com.garvonix.ui.fragments.ParentEmailDialogFragment;
import com.garvonix.ui.fragments.WelcomeFragment;
import com.garvonix.utils.Crash;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;

/**
 * Entry screen for signed out users; sends authenticated users on to
 * post sign up, NUX, a deeplink or home.
 */
@Deprecated
public class WelcomeActivity extends FragmentActivity
        implements DOBDialogFragment.DOBPickerListener,
        ParentEmailDialogFragment.ParentEmailDialogListener,
        WelcomeFragment.InitialUserAuthListener {

    /**
     * Extra holding the Intent to open after login; SignUpActivity carries it back here, and
     * redirectOrShowFeed reads it.
     */
    public static final String DEEPLINK_AFTER_LOGIN = "redirect_after_login";
    public static final String VERIFY_EMAIL_TOKEN = "verify_email_token";

    public static Intent getSignOutIntent() {
        Intent i = new Intent(TeacherApp.getAppContext(), WelcomeActivity.class);
        // redirect matches this action and skips all redirecting, so the user stays on this
        // screen.
        i.setAction("unauthorize_user");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return i;
    }

    /**
     * Send logged out users here so they can verify their email
     * @param token The verify_email_token
     */
    public static Intent getVerifyEmailIntent(@NonNull String token) {
        Crash.assertNotEmpty(token);
        Intent i = new Intent(TeacherApp.getAppContext(), WelcomeActivity.class);
        i.setAction(VERIFY_EMAIL_TOKEN);
        i.putExtra(VERIFY_EMAIL_TOKEN, token);

        return i;
    }

    @NonNull
    static Intent getDeeplinkintent(Parcelable deeplink) {
        Intent intent = new Intent(TeacherApp.getAppContext(), WelcomeActivity.class);
        intent.putExtra(WelcomeActivity.DEEPLINK_AFTER_LOGIN, deeplink);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    public static Intent getClearTopIntent() {
        Intent i = new Intent(TeacherApp.getAppContext(), WelcomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //lock screen
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Runs only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            // The key's presence, not its value, marks a later launch: the first launch stores
            // true, tracks the install and schedules the registration reminder, and every later
            // fresh start overwrites the value with false.
            boolean firstLaunch = !SharedPrefUtils.PERSISTENT_PREFS.contains("first_launch");

            if (firstLaunch) {
                SharedPrefUtils.PERSISTENT_PREFS.putBoolean("first_launch", true);
                RemindEventHelper.trackAppInstall("first_launched");
                ScheduledTaskHandler.registerRegistrationReminderNotification();
            } else {
                SharedPrefUtils.PERSISTENT_PREFS.putBoolean("first_launch", false);
            }
        }

        setContentView(R.layout.activity_welcome);

        View devOptionsButton = findViewById(R.id.dev_options);
        // The dev options button is shown on developer builds or when the persistent
        // is_this_a_batphone flag is set; otherwise it keeps the visibility from the layout.
        if (TeacherApp.getInstance().isDeveloperBuild() ||
                SharedPrefUtils.PERSISTENT_PREFS.getBoolean("is_this_a_batphone", false)) {
            devOptionsButton.setVisibility(View.VISIBLE);
            devOptionsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WelcomeActivity.this, DevOptionsActivity.class);
                    // Request code 111 is matched in onActivityResult, which restarts this screen.
                    startActivityForResult(intent, 111);
                }
            });
        }

        if (savedInstanceState == null) {
            // Resume a sign up that was started but not completed
            String email = SharedPrefUtils.USER_PREFS.getString("registration_email");
            String phoneNumber = SharedPrefUtils.USER_PREFS.getString("registration_number");
            if (!TextUtils.isEmpty(email) || !TextUtils.isEmpty(phoneNumber)) {
                Intent intent = new Intent(this, SignUpActivity.class);
                startActivity(intent);
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // The intent extras, such as a verification token or a deeplink, go to
            // WelcomeFragment; the tag lets onActivityResult find it again.
            fragmentManager.beginTransaction()
                    .replace(R.id.welcome_fragment_holder,
                            WelcomeFragment.newInstance(getIntent().getExtras()), "WelcomeFragment")
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so a user who returns here already signed in is sent onward.
        redirect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for 111 and RageShakeActivity.ACTIVITY_RESULT_CODE restart this screen. The
        // result is still passed on to WelcomeFragment afterwards.
        if (requestCode == 111 ||
                requestCode == RageShakeActivity.ACTIVITY_RESULT_CODE) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            finish();
            startActivity(intent);
        }

        Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("WelcomeFragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Redirect authenticated users onward
     *
     * @return true if user has been redirected
     */
    private boolean redirect() {
        boolean redirected = false;

        // The three cases exclude each other: a sign-out intent never redirects; a partial auth
        // token clears the stored token and its flag without redirecting; only in the remaining
        // case does an authenticated user move on.
        if (getIntent() != null &&
                "unauthorize_user".equals(getIntent().getAction())) {
            // user is being unauthed
        } else if (SharedPrefUtils.USER_PREFS.getBoolean("has_partial_auth_token")) {
            API.getAccessTokenManager().setAccessToken(null);
            SharedPrefUtils.USER_PREFS.remove("has_partial_auth_token");
        } else {
            if (API.getAccessTokenManager().isUserAuthenticated()) {
                redirectOrShowFeed();
                redirected = true;
            }
        }

        return redirected;
    }

    void redirectOrShowFeed() {
        // May be null when no deeplink was passed, which selects the onboarding-or-home branch.
        Intent redirectUri = getIntent().getParcelableExtra(DEEPLINK_AFTER_LOGIN);

        if (UserUtils.hasNeeds().anyTrue()) {
            startPostSignUpActivity();
        } else if (redirectUri == null) {
            boolean shouldShowNux = PromptPrefs.shouldShowPrompt("new_user_experience");
            long groupId = getLocallyCreatedGroupId();
            if (shouldShowNux) {
                // With the direct-add variant active, a known group id above 0 opens the
                // direct-add chooser for that group; otherwise groups are loaded first, with no
                // transition animation.
                if (Experiment.DIRECT_ADD_BEFORE_NUX.isActive(Experiment.ShowDirectAddBeforeNux.DIRECT_ADD_BEFORE_NUX)) {
                    if (groupId > 0) {
                        startActivity(ChooseDirectAddOrNuxFragment.getIntent(groupId));
                        finish();
                    } else {
                        startActivity(LoadGroupsThenNuxFragment.getIntent());
                        overridePendingTransition(0, 0);
                        finish();
                    }
                } else {
                    startActivity(NuxActivity.newIntent());
                    finish();
                }
            } else {
                startActivity(HomeActivity.getIntentForDefaultClass());
                finish();
            }
        } else if (isOwnActivity(redirectUri)) {
            // Removes any nested deeplink extra and clears the four URI permission grant flags
            // before the deeplink intent is started.
            redirectUri.removeExtra(WelcomeActivity.DEEPLINK_AFTER_LOGIN);
            redirectUri.setFlags(redirectUri.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            startActivity(redirectUri);
            finish();
        } else {
            startActivity(HomeActivity.getIntentForDefaultClass());
            finish();
        }
    }

    private boolean isOwnActivity(Intent intent) {
        // Resolves which activity would handle the intent; if none resolves, or it belongs to
        // another package, the check fails and the user goes home instead.
        ComponentName component = intent.resolveActivity(getPackageManager());
        return component != null && getPackageName().equals(component.getPackageName());
    }

    private long getLocallyCreatedGroupId() {
        // The order of preference is first created, then first joined, then last selected, taking
        // the first value above 0; for example, created 0, joined 42 and last 7 gives 42, and all
        // three at 0 or below gives -1.
        long firstCreatedGroupId = SharedPrefUtils.USER_PREFS.getLong("user_first_created_group_id");
        long firstJoinedGroupId = SharedPrefUtils.USER_PREFS.getLong("user_first_joined_group_id");
        long lastSelectedId = SharedPrefUtils.USER_PREFS.getLong("last_selected_class_id");
        long groupId = -1L;
        if (firstCreatedGroupId > 0) {
            groupId = firstCreatedGroupId;
        } else if (firstJoinedGroupId > 0) {
            groupId = firstJoinedGroupId;
        } else if (lastSelectedId > 0) {
            groupId = lastSelectedId;
        }
        return groupId;
    }

    @Override
    public void onUserReady() {
        // This callback and both dialog callbacks re-run the redirect directly; unlike redirect,
        // this path does not check authentication itself.
        redirectOrShowFeed();
    }

    @Override
    public void onBackPressed() {
        boolean processed = false;

        // Back goes to the hosted fragment first; default back runs only when the fragment reports
        // the press unhandled, and an IllegalArgumentException from it is logged rather than
        // thrown.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.welcome_fragment_holder);
        if (fragment instanceof BackHandleInterface) {
            processed = ((BackHandleInterface) fragment).onBackPressed();
        }

        if (!processed) {
            try {
                super.onBackPressed();
            } catch (IllegalArgumentException e) {
                RmdLog.logException(e);
            }
        }
    }

    private void startPostSignUpActivity() {
        Intent intent = new Intent(this, PostSignUpActivity.class);
        // This screen finishes as post sign-up starts, so it is not left beneath it.
        finish();
        startActivity(intent);
    }

    @Override
    public void onDatePicked() {
        redirectOrShowFeed();
    }

    @Override
    public void onParentEmailPicked() {
        redirectOrShowFeed();
    }
}

package com.garvonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.time.Duration;
import java.util.function.Supplier;
import com.garvonix.features.forgotpassword.ForgotPasswordActivity;
import com.garvonix.features.onboarding.createpassword.NeedCreatePasswordActivity;
import com.garvonix.features.onboarding.signup.SignUpActivity;
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.StandInClient;
import com.garvonix.splash.SplashActivity;
import com.garvonix.ui.activities.AutoLoginActivity;
import com.garvonix.ui.activities.UserEntryActivity;
import com.garvonix.ui.fragments.UpdateDialogFragment;
import com.garvonix.users.AccessTokenWrapper;
import com.garvonix.utils.DeepLinkUtils;
import com.google.android.gms.auth.api.signin.AccountPickerActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sign-in jobs of the welcome screen, from a signed-out start against the stand-in server, as
 * a person types and taps: the login lookup, the password screen, the one-time code sheet, the
 * forgotten password, the auto-login link, Google sign-in and the developer options.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignInJobsTest {

    private static final String PASSWORD = "secret12";

    /** A teacher with a password: the lookup opens the password screen, which signs in. */
    @Test
    public void knownEmailGoesToPasswordScreenAndSignsIn() throws Exception {
        String email = existingTeacher();
        Activity signIn = passwordScreenFor(email);
        submitPassword(signIn, PASSWORD);
        awaitStarted(SplashActivity.class);
        assertTrue(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());
    }

    @Test
    public void wrongPasswordShowsServerError() throws Exception {
        Activity signIn = passwordScreenFor(existingTeacher());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        submitPassword(signIn, "not-" + PASSWORD);
        assertEquals("The email or password is incorrect.", awaitAlert(before));
        assertNull(AccessTokenWrapper.getAccessTokenManager().getAccessToken());
    }

    /** An address no account uses: a code is sent, and once it is entered, sign-up starts. */
    @Test
    public void unknownEmailGetsCodeThenSignUp() throws Exception {
        String email = StandInClient.newEmail();
        // no test client: the app as started with its default endpoint, then the setting changed
        API.getInstance().setEndpoint(RuntimeEnvironment.getApplication().getString(R.string.default_endpoint));
        FragmentActivity welcome = welcomeWith(email);
        typeCode(awaitCodeSheet(welcome), standin.Main.shared().codeSentTo(email));
        awaitStarted(SignUpActivity.class);
    }

    /**
     * A user without a password (made by Google sign-in) is flagged needPassword: the lookup sends
     * a code, and the code signs in; a wrong code shows the server's error on the sheet.
     */
    @Test
    public void needPasswordUserSignsInWithCode() throws Exception {
        String email = StandInClient.newEmail();
        googleAccount(email);
        FragmentActivity welcome = welcomeWith(email);
        CodeVerificationBottomSheetDialog sheet = awaitCodeSheet(welcome);
        String code = standin.Main.shared().codeSentTo(email);
        typeCode(sheet, code.equals("0000") ? "1111" : "0000");
        TextView error = sheet.requireView().findViewById(R.id.enterVerifyErrorText);
        await("the code error", () -> error.getText().length() > 0);
        assertFalse(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());

        typeCode(sheet, code);
        awaitStarted(SplashActivity.class);
        assertTrue(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());
    }

    /**
     * Forgot password from the password screen: a phone number gets a code, the code opens the new
     * password screen, and the new password then signs in.
     */
    @Test
    public void forgotPasswordSetsNewPassword() throws Exception {
        String phone = "555" + (1000000 + (int) (Math.random() * 8999999));
        String email = existingTeacher(phone);
        Activity signIn = passwordScreenFor(email);
        signIn.findViewById(R.id.signInForgotPassword).performClick();
        FragmentActivity forgot = (FragmentActivity) Robolectric
                .buildActivity(ForgotPasswordActivity.class, awaitStarted(ForgotPasswordActivity.class)).setup().get();
        EditText address = forgot.findViewById(R.id.forgot_password_email_or_number);
        address.setText(phone);
        shadowOf(forgot).clickMenuItem(R.id.ai_reset_password);
        typeCode(awaitCodeSheet(forgot), standin.Main.shared().codeSentTo(phone));

        Activity create = Robolectric.buildActivity(NeedCreatePasswordActivity.class,
                awaitStarted(NeedCreatePasswordActivity.class)).setup().get();
        EditText password = create.findViewById(R.id.createPasswordInput);
        password.setText("newsecret");
        idle();
        create.findViewById(R.id.createPasswordNextButton).performClick();
        awaitStarted(com.garvonix.features.welcome.WelcomeActivity.class);

        AccessTokenWrapper.getAccessTokenManager().setAccessToken(null);
        submitPassword(passwordScreenFor(email), "newsecret");
        awaitStarted(SplashActivity.class);
        assertTrue(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());
    }

    /** Forgot password with the email typed with a trailing space: the reset is still sent. */
    @Test
    public void forgotPasswordSendsTheResetForAnEmailWithATrailingSpace() throws Exception {
        String email = existingTeacher();
        FragmentActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                ForgotPasswordActivity.getIntent(RuntimeEnvironment.getApplication(), email)).setup().get();
        ((EditText) forgot.findViewById(R.id.forgot_password_email_or_number)).setText(email + " ");
        shadowOf(forgot).clickMenuItem(R.id.ai_reset_password);
        await("the reset instructions", () ->
                forgot.getSupportFragmentManager().findFragmentByTag("ForgotPasswordInstructionsDialog") != null);
    }

    /** A link with ?t= opens the auto-login screen, which signs in with that token and goes on. */
    @Test
    public void autoLoginLinkSignsIn() throws Exception {
        AppStart.useStandInServer();
        StandInClient client = new StandInClient();
        UserWithToken session = client.signUpAndIn(StandInClient.newEmail());
        client.stop();
        Intent link = new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse(DeepLinkUtils.RMD_SCHEME + "://classes?t=" + session.getToken()));
        Intent autoLogin = DeepLinkUtils.INSTANCE.getIntentForUri(link.getData());
        assertNotNull(autoLogin);
        assertEquals(AutoLoginActivity.class.getName(), autoLogin.getComponent().getClassName());
        Robolectric.buildActivity(AutoLoginActivity.class, autoLogin).setup();
        awaitStarted(com.garvonix.features.welcome.WelcomeActivity.class);
        assertEquals(session.getToken(), AccessTokenWrapper.getAccessTokenManager().getAccessToken());
        assertEquals(session.getUser().getId(), UserCache.INSTANCE.getUser().getId());
    }

    /** A lookup that fails with another error than 404 is logged and shown; the screen stays. */
    @Test
    public void lookupServerErrorIsShown() throws Exception {
        AppStart.useStandInServer();
        FragmentActivity welcome = (FragmentActivity) AppStart.launch();
        // a server that does not answer: nothing listens on port 9 here
        RuntimeEnvironment.getApplication().getSharedPreferences("GlobalSettings", 0).edit()
                .putString("app_end_point", "standin.test:9").commit();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        typeLogin(welcome, StandInClient.newEmail());
        assertEquals(welcome.getString(R.string.request_failed_message), awaitAlert(before));
        assertFalse(welcome.isFinishing());
    }

    /**
     * The developer options (shown on a developer's device) change the endpoint setting, and the
     * client's next request goes there.
     */
    @Test
    public void devOptionsEndpointIsTheClients() throws Exception {
        AppStart.useStandInServer();
        com.garvonix.core.AppPreferences.PreferenceTypes.Persistent.sharedPref()
                .putBoolean("is_this_a_batphone", true);
        Activity welcome = AppStart.launch();
        View button = welcome.findViewById(R.id.dev_options_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Activity options = Robolectric.buildActivity(com.garvonix.ui.activities.DevOptionsActivity.class,
                awaitStarted(com.garvonix.ui.activities.DevOptionsActivity.class)).setup().get();
        android.widget.Spinner endpoints = options.findViewById(R.id.end_point_selector);
        int other = endpoints.getSelectedItemPosition() == 0 ? 1 : 0;
        endpoints.setSelection(other);
        idle();
        String chosen = (String) endpoints.getItemAtPosition(other);
        assertEquals("https://api." + chosen, API.getInstance().getBaseUrl().apiBaseUrl);
    }

    /** The server asks this version to update: the lookup shows the update prompt, then goes on. */
    @Test
    public void oldVersionGetsUpdatePrompt() throws Exception {
        String email = existingTeacher();
        standin.Main.shared().recommendClientVersion("99.0");
        try {
            FragmentActivity welcome = welcomeWith(email);
            Fragment screen = welcome.getSupportFragmentManager().findFragmentByTag("WelcomeFragment");
            Fragment[] prompt = new Fragment[1];
            await("the update prompt", () -> (prompt[0] = screen.getChildFragmentManager()
                    .findFragmentByTag(UpdateDialogFragment.class.getSimpleName())) != null);
            ((UpdateDialogFragment) prompt[0]).dismiss();
            awaitStarted(UserEntryActivity.class);
        } finally {
            standin.Main.shared().recommendClientVersion(null);
        }
    }

    /**
     * Google sign-in from the welcome screen, on a device with Play services: the Google button
     * opens the account picker, the account picked is posted by the app (GAuthModule) and the
     * start goes on signed in.
     */
    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void googleAccountSignsIn() throws Exception {
        String email = StandInClient.newEmail();
        FragmentActivity welcome = (FragmentActivity) launchWelcome();
        Intent pick = awaitAccountPicker(welcome);
        Activity picker = Robolectric.buildActivity(AccountPickerActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(android.R.id.edit)).setText(email);
        picker.findViewById(android.R.id.button1).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(welcome).receiveResult(pick, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        awaitStarted(SplashActivity.class);
        assertTrue(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());
        assertEquals(email, com.garvonix.users.UserWrapper.getInstance().getUserLastLogin());
    }

    /** Google sign-in the server refuses (a code it does not accept): the screen says so. */
    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void googleSignInTheServerRefusesShowsAnError() throws Exception {
        FragmentActivity welcome = (FragmentActivity) launchWelcome();
        Intent pick = awaitAccountPicker(welcome);
        Activity picker = Robolectric.buildActivity(AccountPickerActivity.class, pick).setup().get();
        ((EditText) picker.findViewById(android.R.id.edit)).setText("not-an-address");
        picker.findViewById(android.R.id.button1).performClick();
        idle();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(welcome).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(welcome.getString(R.string.signin_google_plus_error), awaitAlert(before));
        assertFalse(AccessTokenWrapper.getAccessTokenManager().isUserAuthenticated());
    }

    /**
     * A device with Google Play services. Robolectric's device has no Play services package, so
     * the app's availability check (GcmUtils) answers as such a device does.
     */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(android.content.Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    // ---- as a person does it ----

    private static String existingTeacher() throws Exception {
        return existingTeacher(null);
    }

    /** Signs a teacher up (password PASSWORD, and the phone if given) and leaves them signed out. */
    private static String existingTeacher(String phone) throws Exception {
        AppStart.useStandInServer();
        StandInClient client = new StandInClient();
        String email = StandInClient.newEmail();
        if (phone == null) {
            client.signUpAndIn(email);
        } else {
            // the app's sign-up form has no phone field: the account is posted with both logins
            java.util.Map<String, Object> user = new java.util.HashMap<>();
            user.put("first_name", "Ada");
            user.put("last_name", "Lovelace");
            user.put("email", email);
            user.put("phone_number", phone);
            user.put("password", PASSWORD);
            user.put("role", "teacher");
            boolean[] done = new boolean[2];
            API.getInstance().addToRequestQueue(new com.garvonix.shared.network.requests.RemindRequest<>(
                    com.android.volley.Request.Method.POST,
                    android.net.Uri.parse(API.getInstance().getBaseUrl().apiBaseUrl + "/v2/users"),
                    java.util.Collections.singletonMap("user", user), java.util.Map.class, null,
                    (code, response, bundle) -> done[0] = true, error -> done[1] = true));
            await("sign-up", () -> done[0] || done[1]);
            assertTrue(done[0]);
        }
        client.stop();
        StandInClient.use(null);
        return email;
    }

    /** Makes an account through Google sign-in, as the app posts it; it has no password. */
    private static void googleAccount(String email) throws Exception {
        AppStart.useStandInServer();
        new StandInClient().stop();
        boolean[] done = new boolean[2];
        API.v2().users().postGUser(email, null, (code, response, bundle) -> done[0] = true, error -> done[1] = true);
        await("Google sign-in", () -> done[0] || done[1]);
        assertTrue(done[0]);
        StandInClient.use(null);
    }

    private static Activity launchWelcome() throws Exception {
        AppStart.useStandInServer();
        new StandInClient().stop();
        StandInClient.use(null);
        return AppStart.launch();
    }

    /** The start to the welcome screen, the login typed and continue tapped. */
    private static FragmentActivity welcomeWith(String login) throws Exception {
        AppStart.useStandInServer();
        idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens earlier steps started stay behind: the start begins anew at the launcher
        }
        FragmentActivity welcome = (FragmentActivity) AppStart.launch();
        typeLogin(welcome, login);
        return welcome;
    }

    private static void typeLogin(Activity welcome, String login) {
        EditText input = welcome.findViewById(R.id.welcome_account_email_input);
        View next = welcome.findViewById(R.id.welcome_account_next_button);
        input.requestFocus();
        input.setText("");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("an empty field offers no continue button", next.getVisibility() != View.VISIBLE);
        input.setText(login);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
    }

    private static Activity passwordScreenFor(String email) throws Exception {
        welcomeWith(email);
        Intent intent = awaitStarted(UserEntryActivity.class);
        return Robolectric.buildActivity(UserEntryActivity.class, intent).setup().get();
    }

    private static void submitPassword(Activity signIn, String password) {
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.signInPasswordInput).getVisibility());
        EditText input = signIn.findViewById(R.id.signInPasswordInput);
        input.setText(password);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static CodeVerificationBottomSheetDialog awaitCodeSheet(FragmentActivity screen) throws Exception {
        Fragment[] sheet = new Fragment[1];
        await("the code sheet", () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof CodeVerificationBottomSheetDialog && f.getView() != null) {
                    sheet[0] = f;
                }
            }
            return sheet[0] != null;
        });
        return (CodeVerificationBottomSheetDialog) sheet[0];
    }

    /** One digit a field, as typed: each filled field moves on, the last one sends the code. */
    private static void typeCode(CodeVerificationBottomSheetDialog sheet, String code) {
        int[] fields = {R.id.enterVerifyInputOne, R.id.enterVerifyInputTwo, R.id.enterVerifyInputThree,
            R.id.enterVerifyInputFour};
        // back to the first field before clearing, so that no cleared field sends a code
        sheet.requireView().findViewById(fields[0]).requestFocus();
        for (int field : fields) {
            ((EditText) sheet.requireView().findViewById(field)).setText("");
        }
        for (int i = 0; i < fields.length; i++) {
            ((EditText) sheet.requireView().findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        idle();
    }

    private static Intent awaitStarted(Class<? extends Activity> type) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        await(type.getSimpleName(), () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The message of the alert the screen shows next (after the dialog shown before, if any). */
    private static String awaitAlert(android.app.Dialog before) throws Exception {
        await("an alert", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Google sign-in button until the screen asks for the account picker; returns that intent. */
    private static Intent awaitAccountPicker(FragmentActivity welcome) throws InterruptedException {
        Intent[] pick = new Intent[1];
        // the Google button passes the taps on its inner button to the listener the screen set
        View googleButton = ((android.view.ViewGroup) welcome.findViewById(R.id.welcome_account_google_sign_in_button)).getChildAt(0);
        await("the account picker", () -> {
            googleButton.performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            while ((next = shadowOf(welcome).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null
                        && AccountPickerActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    pick[0] = next.intent;
                }
            }
            return pick[0] != null;
        });
        return pick[0];
    }

    private static void await(String what, Supplier<Boolean> condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            idle();
            if (condition.get()) {
                return;
            }
            assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}

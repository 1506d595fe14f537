package com.garvonix.features.onboarding;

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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.features.onboarding.postsignup.PostSignUpActivity;
import com.garvonix.features.onboarding.signup.SignUpActivity;
import com.garvonix.models.AuthCredentials;
import com.garvonix.models.Group;
import com.garvonix.models.User;
import com.garvonix.models.UserRole;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.RemindGraphQLClient;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.StandInClient;
import com.garvonix.network.V2;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.splash.SplashActivity;
import com.garvonix.features.verifyphone.VerifyPhoneActivity;
import com.ixvevik.onboarding.OnboardingWrapper;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The sign-up jobs against the stand-in server: the sign-up wizard as the welcome screen opens it
 * for an address the server does not know, and the post-sign-up needs wizard as the launcher (or
 * the end of sign-up) opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SignUpJobsTest {

    private StandInClient client;

    @Before
    public void useStandIn() throws Exception {
        String endpoint = AppStart.useStandInServer();
        client = new StandInClient();
        RemindGraphQLClient.INSTANCE.init(endpoint, null);
        RemindGraphQLClient.INSTANCE.reset();
    }

    @After
    public void stop() {
        AppStart.endStarted(); // a home screen's view models would go on in the next test
        client.stop();
    }

    /**
     * A new teacher from the signed-out start (an address no account uses, the code sent to it):
     * password (then the GDPR agreement), role, name with signature, and on.
     */
    @Test
    public void newTeacherWalksSignUpToPostSignUp() throws Exception {
        String email = StandInClient.newEmail();
        Activity screen = startSignUpFromWelcome((FragmentActivity) AppStart.launch(), email);

        passwordAndAgreement(screen);
        click(screen, R.id.rolePickerTeacherButton);
        type(screen, R.id.enterNameWithSignatureNameInput, "Ada Lovelace");
        click(screen, R.id.enterNameWithSignatureNextButton);

        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(PostSignUpActivity.class.getName(), next.getComponent().getClassName());
        User me = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
        assertEquals(email, me.getEmail());
        assertEquals(UserRole.TEACHER, me.getRole());
        assertEquals("Lovelace", me.getLastName());
        // What the wizard asked for is not kept once the user exists.
        assertNull(OnboardingWrapper.get().getRegistrationPassword());
        // The agreement given on the way was sent (PIIConsentMutation): in a GDPR country the account is not asked again.
        PendingUser inGermany = new PendingUser();
        inGermany.setCountryCode("DE");
        this.<User>call((ok, fail) -> V2.getInstance().users().patchCurrentUser(inGermany, ok, fail));
        User consented = null;
        for (int i = 0; i < 50 && (consented == null || consented.getNeeds().getPiiConsent()); i++) {
            consented = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
        }
        assertFalse(consented.getNeeds().getPiiConsent());
    }

    /**
     * A teacher signs up through the screens on this phone and logs out (the logout intent home
     * starts on the account settings' sign-out); a new parent then signs up from the welcome screen
     * it lands on as on a new install: an empty password, the name page, and the account is made.
     */
    @Test
    public void secondSignUpAfterALogOutMakesTheAccount() throws Exception {
        simCard(android.telephony.TelephonyManager.SIM_STATE_ABSENT);
        Activity first = startSignUpFromWelcome((FragmentActivity) AppStart.launch(), StandInClient.newEmail());
        type(first, R.id.createPasswordInput, "teach345");
        click(first, R.id.createPasswordNextButton);
        click(dialog(first, "gdpr_agreement_fragment"), R.id.gdprUserAgreementAcceptButton);
        click(first, R.id.rolePickerTeacherButton);
        type(first, R.id.enterNameWithSignatureNameInput, "Mira Okafor");
        click(first, R.id.enterNameWithSignatureNextButton);
        Activity post = AppStart.follow(nextStartedFrom(first));
        addFirstClass(post, "Physics");
        click(post, R.id.connectSchoolSkip);
        assertEquals(HomeActivity.class, AppStart.follow(nextStartedFrom(post)).getClass());
        // Android stops the teacher's screens as they finish or log out (the test host leaves them
        // started, where their pages would answer the parent's emailed code on the event bus).
        AppStart.endStarted();
        FragmentActivity welcome = (FragmentActivity) AppStart.follow(HomeActivity.Companion.getIntentLogout());
        String email = StandInClient.newEmail();
        Activity screen = startSignUpFromWelcome(welcome, email);

        assertEquals("", ((TextView) find(screen, R.id.createPasswordInput)).getText().toString());
        passwordAndAgreement(screen);
        click(screen, R.id.rolePickerParentButton);
        type(screen, R.id.enterFullNameInput, "Pat Parent");
        click(screen, R.id.enterFullNameNextButton);

        Intent next = nextStartedFrom(screen);
        assertEquals(PostSignUpActivity.class.getName(), next.getComponent().getClassName());
        User me = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
        assertEquals(email, me.getEmail());
        assertEquals(UserRole.PARENT, me.getRole());
        assertEquals("Pat", me.getFirstName());
        assertEquals("Parent", me.getLastName());
    }

    /** A new student without a SIM card: no phone page; the full name (not while empty), then the birthday. */
    @Test
    public void newStudentGivesFullNameAndBirthday() throws Exception {
        simCard(android.telephony.TelephonyManager.SIM_STATE_ABSENT);
        String email = StandInClient.newEmail();
        Activity screen = startSignUp(email);
        // The wizard asks the geo settings first (settings.getGeoSettings): the home country is kept.
        assertEquals("US", waitFor(() -> {
            String country = com.garvonix.users.UserWrapper.getInstance().getUserHomeCountry();
            return country == null || country.isEmpty() ? null : country;
        }));

        passwordAndAgreement(screen);
        click(screen, R.id.rolePickerStudentButton);
        // An empty name does not go on.
        ((TextView) find(screen, R.id.enterFullNameInput)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertTrue(find(screen, R.id.enterFullNameInput).isShown());
        assertFalse(shown(screen, R.id.enterBirthdayDatePicker));
        type(screen, R.id.enterFullNameInput, "Sam Student");
        click(screen, R.id.enterFullNameNextButton);
        android.widget.DatePicker picker = (android.widget.DatePicker) find(screen, R.id.enterBirthdayDatePicker);
        picker.updateDate(2000, 4, 17);
        idle();
        click(screen, R.id.enterBirthdayNextButton);

        Intent next = nextStartedFrom(screen);
        assertEquals(PostSignUpActivity.class.getName(), next.getComponent().getClassName());
        User me = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
        assertEquals(email, me.getEmail());
        assertEquals(UserRole.STUDENT, me.getRole());
        assertEquals("Sam", me.getFirstName());
        assertEquals("Student", me.getLastName());
        Calendar born = Calendar.getInstance();
        born.setTime(me.getDob());
        assertEquals(2000, born.get(Calendar.YEAR));
    }

    /** A new parent on a phone with a SIM card is offered to link the phone (skipped here), then gives a full name. */
    @Test
    public void newParentWithSimCardIsOfferedThePhoneLink() throws Exception {
        simCard(android.telephony.TelephonyManager.SIM_STATE_READY);
        String email = StandInClient.newEmail();
        Activity screen = startSignUp(email);

        passwordAndAgreement(screen);
        click(screen, R.id.rolePickerParentButton);
        assertTrue(find(screen, R.id.linkPhoneInput).isShown());
        click(screen, R.id.linkPhoneSkipButton);
        type(screen, R.id.enterFullNameInput, "Pat Parent");
        click(screen, R.id.enterFullNameNextButton);

        Intent next = nextStartedFrom(screen);
        assertEquals(PostSignUpActivity.class.getName(), next.getComponent().getClassName());
        User me = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
        assertEquals(UserRole.PARENT, me.getRole());
        assertEquals("Parent", me.getLastName());
    }

    /** A new parent on a phone with a SIM card links the phone by its texted code; the name page stays until its Next. */
    @Test
    public void newParentLinksThePhoneByItsCode() throws Exception {
        simCard(android.telephony.TelephonyManager.SIM_STATE_READY);
        String email = StandInClient.newEmail(), phone = newPhone();
        Activity screen = startSignUpFromWelcome((FragmentActivity) AppStart.launch(), email);

        passwordAndAgreement(screen);
        click(screen, R.id.rolePickerParentButton);
        type(screen, R.id.linkPhoneInput, "555 12");
        assertFalse(shown(screen, R.id.linkPhoneNextButton));
        type(screen, R.id.linkPhoneInput, phone);
        click(screen, R.id.linkPhoneNextButton);
        typeCode(waitFor(() -> codeSheet((FragmentActivity) screen)), standin.Main.shared().codeSentTo(phone));
        find(screen, R.id.enterFullNameInput);
        for (int i = 0; i < 30; i++, Thread.sleep(50)) idle(); // time for the server's answers to any other page's advance
        assertTrue(shown(screen, R.id.enterFullNameInput));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(screen, R.id.enterFullNameInput, "Yuki Ito");
        click(screen, R.id.enterFullNameNextButton);

        assertEquals(PostSignUpActivity.class.getName(), nextStartedFrom(screen).getComponent().getClassName());
        User me = signedInAs(phone);
        assertEquals(email, me.getEmail());
        assertEquals("Yuki", me.getFirstName());
        assertEquals("Ito", me.getLastName());
    }

    /** A parent signs up by phone from the welcome screen, the texted code confirming it, and goes on home. */
    @Test
    public void parentSignsUpByPhone() throws Exception {
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        Group group = newClass("Art");
        StandInClient.use(null);
        String phone = newPhone();
        Activity screen = startSignUpFromWelcome((FragmentActivity) AppStart.launch(), phone);

        passwordAndAgreement(screen);
        click(screen, R.id.rolePickerParentButton);
        type(screen, R.id.enterFullNameInput, "Yuki Ito");
        click(screen, R.id.enterFullNameNextButton);
        Activity post = AppStart.follow(nextStartedFrom(screen));
        type(post, R.id.join_class_code_input, group.getName());
        click(post, R.id.join_class_next_button);
        assertEquals(HomeActivity.class, AppStart.follow(nextStartedFrom(post)).getClass());

        User me = signedInAs(phone);
        assertEquals(UserRole.PARENT, me.getRole());
        assertEquals("Yuki", me.getFirstName());
        assertEquals("Ito", me.getLastName());
    }

    /** Signing up by phone, a teacher is asked for an email: a bad one keeps the page with its error, a good one is confirmed by its code and kept. */
    @Test
    public void phoneSignUpAsksForAnEmailAndRefusesABadOne() throws Exception {
        String phone = newPhone();
        Activity screen = startSignUpFromWelcome((FragmentActivity) AppStart.launch(), phone);

        passwordAndAgreement(screen);
        click(screen, R.id.rolePickerTeacherButton);
        type(screen, R.id.enterNameWithSignatureNameInput, "Ada Lovelace");
        click(screen, R.id.enterNameWithSignatureNextButton);
        TextView input = (TextView) find(screen, R.id.enterEmailInputEditText);
        input.setText("not-an-email");
        idle();
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView error = (TextView) find(screen, R.id.enterEmailErrorText);
        assertEquals(screen.getString(R.string.error_invalid_email), error.getText().toString());
        assertTrue(input.isShown());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A good one is sent a code (devices.requestCode); once it is confirmed, the user is made with it.
        String email = StandInClient.newEmail();
        input.setText(email);
        idle();
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        androidx.fragment.app.Fragment sheet = waitFor(() -> codeSheet((FragmentActivity) screen));
        typeCode(sheet, standin.Main.shared().codeSentTo(email));
        Intent next = nextStartedFrom(screen);
        assertEquals(PostSignUpActivity.class.getName(), next.getComponent().getClassName());
        User me = signedInAs(phone);
        assertEquals(email, me.getEmail());
        assertEquals(UserRole.TEACHER, me.getRole());
    }

    /** The password page does not go on while its field is empty. */
    @Test
    public void emptyPasswordKeepsThePage() throws Exception {
        Activity screen = startSignUp(StandInClient.newEmail());
        // With the field empty the next button is hidden; the keyboard's done key is what is left.
        ((TextView) find(screen, R.id.createPasswordInput)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertNotNull(screen.findViewById(R.id.createPasswordInput));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.createPasswordRetryButton).getVisibility());
        assertNull(screen.findViewById(R.id.rolePickerTeacherButton));
        assertNull(OnboardingWrapper.get().getRegistrationPassword());
    }

    /** A too-short password does not go on either: the page stays with its retry hint. */
    @Test
    public void tooShortPasswordKeepsThePage() throws Exception {
        Activity screen = startSignUp(StandInClient.newEmail());
        type(screen, R.id.createPasswordInput, "abc");
        ((TextView) find(screen, R.id.createPasswordInput)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertTrue(find(screen, R.id.createPasswordInput).isShown());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.createPasswordRetryButton).getVisibility());
        assertFalse(shown(screen, R.id.rolePickerTeacherButton));
        assertNull(OnboardingWrapper.get().getRegistrationPassword());
    }

    /** A teacher who still needs a signature and a class: both pages, then the app goes on home. */
    @Test
    public void teacherWithNeedsCompletesThemAndEntersTheApp() throws Exception {
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        Activity screen = AppStart.launch();
        assertEquals(PostSignUpActivity.class, screen.getClass());

        type(screen, R.id.enterNameWithSignatureNameInput, "Grace Hopper");
        click(screen, R.id.enterNameWithSignatureNextButton);
        addFirstClass(screen, "Physics");
        // The class is made; the school page comes next, and this teacher works at none.
        click(screen, R.id.connectSchoolSkip);

        Intent next = nextStartedFrom(screen);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        User me = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
        assertEquals("Hopper", me.getLastName());
        java.util.List<Group> classes = this.<java.util.List<Group>>call((ok, fail) -> V2.getInstance().classes().getGroups(ok, fail));
        assertEquals("Physics", classes.get(0).getClassName());
        // With no need left, the launcher the wizard ends on goes on home.
        Robolectric.buildActivity(SplashActivity.class, next).setup();
        Intent home = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    /** A teacher the server asks to confirm their classes against the roster keeps the class just made. */
    @Test
    public void teacherConfirmsRosteredClasses() throws Exception {
        String email = StandInClient.newEmail();
        StandInClient.use(client.signUpAndIn(email));
        standin.Main.shared().askRosterConfirm(email);
        Activity screen = AppStart.launch();
        assertEquals(PostSignUpActivity.class, screen.getClass());

        type(screen, R.id.enterNameWithSignatureNameInput, "Grace Hopper");
        click(screen, R.id.enterNameWithSignatureNextButton);
        addFirstClass(screen, "Physics");
        click(screen, R.id.connectSchoolSkip);
        // The roster page lists the class the teacher owns; confirming keeps it (ClaimAndArchiveClassesMutation).
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) find(screen, R.id.unclaimedClassesRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0 ? list : null);
        click(screen, R.id.unclaimedClassesConfirmButton);

        Intent next = nextStartedFrom(screen);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        User me = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
        assertFalse(me.getNeeds().getRosterImportConfirm());
        java.util.List<Group> classes = this.<java.util.List<Group>>call((ok, fail) -> V2.getInstance().classes().getGroups(ok, fail));
        assertEquals("Physics", classes.get(0).getClassName());
    }

    /** A user with no password or role signs in: the wizard opens and they set the password "newpass34". */
    private Activity setPasswordInWizard(PendingUser user) throws Exception {
        signUpAndIn(user);
        standin.Main.shared().dropPassword(user.getEmail());
        Activity screen = AppStart.launch();
        assertEquals(PostSignUpActivity.class, screen.getClass());
        type(screen, R.id.createPasswordInput, "newpass34");
        click(screen, R.id.createPasswordNextButton);
        return screen;
    }

    /** A user with no password or role sets one, picks student, gives a birthday, joins a class, and the wizard ends at home. */
    @Test
    public void userWithoutRolePicksItAndGivesBirthday() throws Exception {
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        Group group = newClass("Biology");
        PendingUser student = person(null, null);
        Activity screen = setPasswordInWizard(student);
        click(screen, R.id.rolePickerStudentButton);
        android.widget.DatePicker picker = (android.widget.DatePicker) find(screen, R.id.enterBirthdayDatePicker);
        picker.updateDate(2000, 4, 17);
        idle();
        click(screen, R.id.enterBirthdayNextButton);
        // A student is then asked to join a class by its code.
        type(screen, R.id.join_class_code_input, group.getName());
        click(screen, R.id.join_class_next_button);

        Intent next = nextStartedFrom(screen);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        User me = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
        assertEquals(UserRole.STUDENT, me.getRole());
        Calendar born = Calendar.getInstance();
        born.setTime(me.getDob());
        assertEquals(2000, born.get(Calendar.YEAR));
        java.util.List<Group> mine = this.<java.util.List<Group>>call((ok, fail) -> V2.getInstance().classes().getGroups(ok, fail));
        assertEquals("Biology", mine.get(0).getClassName());
        Robolectric.buildActivity(SplashActivity.class, next).setup();
        Intent home = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The password the first page asked for is the account's.
        this.<UserWithToken>call((ok, fail) -> V2.getInstance().session().getToken(
                AuthCredentials.builder().setEmail(student.getEmail()).setPassword("newpass34").build(), ok, fail));
    }

    /** A parent who has just signed up joins a teacher's class by its code. */
    @Test
    public void parentJoinsFirstClassByCode() throws Exception {
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        Group group = newClass("Chemistry");

        signUpAndIn(person(UserRole.PARENT, null));
        // as the end of the sign-up wizard opens it (a parent with no class has no need the launcher sees)
        Activity screen = Robolectric.buildActivity(PostSignUpActivity.class, PostSignUpActivity.newIntent()).setup().get();
        type(screen, R.id.join_class_code_input, group.getName());
        click(screen, R.id.join_class_next_button);

        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        java.util.List<Group> mine = this.<java.util.List<Group>>call((ok, fail) -> V2.getInstance().classes().getGroups(ok, fail));
        assertEquals("Chemistry", mine.get(0).getClassName());
    }

    /** A user with no password or role sets one, picks parent and joins a class: no password stays stored. */
    @Test
    public void parentWhoSetsAPasswordAndJoinsAClassKeepsNoStoredPassword() throws Exception {
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        Group group = newClass("Drama");
        Activity screen = setPasswordInWizard(person(null, null));
        click(screen, R.id.rolePickerParentButton);
        type(screen, R.id.join_class_code_input, group.getName());
        click(screen, R.id.join_class_next_button);

        assertEquals(SplashActivity.class.getName(), nextStartedFrom(screen).getComponent().getClassName());
        assertNull(OnboardingWrapper.get().getRegistrationPassword());
    }

    /** A student under 13 is asked for a parent's contact before going on. */
    @Test
    public void under13StudentGetsCoppaPage() throws Exception {
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -9);
        signUpAndIn(person(UserRole.STUDENT, born));
        Activity screen = AppStart.launch();
        assertEquals(PostSignUpActivity.class, screen.getClass());
        TextView contact = (TextView) find(screen, R.id.enterCoppaParentInfoContactInput);
        assertEquals(View.VISIBLE, contact.getVisibility());

        // The parent's name and address go to the server (users/parents), and the page goes on.
        type(screen, R.id.enterCoppaParentInfoNameInput, "Pat Lee");
        type(screen, R.id.enterCoppaParentInfoContactInput, "pat.lee@example.com");
        click(screen, R.id.enterCoppaParentInfoNextButton);
        try {
            waitFor(() -> contact.isShown() ? null : Boolean.TRUE);
        } catch (AssertionError e) {
            throw new AssertionError(describe(screen), e);
        }
        User me = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
        assertFalse(me.getNeeds().getParentEmail());
    }

    /** A signed-in user the server asks consent of (GDPR country) agrees: PIIConsentMutation, and the server asks no more. */
    @Test
    public void agreeingToGdprAfterSignUpIsSent() throws Exception {
        PendingUser teacher = person(UserRole.TEACHER, null);
        teacher.setCountryCode("DE");
        signUpAndIn(teacher);
        assertTrue(this.<User>call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail)).getNeeds().getPiiConsent());
        Activity screen = AppStart.launch();
        assertEquals(PostSignUpActivity.class, screen.getClass());

        click(dialog(screen, "gdpr_agreement_fragment"), R.id.gdprUserAgreementAcceptButton);
        User me = waitFor(() -> {
            try {
                User u = call((ok, fail) -> V2.getInstance().users().getCurrentUser(ok, fail));
                return u.getNeeds().getPiiConsent() ? null : u;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(me.getNeeds().getPiiConsent());
        DialogFragment agreement = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("gdpr_agreement_fragment");
        assertTrue(agreement == null || agreement.getDialog() == null || !agreement.getDialog().isShowing());
    }

    /** A user the server asks consent of declines it: the account is deleted and the app signs out. */
    @Test
    public void decliningGdprDeletesTheUserAndSignsOut() throws Exception {
        String email = StandInClient.newEmail();
        PendingUser teacher = person(UserRole.TEACHER, null);
        teacher.setEmail(email);
        teacher.setCountryCode("DE");
        signUpAndIn(teacher);
        Activity screen = AppStart.launch();
        assertEquals(PostSignUpActivity.class, screen.getClass());

        click(dialog(screen, "gdpr_agreement_fragment"), R.id.gdprUserAgreementDeclineButton);
        click(dialog(screen, "gdpr_warning_fragment"), R.id.gdprUserWarningDeleteAccountButton);

        Intent next = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HomeActivity.ACTION_LOGOUT, next.getAction());
        RemindRequestException refused = this.<UserWithToken>fails((ok, fail) -> V2.getInstance().session().getToken(
                AuthCredentials.builder().setEmail(email).setPassword("secret12").build(), ok, fail));
        assertEquals(422, refused.getStatusCode());
    }

    /**
     * A teacher in the US (as the geo settings say) registers as an admin: the role picker's admin
     * choice, name, the school found by its name, the admin role, then an official email; one that
     * another account uses is refused and the page stays, another is kept as the school's pending admin.
     */
    @Test
    @Config(shadows = RealFilter.class)
    public void adminPicksSchoolRoleAndOfficialEmail() throws Exception {
        String creator = StandInClient.newEmail();
        Activity screen = adminUpToTheOfficialEmail(creator, person(null, null));
        // Not this address: the official one is typed on the next page.
        click(screen, R.id.adminVerifyOfficialNoButton);
        type(screen, R.id.adminEnterOfficialEmailInput, creator);
        click(screen, R.id.adminEnterOfficialEmailNextButton);
        android.app.Dialog refusal = waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(android.R.id.message) != null ? d : null;
        });
        assertEquals("has already been taken", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        refusal.dismiss();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String official = "principal." + creator;
        type(screen, R.id.adminEnterOfficialEmailInput, official);
        click(screen, R.id.adminEnterOfficialEmailNextButton);

        Intent next = nextStartedFrom(screen);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        com.garvonix.models.Organization school = call((ok, fail) -> V2.getInstance().organizations().getSchool(schoolId, ok, fail));
        com.garvonix.models.PendingRole pending = com.garvonix.utils.OrganizationUtils.getAdminPendingRole(school);
        assertEquals(official, pending.getOfficialEmail());
    }

    /** The "Yes" branch: the admin's own address is their official one and is kept as the school's pending admin. */
    @Test
    @Config(shadows = RealFilter.class)
    public void adminConfirmsTheirOwnEmailIsOfficial() throws Exception {
        PendingUser admin = person(null, null);
        Activity screen = adminUpToTheOfficialEmail(StandInClient.newEmail(), admin);
        click(screen, R.id.adminVerifyOfficialYesButton);

        Intent next = nextStartedFrom(screen);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        com.garvonix.models.Organization school = call((ok, fail) -> V2.getInstance().organizations().getSchool(schoolId, ok, fail));
        assertEquals(admin.getEmail(), com.garvonix.utils.OrganizationUtils.getAdminPendingRole(school).getOfficialEmail());
    }

    /** An admin of a district: the district is found by its name, and the admin's own address is kept as its pending admin. */
    @Test
    @Config(shadows = RealFilter.class)
    public void districtAdminPicksTheDistrict() throws Exception {
        PendingUser admin = person(null, null);
        Activity screen = adminUpToTheOfficialEmail(StandInClient.newEmail(), admin, "district");
        click(screen, R.id.adminVerifyOfficialYesButton);

        Intent next = nextStartedFrom(screen);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        com.garvonix.models.Organization district = call((ok, fail) -> V2.getInstance().organizations().getSchool(schoolId, ok, fail));
        assertEquals("district", district.getType());
        assertEquals(admin.getEmail(), com.garvonix.utils.OrganizationUtils.getAdminPendingRole(district).getOfficialEmail());
    }

    /** The connect-school page opens the school search (EditOrganizationActivity); the school picked becomes the first class's. */
    @Test
    @Config(shadows = RealFilter.class)
    public void teacherConnectsTheFirstClassToASchool() throws Exception {
        String creator = StandInClient.newEmail(), schoolName = "Academy " + creator.substring(1, 9);
        StandInClient.use(client.signUpAndIn(creator));
        long school = newSchool(schoolName);
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        Activity screen = AppStart.launch();
        assertEquals(PostSignUpActivity.class, screen.getClass());

        type(screen, R.id.enterNameWithSignatureNameInput, "Grace Hopper");
        click(screen, R.id.enterNameWithSignatureNextButton);
        addFirstClass(screen, "Physics");
        // The school's name typed on the page opens the school search with it.
        type(screen, R.id.connectSchoolSearchInput, schoolName);
        Intent search = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(com.garvonix.ui.activities.EditOrganizationActivity.class.getName(), search.getComponent().getClassName());
        pickSchool(screen, search, schoolName);
        click(screen, R.id.connectSchoolNextButton);

        Intent next = nextStartedFrom(screen);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        java.util.List<Group> classes = this.<java.util.List<Group>>call((ok, fail) -> V2.getInstance().classes().getGroups(ok, fail));
        // The link is all the page patches: the class keeps its name.
        assertEquals("Physics", classes.get(0).getClassName());
        assertEquals(Long.valueOf(school), classes.get(0).getOrganization().getId());
    }

    /** A number added in SMS device management is verified with the code texted to it. */
    @Test
    public void verifyPhoneConfirmsTheTextedCode() throws Exception {
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        String phone = "+15550100" + (100 + new java.util.Random().nextInt(900));
        this.<java.util.Map>call((ok, fail) -> V2.getInstance().devices().postSMSVerification(phone, ok, fail));
        Activity screen = Robolectric.buildActivity(VerifyPhoneActivity.class, VerifyPhoneActivity.getIntent(phone, false))
                .setup().get();

        type(screen, R.id.verification_code, standin.Main.shared().codeSentTo(phone));
        click(screen, R.id.next_button);

        waitFor(() -> screen.isFinishing() ? Boolean.TRUE : null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        com.garvonix.models.Device[] devices = this.<com.garvonix.models.Device[]>call(
                (ok, fail) -> V2.getInstance().devices().getDevices(ok, fail));
        assertTrue(java.util.Arrays.stream(devices).anyMatch(d -> phone.equals(d.getEndpoint()) && d.isVerified()));
    }

    /**
     * Android's own Filter: the school search filters on its worker thread and answers on the main
     * one (Robolectric's filters on the caller's thread, where the search's wait for the server's
     * answer, which comes on the main thread, would never end).
     */
    @org.robolectric.annotation.Implements(android.widget.Filter.class)
    public static class RealFilter {
        @org.robolectric.annotation.RealObject private android.widget.Filter filter;

        @org.robolectric.annotation.Implementation
        protected void filter(CharSequence constraint, android.widget.Filter.FilterListener listener) {
            org.robolectric.util.reflector.Reflector.reflector(FilterReflector.class, filter).filter(constraint, listener);
        }

        @org.robolectric.util.reflector.ForType(android.widget.Filter.class)
        interface FilterReflector {
            @org.robolectric.util.reflector.Direct
            void filter(CharSequence constraint, android.widget.Filter.FilterListener listener);
        }
    }

    // ---- the screens, as a person uses them ----

    private long schoolId;

    /**
     * Another teacher (creator) makes a school; the admin signs up with no role and walks the role
     * picker's admin choice, name, the school found by its name, the admin role, up to the question
     * whether their address is the official one.
     */
    private Activity adminUpToTheOfficialEmail(String creator, PendingUser admin) throws Exception {
        return adminUpToTheOfficialEmail(creator, admin, "school");
    }

    /** The same for an admin of a school or of a district (type). */
    private Activity adminUpToTheOfficialEmail(String creator, PendingUser admin, String type) throws Exception {
        String schoolName = "Academy " + creator.substring(1, 9);
        StandInClient.use(client.signUpAndIn(creator));
        schoolId = newOrganization(schoolName, type);
        signUpAndIn(admin);
        Activity screen = AppStart.launch();
        assertEquals(PostSignUpActivity.class, screen.getClass());

        click(screen, R.id.rolePickerAdminButton);
        type(screen, R.id.enterNameWithSignatureNameInput, "Ada Lovelace");
        click(screen, R.id.enterNameWithSignatureNextButton);
        click(screen, "district".equals(type) ? R.id.adminSelectSchoolOrDistrictDistrictButton : R.id.adminSelectSchoolOrDistrictSchoolButton);
        Intent search = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        pickSchool(screen, search, schoolName);
        click(screen, R.id.adminSelectRolePickerButton);
        View roles = waitFor(() -> ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                .map(f -> (View) ((DialogFragment) f).getDialog().findViewById(R.id.singleSelectList)).findFirst().orElse(null));
        ((android.widget.ListView) roles).performItemClick(null, 1, 1);
        idle();
        click(screen, R.id.adminSelectRoleNextButton);
        return screen;
    }

    /** A school made by the signed-in user of the stand-in client. */
    private long newSchool(String name) throws Exception {
        return newOrganization(name, "school");
    }

    private long newOrganization(String name, String type) throws Exception {
        return ((Number) client.rest(com.android.volley.Request.Method.POST, "v2/organizations",
                java.util.Map.of("organization", java.util.Map.of("name", name, "type", type)),
                java.util.Map.class).response.get("id")).longValue();
    }

    /** In the school search the screen opened, the school is found by its name and picked; its answer goes back to the screen. */
    private static void pickSchool(Activity screen, Intent search, String schoolName) throws Exception {
        Activity picker = Robolectric.buildActivity(com.garvonix.ui.activities.EditOrganizationActivity.class, search).setup().get();
        type(picker, R.id.activity_search_toolbar, schoolName);
        android.widget.ListView schools = (android.widget.ListView) find(picker, R.id.school_list);
        waitFor(() -> schools.getAdapter().getCount() > 0 ? schools : null);
        schools.performItemClick(schools.getAdapter().getView(0, null, schools), 0, 0);
        waitFor(() -> picker.isFinishing() ? Boolean.TRUE : null);
        shadowOf(screen).receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static void simCard(int state) {
        android.telephony.TelephonyManager telephony = (android.telephony.TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(state);
    }

    private static boolean shown(Activity screen, int id) {
        View v = screen.findViewById(id);
        return v != null && v.isShown();
    }

    /** The sign-up wizard as the welcome screen opens it once the code for a new address is confirmed. */
    private Activity startSignUp(String email) throws Exception {
        if (email != null) OnboardingWrapper.get().setRegistrationEmail(email);
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(SignUpActivity.class, new Intent(app, SignUpActivity.class)).setup().get();
    }

    /** The welcome screen given an address no account uses: the code sent to it is typed, and the sign-up wizard opens. */
    private static Activity startSignUpFromWelcome(FragmentActivity welcome, String email) throws Exception {
        TextView input = (TextView) find(welcome, R.id.welcome_account_email_input);
        input.requestFocus();
        input.setText(email);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(welcome, R.id.welcome_account_next_button);
        typeCode(waitFor(() -> codeSheet(welcome)), standin.Main.shared().codeSentTo(email));
        Intent signUp;
        try {
            signUp = waitFor(() -> {
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (SignUpActivity.class.getName().equals(next.getComponent().getClassName())) return next;
                }
                return null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(describe(welcome), e);
        }
        AppStart.stopStarted(); // the sign-up covers the welcome screen
        return AppStart.follow(signUp);
    }

    /** The first-class page: the class's name, its students over 13, next. */
    private static void addFirstClass(Activity screen, String name) throws Exception {
        type(screen, R.id.addFirstClassCoppaClassInput, name);
        ((android.widget.CompoundButton) find(screen, R.id.addFirstClassCoppaClassAgeCheckbox)).setChecked(true);
        click(screen, R.id.addFirstCoppaClassNextButton);
    }

    /** The one-time code sheet the screen (or one of its pages) shows, or null. */
    private static androidx.fragment.app.Fragment codeSheet(FragmentActivity screen) {
        java.util.ArrayDeque<androidx.fragment.app.Fragment> fragments = new java.util.ArrayDeque<>(screen.getSupportFragmentManager().getFragments());
        while (!fragments.isEmpty()) {
            androidx.fragment.app.Fragment f = fragments.poll();
            if (f instanceof com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog && f.getView() != null) return f;
            if (f.isAdded()) fragments.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** One digit a field, as typed: the last one sends the code. */
    private static void typeCode(androidx.fragment.app.Fragment sheet, String code) {
        int[] fields = {R.id.enterVerifyInputOne, R.id.enterVerifyInputTwo, R.id.enterVerifyInputThree, R.id.enterVerifyInputFour};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) sheet.requireView().findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        idle();
    }

    private static View find(Object where, int id) throws Exception {
        try {
            return findNow(where, id);
        } catch (AssertionError e) {
            throw new AssertionError("no view " + id + "; " + describe(where), e);
        }
    }

    /** The next screen the app starts, waiting for it; on a timeout, what the given screen shows. */
    private static Intent nextStartedFrom(Object screen) throws InterruptedException {
        try {
            return waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } catch (AssertionError e) {
            throw new AssertionError(describe(screen), e);
        }
    }

    private static String describe(Object where) {
        if (!(where instanceof Activity)) return "";
        View root = ((Activity) where).getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(java.util.List.of(root));
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof androidx.viewpager2.widget.ViewPager2) {
                androidx.viewpager2.widget.ViewPager2 p = (androidx.viewpager2.widget.ViewPager2) v;
                out.append("pager item ").append(p.getCurrentItem()).append(" of ").append(p.getAdapter().getItemCount())
                        .append(", ").append(p.getWidth()).append("x").append(p.getHeight())
                        .append(", scroll state ").append(p.getScrollState()).append("; ");
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.isShown()) {
                out.append('"').append(((TextView) v).getText()).append("\" ");
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        for (androidx.fragment.app.Fragment f : ((FragmentActivity) where).getSupportFragmentManager().getFragments()) {
            out.append(f.getClass().getSimpleName()).append(f.isResumed() ? "(resumed) " : " ");
        }
        return out.toString();
    }

    private static View findNow(Object where, int id) throws Exception {
        return waitFor(() -> {
            View root = where instanceof Activity ? ((Activity) where).getWindow().getDecorView() : (View) where;
            View v = root.findViewById(id);
            return v != null && v.isShown() ? v : null;
        });
    }

    private static void type(Activity screen, int id, String text) throws Exception {
        ((TextView) find(screen, id)).setText(text);
        idle();
    }

    private static void click(Object where, int id) throws Exception {
        find(where, id).performClick();
        idle();
    }

    /** The view of a dialog the screen shows under its tag. */
    private static View dialog(Activity screen, String tag) throws Exception {
        return waitFor(() -> {
            DialogFragment d = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
            return d != null && d.getDialog() != null && d.getDialog().isShowing() ? d.getDialog().getWindow().getDecorView() : null;
        });
    }

    /** Runs what is due on the main looper, letting 100 ms pass (page changes are animated). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles the main looper (answers of the server arrive on it) until the value is there. */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(20);
        }
        throw new AssertionError("nothing came in time");
    }

    // ---- the server, through the app's own client ----

    private static PendingUser person(UserRole role, Calendar born) {
        PendingUser user = new PendingUser();
        user.setFirstName("Sam");
        user.setLastName("Lee");
        user.setEmail(StandInClient.newEmail());
        user.setPassword("secret12");
        user.setRole(role);
        if (born != null) user.setDOB(born.getTime());
        return user;
    }

    /** Signs the user up, then in as the app does (the token and the user are kept). */
    private void signUpAndIn(PendingUser user) throws Exception {
        StandInClient.use(null);
        this.<User>call((ok, fail) -> V2.getInstance().users().postUser(user, ok, fail));
        this.<UserWithToken>call((ok, fail) -> V2.getInstance().session().getToken(
                AuthCredentials.builder().setEmail(user.getEmail()).setPassword("secret12").build(), ok, fail));
    }

    /** The password page ("secret12") and the agreement that follows it. */
    private static void passwordAndAgreement(Activity screen) throws Exception {
        type(screen, R.id.createPasswordInput, "secret12");
        click(screen, R.id.createPasswordNextButton);
        click(dialog(screen, "gdpr_agreement_fragment"), R.id.gdprUserAgreementAcceptButton);
    }

    /** A class the signed-in user makes. */
    private Group newClass(String name) throws Exception {
        Group made = new Group.GroupWithOrganization();
        made.setClassName(name);
        made.setHasChildren(false);
        return call((ok, fail) -> V2.getInstance().classes().postGroup(made, ok, fail));
    }

    /** A new number, as a person types it on the welcome or link-phone page. */
    private static String newPhone() {
        java.util.Random random = new java.util.Random();
        return "+1 555 " + (100 + random.nextInt(900)) + " " + (1000 + random.nextInt(9000));
    }

    /**
     * The account that the phone and the password the tests give sign in to; the server holds the
     * phone among its devices.
     */
    private User signedInAs(String phone) throws Exception {
        UserWithToken session = call((ok, fail) -> V2.getInstance().session().getToken(
                AuthCredentials.builder().setEmail(phone).setPassword("secret12").build(), ok, fail));
        com.garvonix.models.Device[] devices = this.<com.garvonix.models.Device[]>call(
                (ok, fail) -> V2.getInstance().devices().getDevices(ok, fail));
        assertTrue(java.util.Arrays.stream(devices).anyMatch(d -> phone.equals(d.getEndpoint())));
        return session.getUser();
    }

    private <T> T call(BiConsumer<RemindRequest.OnResponseSuccessListener<T>, RemindRequest.OnResponseFailListener> request)
            throws Exception {
        Object[] out = new Object[2];
        request.accept((code, response, bundle) -> out[0] = response == null ? "" : response, error -> out[1] = error);
        waitFor(() -> out[0] != null || out[1] != null ? Boolean.TRUE : null);
        if (out[1] != null) throw (RemindRequestException) out[1];
        @SuppressWarnings("unchecked") T response = (T) out[0];
        return response;
    }

    private <T> RemindRequestException fails(
            BiConsumer<RemindRequest.OnResponseSuccessListener<T>, RemindRequest.OnResponseFailListener> request) throws Exception {
        try {
            call(request);
        } catch (RemindRequestException e) {
            return e;
        }
        throw new AssertionError("the server accepted it");
    }
}

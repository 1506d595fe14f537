/*
 * Runs settings screens under Robolectric against the server behind standin.Main.shared(). Before
 * each test, the app's endpoint preference is pointed at that server, a fresh user is signed up
 * and in, the session is handed to the app's client, and AppStart launches the app; after each
 * test, AppStart ends what it started. Each test drives a screen through clicks and typed text,
 * then checks the outcome by asking the server through the app's own clients (V2, GraphQLWrapper,
 * StandInClient) or by reading the request headers the server recorded. Asynchronous results are
 * awaited with waitFor, and helpers find views by text and lay lists out at a fixed size.
 */
package com.garvonix.features.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.features.notifications.RemindInstanceIDListenerService;
import com.garvonix.features.settings.account.AccountActivity;
import com.garvonix.features.settings.account.NotificationActivity;
import com.garvonix.features.settings.account.dataandprivacy.DataAndPrivacyFragment;
import com.garvonix.features.settings.account.organizations.ChangeRoleBottomSheetDialog;
import com.garvonix.features.settings.account.organizations.ChangeRoleViewModel;
import com.garvonix.features.settings.account.organizations.OrganizationSettingsViewModelKt;
import com.garvonix.features.settings.account.familymembers.FamilyMembersFragment;
import com.garvonix.features.settings.accountsettings.AccountSettingsActivity;
import com.garvonix.features.settings.accountsettings.accountlinking.AccountLinkingActivity;
import com.garvonix.features.settings.accountsettings.devicemanagement.EmailDeviceManagementFragment;
import com.garvonix.features.settings.accountsettings.devicemanagement.SmsDeviceManagementFragment;
import com.garvonix.features.verifyphone.VerifyPhoneActivity;
import com.garvonix.database.room.PendingDevicesDBHelper;
import com.garvonix.models.PendingDevice;
import com.garvonix.features.settings.accountsettings.products.ProductDetailActivity;
import com.garvonix.features.settings.addfamily.AddFamilyRelationshipFragment;
import com.garvonix.features.settings.editaccount.EditAccountFragment;
import com.garvonix.models.Device;
import com.garvonix.models.Family;
import com.garvonix.models.Group;
import com.garvonix.models.User;
import com.garvonix.network.V2;
import com.garvonix.notifications.PushNotificationProviderWrapper;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.ui.recyclerviews.wrappers.AccountGroupDataWrapper;
import com.garvonix.users.UserWrapper;
import com.garvonix.features.settings.twostep.CodeVerificationBottomSheetDialog;
import com.garvonix.features.settings.twostep.TwoStepEnterPhoneFragment;
import com.garvonix.network.StandInClient;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings jobs from a signed-in start against the stand-in server: the app starts with a
 * teacher signed up and in through its own client, then each screen opens as its caller opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

    /**
     * The Robolectric application, used for preferences, strings and resources, and as the shadow
     * whose started activities the tests read.
     */
    private Application app;
    /**
     * A fresh address for each test; it is the login signIn uses and also the endpoint of the
     * user's email device on the server, as serverDevice(email) relies on.
     */
    private String email;
    /**
     * The session token; sentWithMyToken looks for it in the Authorization header the server
     * recorded.
     */
    private String token;
    /**
     * The signed-up user and token; each new StandInClient(session) and each
     * StandInClient.use(session) works with it.
     */
    private com.garvonix.models.UserWithToken session;

    @Before
    public void signedInStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // commit writes the endpoint before returning, unlike apply, so the value is stored before
        // the app is launched below.
        app.getSharedPreferences("GlobalSettings", Context.MODE_PRIVATE).edit()
                .putString("app_end_point", standin.Main.shared().endpoint()).commit();
        StandInClient client = new StandInClient();
        // A new address for every test keeps the users of different tests apart on the same
        // server.
        email = StandInClient.newEmail();
        session = client.signUpAndIn(email);
        token = session.getToken();
        StandInClient.use(session);
        client.stop();
        // Launching comes last, after the endpoint and the session are in place.
        AppStart.launch(); // the launcher, then each screen it starts (the app stores the user on its way)
    }

    @After
    public void endScreens() {
        AppStart.endStarted(); // the home screen's view models would go on in the next test
    }

    /**
     * Polls for up to 40 seconds and returns false on timeout instead of throwing, so most callers
     * wrap it in assertTrue. Each round first idles the main looper, so callbacks posted by
     * background work run, and only then checks the condition. It then sleeps 20 ms, so at most
     * about 2000 rounds run. A condition may itself call waitFor through serverUser or
     * serverDevice.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 40_000; // a loaded machine stores and reloads slowly
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Account settings as the side navigation's account entry opens it. */
    private FragmentActivity openAccountSettings() {
        // Empties the queue of started activities, so the next getNextStartedActivity after a
        // click returns what that click started rather than a screen left over from launch.
        shadowOf(app).clearNextStartedActivities();
        FragmentActivity screen = Robolectric.buildActivity(AccountSettingsActivity.class,
                AccountSettingsActivity.newIntent(app)).setup().get();
        // Lets work posted during setup run before the caller clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Whether the server got this request from the signed-in user of this test. */
    private boolean sentWithMyToken(String method, String path) {
        // headersOfLast gives the headers of the last request with that method and path, or null
        // if there was none. The header maps to a list, and String.valueOf renders it as text, so
        // contains finds the token inside it. Checked exceptions become AssertionError, so this
        // can be called from BooleanSupplier lambdas.
        try {
            java.util.Map<String, java.util.List<String>> headers = standin.Main.shared().headersOfLast(method, path);
            return headers != null && String.valueOf(headers.get("Authorization")).contains(token);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String latestDialogMessage() {
        // Returns null when no dialog was shown or the latest one has no platform message view
        // (android.R.id.message).
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void accountSettingsRateTheAppOpensTheMarket() {
        FragmentActivity screen = openAccountSettings();
        screen.findViewById(R.id.settingsRateRemindTextView).performClick();

        // getNextStartedActivity takes the intent the rate click started off the queue, which is
        // why openAccountSettings cleared it first.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertNotNull(market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(TeacherApp.getMarketURI(), market.getData());
    }

    /** The change-password form of account settings, filled in and sent. The dialog. */
    private DialogFragment changePassword(String current, String next) {
        // Returns the dialog while it may still be showing, so callers can wait for it to stay
        // (with an error) or to leave (on success).
        FragmentActivity screen = openAccountSettings();
        screen.findViewById(R.id.resetPasswordTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by the tag the settings screen adds it under.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("change_password");
        assertNotNull(dialog);
        View form = dialog.requireView();
        ((TextView) form.findViewById(R.id.current_password)).setText(current);
        ((TextView) form.findViewById(R.id.new_password)).setText(next);
        // The positive button sends the change; the answer arrives later, so callers must wait for
        // it.
        form.findViewById(R.id.positive_button).performClick();
        return dialog;
    }

    @Test
    public void changePasswordWithAWrongCurrentPasswordShowsTheError() throws Exception {
        // Any password other than the one the user signed up with; the other tests sign in with
        // secret12.
        DialogFragment dialog = changePassword("not-my-password", "newsecret12");
        TextView current = dialog.requireView().findViewById(R.id.current_password);

        // The error appears on the current-password field once the server has refused, and the
        // dialog stays open so the user can retry.
        assertTrue(waitFor(() -> current.getError() != null));
        assertTrue(dialog.isAdded());
    }

    @Test
    public void changePasswordWithTheCurrentPasswordSignsInWithTheNewOne() throws Exception {
        DialogFragment dialog = changePassword("secret12", "newsecret12");

        // The dialog leaving marks success; signing in with the new password must then return no
        // error.
        assertTrue(waitFor(() -> !dialog.isAdded()));
        assertNull(signIn("newsecret12").error);
    }

    @Test
    public void anInvalidPhoneNumberIsRefused() throws Exception {
        FragmentActivity screen = openAccountSettings();
        // As CallPreferencesFragment opens it to add a phone.
        TwoStepEnterPhoneFragment enterPhone = new TwoStepEnterPhoneFragment();
        // The tag comes from the fragment's companion, the same one CallPreferencesFragment uses.
        enterPhone.show(screen.getSupportFragmentManager(), TwoStepEnterPhoneFragment.Companion.getTAG());
        shadowOf(Looper.getMainLooper()).idle();
        View form = enterPhone.requireView();
        ((TextView) form.findViewById(R.id.enterPhoneInput)).setText("55-CALL-ME");
        form.findViewById(R.id.enterPhoneButton).performClick();

        // Waiting for the server to receive the request with this user's token shows the app sent
        // the number and did not refuse it on the device.
        assertTrue(waitFor(() -> sentWithMyToken("POST", "/v2/devices/request_code")));
        // Waits for a dialog carrying a message; the next assertion uses that message as its
        // failure text.
        waitFor(() -> latestDialogMessage() != null);

        assertTrue(latestDialogMessage(), latestDialogMessage().contains("invalid"));
        // No code was sent to the invalid number.
        assertNull(standin.Main.shared().codeSentTo("55-CALL-ME"));
        // The phone form stays open for a correction.
        assertTrue(enterPhone.isAdded());
    }

    /**
     * Opens the plans screen with a null second argument to its intent builder. The wait ends once
     * the two layouts' visibilities differ, which shows the plans have loaded.
     */
    private FragmentActivity openPlans() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(ProductDetailActivity.class,
                ProductDetailActivity.Companion.getIntent(app, null)).setup().get();
        // Both layouts show until the plans arrive; then one of them is hidden.
        assertTrue(waitFor(() -> screen.findViewById(R.id.purchasableLayout).getVisibility()
                != screen.findViewById(R.id.purchasedLayout).getVisibility()));
        return screen;
    }

    @Test
    public void aPurchaseTheBillingStandInLeavesUnpaidKeepsThePlanPurchasable() throws Exception {
        FragmentActivity screen = openPlans();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.purchasableLayout).getVisibility());
        screen.findViewById(R.id.purchaseButtonView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The billing outcome leaves the purchase unpaid, so the purchased layout never shows.
        assertEquals(View.GONE, screen.findViewById(R.id.purchasedLayout).getVisibility());
        // What the server holds: the plan is still one to buy.
        FragmentActivity again = openPlans();
        assertEquals(View.VISIBLE, again.findViewById(R.id.purchasableLayout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.purchasedLayout).getVisibility());
    }

    /** A school of the signed-in user, made on the server through the app's client; its uuid. */
    private String schoolOnTheServer(String name) throws Exception {
        // A client in this user's session creates the school through the REST path. After it
        // stops, the app's client is given the session again, as signedInStart does.
        StandInClient client = new StandInClient(session);
        StandInClient.Outcome<java.util.Map> school = client.rest(com.android.volley.Request.Method.POST, "v2/organizations",
                java.util.Map.of("organization", java.util.Map.of("name", name, "type", "school")), java.util.Map.class);
        client.stop();
        StandInClient.use(session);
        assertNull(school.error);
        // The server's answer is read as a map; its uuid identifies the school in later queries.
        return (String) school.response.get("uuid");
    }

    /** What the server holds of the user's request for the school's paid plan, through the app's client. */
    private static com.garvonix.network.graphql.PaidUpsellAccessQuery.UserAffiliation paidAccessOnTheServer(String schoolUuid)
            throws Exception {
        // A one-element array lets the lambda hand back the result. The error callback does
        // nothing, so a failed query leaves the cell null and waitFor times out, failing the
        // assertion.
        com.garvonix.network.graphql.PaidUpsellAccessQuery.Data[] held = new com.garvonix.network.graphql.PaidUpsellAccessQuery.Data[1];
        com.garvonix.shared.network.graphql.GraphQLWrapper.getInstance().getPaidAccessUserAffiliations(data -> held[0] = data, e -> { });
        assertTrue(waitFor(() -> held[0] != null));
        // Scans the user's organizations for this uuid and returns that entry's affiliation; if
        // none matches, the test fails with the uuid in the message.
        for (com.garvonix.network.graphql.PaidUpsellAccessQuery.Organization org : held[0].getMe().getOrganizations()) {
            if (org.getUuid().equals(schoolUuid)) {
                return org.getUserAffiliation();
            }
        }
        throw new AssertionError("the server lists no school " + schoolUuid);
    }

    /**
     * The free offer as the plans screen opens it (its school upsell link, for a school that is not a
     * paying district): the tour's slides, then, for a teacher, whether the school may use their name;
     * yes confirms the offer with the name.
     */
    @Test
    public void theFreeOfferFromThePlansWalksTheTourAndConfirmsWithTheName() throws Exception {
        // The school must exist on the server so the plans screen has a school to offer the upsell
        // link for.
        schoolOnTheServer("Lincoln High");
        FragmentActivity plans = openPlans();
        View upsell = plans.findViewById(R.id.schoolUpsellLink);
        assertTrue(waitFor(() -> upsell.getVisibility() == View.VISIBLE));
        // Cleared so the next started activity is the one the upsell click starts.
        shadowOf(app).clearNextStartedActivities();
        upsell.performClick();
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(com.garvonix.features.afo.AfoFlowActivity.class.getName(), offer.getComponent().getClassName());

        com.garvonix.features.afo.AfoFlowActivity tour =
                Robolectric.buildActivity(com.garvonix.features.afo.AfoFlowActivity.class, offer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One page per teacher title: the pager's count must equal the length of that string
        // array.
        int slides = app.getResources().getStringArray(R.array.teacher_afo_titles).length;
        assertEquals(slides, ((androidx.viewpager.widget.ViewPager) tour.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Before each tap, the use-name dialog must be absent; the tap on the last page shows it.
        // With three titles, for example, taps one and two move pages and tap three brings up the
        // dialog.
        for (int i = 0; i < slides; i++) { // the last slide's button ends the tour
            assertNull(tour.getSupportFragmentManager().findFragmentByTag(com.garvonix.features.afo.AfoFlowFragment.USE_TEACHER_NAME_DIALOG_TAG));
            tour.findViewById(R.id.nextButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        DialogFragment useName = (DialogFragment) tour.getSupportFragmentManager()
                .findFragmentByTag(com.garvonix.features.afo.AfoFlowFragment.USE_TEACHER_NAME_DIALOG_TAG);
        assertNotNull(useName);
        // button1 is the platform id of an alert dialog's positive button, the yes answer here.
        useName.requireView().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Yes ends the tour with the confirmed result code and CAN_USE_NAME set to true.
        assertTrue(tour.isFinishing());
        assertEquals(com.garvonix.features.afo.AfoFlowActivity.RESULT_CODE_CONFIRMED, shadowOf(tour).getResultCode());
        assertTrue(shadowOf(tour).getResultIntent().getBooleanExtra(com.garvonix.features.afo.AfoIntroductionFragment.CAN_USE_NAME, false));
    }

    /**
     * Refer an admin, as its only caller builds the intent (AfoIntroductionFragment.goToUpsellPage,
     * which no code reaches): the admin's email asks the server for the school's paid plan.
     */
    @Test
    public void referAnAdminAsksTheServerForTheSchoolsPlan() throws Exception {
        String schoolUuid = schoolOnTheServer("Lincoln High");
        // A local Organization with the server's uuid, so the request the screen sends names the
        // school the server created.
        com.garvonix.models.Organization school = com.garvonix.models.Organization.builder()
                .setUuid(schoolUuid).setName("Lincoln High").setType("school").build();
        FragmentActivity refer = Robolectric.buildActivity(com.garvonix.features.referadmin.ReferAdminActivity.class,
                com.garvonix.features.referadmin.ReferAdminActivity.newIntent(true, school)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View submit = refer.findViewById(R.id.submitButton);
        ((TextView) refer.findViewById(R.id.adminEmailEditText)).setText("principal@lincoln.test");
        // The submit button is enabled once an address is typed.
        assertTrue(submit.isEnabled());
        submit.performClick();

        // The screen finishes only after the request is done, so waiting for finishing also waits
        // for the server.
        assertTrue(waitFor(refer::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(refer).getResultCode());
        assertTrue(shadowOf(refer).getResultIntent().getBooleanExtra(com.garvonix.features.afo.AfoIntroductionFragment.REQUESTED_ACCESS, false));
        // Reads the request back through GraphQL: both the paid-access request and the permission
        // to use the name must be set.
        com.garvonix.network.graphql.PaidUpsellAccessQuery.UserAffiliation held = paidAccessOnTheServer(schoolUuid);
        assertTrue(held.getHas_requested_paid_access());
        assertTrue(held.getHas_given_permission_to_use_name());
    }

    /**
     * The school's offer on the home screen (HomeActivity.showUpgradeView, as the home presenter
     * shows it for an unpaid school) asks the server what the user asked for already
     * (PaidUpsellAccessQuery): a request the server holds shows its confirmation.
     */
    @Test
    public void theSchoolOfferShowsTheRequestTheServerHolds() throws Exception {
        String schoolUuid = schoolOnTheServer("Lincoln High");
        StandInClient client = new StandInClient(session);
        // Puts the request on the server directly through the mutation, with one admin address,
        // before the home screen is shown.
        assertNull(client.graphql(new com.garvonix.network.graphql.RequestAcessForPaidUpsellMutation(schoolUuid,
                "unpaid_organization", false, com.apollographql.apollo.api.Input.optional(java.util.List.of("principal@lincoln.test")))).error);
        client.stop();
        StandInClient.use(session);

        // The controller is kept so the finally block can tear the home screen down even when an
        // assertion fails.
        org.robolectric.android.controller.ActivityController<com.garvonix.features.home.HomeActivity> started = Robolectric
                .buildActivity(com.garvonix.features.home.HomeActivity.class,
                        com.garvonix.features.home.HomeActivity.getIntentForDefaultClass()).setup();
        try {
            com.garvonix.features.home.HomeActivity home = started.get();
            // showUpgradeView is given a local Organization carrying the server's uuid; the view
            // then asks the server what this user requested for it.
            home.showUpgradeView(com.garvonix.models.Organization.builder()
                    .setUuid(schoolUuid).setName("Lincoln High").setType("school").build());
            assertTrue(waitFor(() -> {
                // The view is looked up on each poll and null-checked, because it may not exist
                // until the offer is inflated.
                TextView shown = home.findViewById(R.id.contactConfirmationTextView);
                return shown != null && shown.getVisibility() == View.VISIBLE;
            }));
            // The confirmation text is the school plan disclaimer string.
            assertEquals(app.getString(R.string.school_plan_confirmation_disclaimer),
                    ((TextView) home.findViewById(R.id.contactConfirmationTextView)).getText().toString());
        } finally {
            started.pause().stop().destroy(); // its view models would go on in the next test
        }
    }

    /** The signed-in user as the server holds it, through the app's client. */
    private static User serverUser() throws Exception {
        // Reads the current user through the app's V2 client; the one-element array carries the
        // callback's result out. Callers inside waitFor lambdas wrap its checked exception.
        User[] user = new User[1];
        V2.getInstance().users().getCurrentUser((code, response, extras) -> user[0] = response, error -> { });
        assertTrue(waitFor(() -> user[0] != null));
        return user[0];
    }

    /** Edit profile as the account screen opens it; its name field once the user is loaded. */
    private TextView openEditProfileFirstName(FragmentActivity[] screen) throws Exception {
        // The activity goes back through the array because the method's return value is the name
        // field.
        screen[0] = Robolectric.buildActivity(FragmentShellActivity.class, EditAccountFragment.getIntent(app)).setup().get();
        TextView firstName = screen[0].findViewById(R.id.first_name);
        // The name field is filled once the user has loaded; the first name that sign-up gives is
        // the one checked here.
        assertTrue(waitFor(() -> "Ada".equals(firstName.getText().toString())));
        return firstName;
    }

    @Test
    public void editProfileSavesTheNameOnLeaving() throws Exception {
        FragmentActivity[] screen = new FragmentActivity[1];
        openEditProfileFirstName(screen).setText("Grace");
        // Pressing back is what saves the profile, so the save happens on leaving.
        screen[0].onBackPressed();

        assertTrue(screen[0].isFinishing());
        // The server is polled, because the save completes after the screen has finished.
        assertTrue(waitFor(() -> {
            try {
                return "Grace".equals(serverUser().getFirstName());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void editProfileAnEmptyNameIsRefused() throws Exception {
        FragmentActivity[] screen = new FragmentActivity[1];
        openEditProfileFirstName(screen).setText("");
        screen[0].onBackPressed();
        // The PATCH reaching the server with this user's token shows the app sent the edit; the
        // server must still hold the old first name afterwards.
        assertTrue(waitFor(() -> sentWithMyToken("PATCH", "/v2/user")));
        Thread.sleep(300);

        assertEquals("Ada", serverUser().getFirstName());
    }

    /**
     * A new photo from the gallery, cropped, becomes the profile picture: it is uploaded, patched on
     * as the user's picture, and the spinner goes once the server answers with it; its address serves
     * the photo. The crop screen writes a JPEG, which the upload re-encodes through Fresco's native
     * pipeline that this host can't load; here its answer names the photo under a name that gives
     * no type, so the upload sends its own bytes.
     */
    @Test
    public void editProfileANewPhotoBecomesTheProfilePicture() throws Exception {
        FragmentActivity[] screen = new FragmentActivity[1];
        openEditProfileFirstName(screen);
        // The cached file stands in for what the gallery returns.
        java.io.File photo = new java.io.File(app.getCacheDir(), "cropped-photo");
        // These bytes are written to the file and later compared byte for byte with what the
        // picture's address serves.
        byte[] png = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGMwaLgARAwQCgAnjgYBMADMOAAAAABJRU5ErkJggg==");
        java.nio.file.Files.write(photo.toPath(), png);

        // Tapping the picture shows a dialog that lists the photo sources.
        screen[0].findViewById(R.id.edit_profile_picture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // firstList finds the list of sources inside the dialog's decor view.
        android.widget.AdapterView<?> sources = firstList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < sources.getCount(); i++) {
            Object source = sources.getItemAtPosition(i);
            // Only the item whose MenuItem title equals the gallery string is clicked; the other
            // sources are skipped.
            if (source instanceof android.view.MenuItem
                    && app.getString(R.string.gallery).equals(String.valueOf(((android.view.MenuItem) source).getTitle()))) {
                sources.performItemClick(null, i, sources.getItemIdAtPosition(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(screen[0]).getNextStartedActivityForResult().intent;
        // The gallery answers with the file's URI, which makes the app start the crop screen next.
        shadowOf(screen[0]).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Intent crop = shadowOf(screen[0]).getNextStartedActivityForResult().intent;
        // The crop answers with the same IMAGE_URI its intent carried, so the app reads the
        // location it asked the crop to write to.
        shadowOf(screen[0]).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("IMAGE_URI", crop.getStringExtra("IMAGE_URI")));
        View spinner = screen[0].findViewById(R.id.progress_indicator);
        // The spinner shows as soon as the crop result is handled, before the upload ends.
        assertEquals(View.VISIBLE, spinner.getVisibility());

        assertTrue(waitFor(() -> spinner.getVisibility() == View.GONE));
        // The CDN address from the server's user is opened directly, and its bytes must equal the
        // written ones.
        String picture = serverUser().getProfilePicture().getUrls().getCdn();
        try (java.io.InputStream served = new java.net.URL(picture).openStream()) {
            assertTrue(java.util.Arrays.equals(png, served.readAllBytes()));
        }
    }

    /**
     * Depth-first, checking a view before its children; returns the first AdapterView, or null if
     * none. The loop's instanceof test means a plain view runs no rounds.
     */
    private static android.widget.AdapterView<?> firstList(View view) {
        if (view instanceof android.widget.AdapterView) {
            return (android.widget.AdapterView<?>) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.AdapterView<?> list = firstList(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void chatSettingsOneWayRepliesAreSavedOnTheServer() throws Exception {
        // As the settings/chat deep link opens it.
        FragmentActivity screen = Robolectric.buildActivity(ChatSettingsActivity.class,
                new Intent(app, ChatSettingsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.two_way_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The one-way button is waited for until it exists, since it may only appear after the
        // two-way tap.
        assertTrue(waitFor(() -> screen.findViewById(R.id.one_way_button) != null));
        screen.findViewById(R.id.one_way_button).performClick();

        assertTrue(waitFor(() -> {
            try {
                // Boolean.FALSE.equals treats a null preference as not yet saved.
                return Boolean.FALSE.equals(serverUser().getPreferences().getTwoWayMessaging());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void aboutAndHelpOpenFromAccountSettings() {
        FragmentActivity screen = openAccountSettings();
        screen.findViewById(R.id.settingsAboutTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The About page is found by the tag it is added under.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("AboutFragment") instanceof AboutFragment);

        // Popping the back stack returns to the settings list before the help row is tapped.
        screen.getSupportFragmentManager().popBackStackImmediate();
        screen.findViewById(R.id.settingsHelpTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("HelpFragment") instanceof HelpFragment);
    }

    @Test
    public void connectedAccountsOpenFromAccountSettings() {
        FragmentActivity screen = openAccountSettings();
        screen.findViewById(R.id.goToConnectedAccountsTextView).performClick();

        // The connected-accounts click starts AccountLinkingActivity, which is then built from
        // that same intent.
        Intent linking = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountLinkingActivity.class.getName(), linking.getComponent().getClassName());
        FragmentActivity accounts = Robolectric.buildActivity(AccountLinkingActivity.class, linking).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The linking screen did not close itself right after setup.
        assertTrue(!accounts.isFinishing());
    }

    /**
     * Depth-first search for the first EditText, so the id passed in may name either the EditText
     * or a layout that holds it.
     */
    private static android.widget.EditText editTextIn(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = editTextIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void familyAChildFoundBySearchIsLinked() throws Exception {
        // only signed up, through a client that keeps the app's token: a sign-in through the app's
        // client could make the child its user
        StandInClient other = new StandInClient(session);
        String childEmail = StandInClient.newEmail();
        // Only the child's id is kept, for the final check against the server's family.
        long childId = other.signUp(childEmail).getId();
        other.stop();

        // As the account screen opens it to add a child.
        Intent intent = AddFamilyRelationshipFragment.newInstanceForChildOf(app, session.getUser().getId());
        FragmentActivity addFamily = (FragmentActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        editTextIn(addFamily.findViewById(R.id.addFamilySearchInput)).setText(childEmail);
        androidx.recyclerview.widget.RecyclerView list = addFamily.findViewById(R.id.addFamilyList);
        assertTrue(waitFor(() -> {
            // Measures and lays out on every poll, so rows that arrive late are created as
            // children. 720 by 1280 pixels equals the configured w360dp-h640dp at xhdpi, that is
            // 360 times 2 and 640 times 2.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1280);
            return list.getChildCount() > 0;
        }));
        // The search by the unique address finds exactly one user.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();

        // The screen finishes once the link is made; the server's family then holds exactly that
        // one child.
        assertTrue(waitFor(addFamily::isFinishing));
        Family[] family = new Family[1];
        V2.getInstance().family().getMyFamily((code, response, extras) -> family[0] = response, error -> { });
        assertTrue(waitFor(() -> family[0] != null));
        assertEquals(1, family[0].getChildren().size());
        assertEquals(childId, family[0].getChildren().get(0).getId().longValue());
    }

    @Test
    public void myAccountShowsTheProfileAndTheClasses() throws Exception {
        // Jackson builds the class from a map holding a name and an empty threads list; it is then
        // posted through the app's V2 client.
        Group draft = new com.fasterxml.jackson.databind.ObjectMapper().convertValue(
                java.util.Map.of("class_name", "Biology", "threads", java.util.List.of()), Group.class);
        Group[] created = new Group[1];
        V2.getInstance().classes().postGroup(draft, (code, group, extras) -> created[0] = group, error -> { });
        assertTrue(waitFor(() -> created[0] != null));

        FragmentActivity screen = Robolectric.buildActivity(AccountActivity.class, AccountActivity.newIntent(app)).setup().get();
        TextView name = screen.findViewById(R.id.name);
        androidx.recyclerview.widget.RecyclerView owned = screen.findViewById(R.id.owned_recycler);
        // Both the class list and the name must have loaded before they are checked.
        assertTrue(waitFor(() -> owned.getAdapter().getItemCount() > 0 && name.getText().length() > 0));

        assertTrue(name.getText().toString(), name.getText().toString().contains("Lovelace"));
        // The owned list's adapter is a HorizontalGroupsAdapter; its first item wraps the class
        // posted above.
        AccountGroupDataWrapper first = (AccountGroupDataWrapper)
                ((HorizontalGroupsAdapter) owned.getAdapter()).getItemAtViewPosition(0);
        assertEquals("Biology", first.group.getClassName());
        // The server's permission, asked for by the account screen, lets a teacher choose the call phone.
        assertTrue(waitFor(() -> UserWrapper.getInstance().canEditPhoneCallPreferences()));
    }

    /** This user's device on the server with that push endpoint, or null. */
    private static Device serverDevice(String endpoint) throws Exception {
        // Lists the user's devices through the app's V2 client and returns the first whose
        // endpoint matches, or null. The endpoint is the address for email devices, the number for
        // phones and the token for push.
        Device[][] devices = new Device[1][];
        V2.getInstance().devices().getDevices((code, response, extras) -> devices[0] = response, error -> { });
        assertTrue(waitFor(() -> devices[0] != null));
        for (Device device : devices[0]) {
            if (endpoint.equals(device.getEndpoint())) {
                return device;
            }
        }
        return null;
    }

    /**
     * Depth-first, starting at the root itself; the first TextView whose text matches, ignoring
     * case, is returned, or null if none does.
     */
    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void notificationSettingsTurningPushOffIsSavedOnTheServer() throws Exception {
        // The push provider (the host) hands over this device's token; the app registers it.
        PushNotificationProviderWrapper.setModule(() -> "push-token-settings");
        Robolectric.buildService(RemindInstanceIDListenerService.class).create().get().onTokenRefresh();
        assertTrue(waitFor(() -> {
            try {
                return serverDevice("push-token-settings") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));

        // As the settings/notifications deep link opens it.
        FragmentActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                NotificationActivity.newIntent(app)).setup().get();
        android.widget.CompoundButton push = screen.findViewById(R.id.notification_push_switch);
        // Checked and enabled means the switch shows the loaded state and accepts taps.
        assertTrue(waitFor(() -> push.isChecked() && push.isEnabled()));
        push.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Turning push off asks first, in a dialog found by its tag.
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ConfirmationDialogFragment");
        assertNotNull(confirm);
        // Taps the dialog view whose text is the turn-off string.
        viewWithText(confirm.requireView(), app.getString(R.string.confirmation_dialog_turn_off)).performClick();

        assertTrue(waitFor(() -> {
            try {
                return !serverDevice("push-token-settings").isEnabled();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        // The switch follows the server and turns off.
        assertTrue(waitFor(() -> !push.isChecked()));
    }

    @Test
    public void accountNotificationsTurningADeviceOffIsSavedOnTheServer() throws Exception {
        // Sign-up leaves the user with an enabled email device for the address.
        assertTrue(serverDevice(email).isEnabled());
        FragmentActivity screen = Robolectric.buildActivity(FragmentShellActivity.class, new FragmentShellActivity.IntentBuilder(app,
                com.garvonix.features.settings.account.notifications.AccountNotificationsFragment.class).build()).setup().get();
        android.view.ViewGroup devices = screen.findViewById(R.id.accountNotificationsDevicesList);
        assertTrue(waitFor(() -> viewWithText(devices, email) != null));
        ((View) viewWithText(devices, email).getParent()).findViewById(R.id.deviceNotificationsRowItemOverflow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ListSelectionSheet");
        assertNotNull(sheet);
        // The sheet's list must be laid out before its rows exist to be searched.
        layOut(sheet.requireView().findViewById(R.id.listSelectionSheetList));
        tapSheetRow(sheet, app.getString(R.string.account_notifications_edit_device_turn_off));

        assertTrue(waitFor(() -> {
            try {
                return !serverDevice(email).isEnabled();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    /**
     * Measures exactly 720 by 1280 pixels and lays out once, which makes a RecyclerView create its
     * visible children; 720 and 1280 equal the configured w360dp and h640dp at xhdpi, times 2.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void familyMembersListsTheChildAndRemovesIt() throws Exception {
        StandInClient other = new StandInClient(session);
        // only signed up: a sign-in through the app's client would make the child its user
        long childId = other.signUp(StandInClient.newEmail()).getId();
        other.stop();
        boolean[] linked = new boolean[1];
        // Links this user as the parent of the child on the server before the screen opens.
        V2.getInstance().family().makeRelationship(session.getUser().getId(), childId,
                (code, response, extras) -> linked[0] = true, error -> { });
        assertTrue(waitFor(() -> linked[0]));

        FragmentActivity screen = Robolectric.buildActivity(FragmentShellActivity.class,
                new FragmentShellActivity.IntentBuilder(app, FamilyMembersFragment.class).build()).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.accountFamilyMembersFamilyList);
        assertTrue(waitFor(() -> {
            layOut(list);
            // Exactly one row: the linked child.
            return list.getChildCount() == 1;
        }));
        // The server gives every signed-up user the same full name, so the child's row shows it
        // too.
        assertEquals("Ada Lovelace", ((TextView) list.getChildAt(0).findViewById(R.id.accountFamilyMembersRowItemTitle)).getText().toString());
        list.getChildAt(0).findViewById(R.id.accountFamilyMembersRowItemOverflow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // The row must leave the list, and the server's family must then have no children.
        assertTrue(waitFor(() -> {
            layOut(list);
            return list.getChildCount() == 0;
        }));
        Family[] family = new Family[1];
        V2.getInstance().family().getMyFamily((code, response, extras) -> family[0] = response, error -> { });
        assertTrue(waitFor(() -> family[0] != null));
        assertTrue(family[0].getChildren().isEmpty());
    }

    @Test
    public void dataAndPrivacyWithdrawingConsentRemovesTheAccount() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentShellActivity.class,
                new FragmentShellActivity.IntentBuilder(app, DataAndPrivacyFragment.class).build()).setup().get();
        // Turning the toggle off asks first; the positive answer withdraws consent.
        screen.findViewById(R.id.dataAndPrivacyToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // A DELETE of the user with this user's token must reach the server.
        assertTrue(waitFor(() -> sentWithMyToken("DELETE", "/v2/user")));
        assertSignInRefused();
    }

    /** The server no longer knows the user: signing in again is refused. */
    private void assertSignInRefused() throws Exception {
        // Signs in with the sign-up password; an error shows the server no longer knows the user.
        assertNotNull(signIn("secret12").error);
    }

    /** This test's user signs in with this password through the app's client. */
    private StandInClient.Outcome<com.garvonix.models.UserWithToken> signIn(String password) throws Exception {
        // client.v2 hands ok and fail callbacks to the app's V2 session call and returns whichever
        // outcome arrives; it does not assert, so callers decide what counts.
        StandInClient client = new StandInClient(session);
        StandInClient.Outcome<com.garvonix.models.UserWithToken> signIn = client.v2("session", (ok, fail) ->
                V2.getInstance().session().getToken(com.garvonix.models.AuthCredentials.builder()
                        .setEmail(email).setPassword(password).build(), ok, fail));
        client.stop();
        return signIn;
    }

    @Test
    public void accountSettingsDeletingTheAccountRemovesItOnTheServer() throws Exception {
        FragmentActivity screen = openAccountSettings();
        screen.findViewById(R.id.deleteAccountTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete confirmation is found by its tag and confirmed with the view showing the
        // delete_account string.
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("delete_account_confirmation");
        assertNotNull(confirm);
        viewWithText(confirm.requireView(), app.getString(R.string.delete_account)).performClick();

        assertTrue(waitFor(() -> sentWithMyToken("DELETE", "/v2/user")));
        assertSignInRefused();
    }

    /** A school where the user is a teacher whose role can change. */
    private static com.garvonix.models.Organization schoolOfATeacher() {
        // The user is a member of this school with only the teacher role, nothing pending or
        // potential, and a role that can change.
        return new com.garvonix.models.Organization(null, null, "Lincoln High", "school",
                null, null, com.garvonix.models.UserAffiliation.builder()
                        .setRoles(java.util.List.of(com.garvonix.models.UserRole.TEACHER)).setPendingRoles(java.util.List.of()).setPotentialRoles(java.util.List.of())
                        .setIsMember(true).setCanHaveRoleChanged(true).build(), null, null, false);
    }

    @Test
    public void theChangeRoleSheetStillAddsTheRoleAfterTheScreenTurns() throws Exception {
        org.robolectric.android.controller.ActivityController<AccountSettingsActivity> screen =
                Robolectric.buildActivity(AccountSettingsActivity.class, AccountSettingsActivity.newIntent(app)).setup();
        java.util.List<Object> finished = new java.util.ArrayList<>();
        // The callback records the chosen roles and returns Unit, as the Kotlin function type
        // requires.
        ChangeRoleBottomSheetDialog.Companion.newInstance(schoolOfATeacher(), roles -> {
            finished.add(roles);
            return kotlin.Unit.INSTANCE;
        }).show(screen.get().getSupportFragmentManager(), "change_role");
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate(); // the device turns: the sheet is made again

        DialogFragment sheet = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("change_role");
        // After recreation, the sheet found in the new activity's fragment manager still shows the
        // school's name.
        assertEquals("Lincoln High", ((TextView) sheet.requireView().findViewById(R.id.listSelectionSheetSubtitle)).getText().toString());
        androidx.recyclerview.widget.RecyclerView roles = sheet.requireView().findViewById(R.id.listSelectionSheetList);
        assertTrue(waitFor(() -> {
            layOut(roles);
            // Rows are created only once the list is laid out; three are expected.
            return roles.getChildCount() == 3;
        }));
        // Toggles the second row, then confirms with the tertiary button; the callback must have
        // run exactly once.
        roles.getChildAt(1).findViewById(R.id.changeRoleRowItemToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.requireView().findViewById(R.id.listSelectionSheetTertiaryButton).performClick();
        assertEquals(1, finished.size());
        // Tears down the activity that setup started.
        screen.pause().stop().destroy();
    }

    @Test
    public void organizationRoleATeacherAddsTheParentRole() throws Exception {
        com.garvonix.models.Organization school = schoolOfATeacher();
        FragmentActivity screen = openAccountSettings();
        // Holds each list of roles that the sheet hands to the callback.
        java.util.List<java.util.List<? extends ChangeRoleViewModel.RoleOptionsPresentable>> finished = new java.util.ArrayList<>();
        ChangeRoleBottomSheetDialog sheet = ChangeRoleBottomSheetDialog.Companion.newInstance(school, roles -> {
            finished.add(roles);
            return kotlin.Unit.INSTANCE;
        });
        sheet.show(screen.getSupportFragmentManager(), "change_role");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView roles = sheet.requireView().findViewById(R.id.listSelectionSheetList);
        assertTrue(waitFor(() -> {
            layOut(roles);
            return roles.getChildCount() == 3;
        }));
        // Student, parent, teacher: the teacher's own role is on; tapping parent adds it.
        assertTrue(((android.widget.Checkable) roles.getChildAt(2).findViewById(R.id.changeRoleRowItemToggle)).isChecked());
        roles.getChildAt(1).findViewById(R.id.changeRoleRowItemToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sheet.requireView().findViewById(R.id.listSelectionSheetTertiaryButton).performClick();

        assertEquals(1, finished.size());
        java.util.List<com.garvonix.models.UserRole> chosen = new java.util.ArrayList<>();
        for (ChangeRoleViewModel.RoleOptionsPresentable role : finished.get(0)) {
            // Converts each chosen option with toUserRole; turning on parent next to the existing
            // teacher role gives PARENT then TEACHER, in that order.
            chosen.add(OrganizationSettingsViewModelKt.toUserRole(role));
        }
        assertEquals(java.util.List.of(com.garvonix.models.UserRole.PARENT, com.garvonix.models.UserRole.TEACHER), chosen);
    }

    @Test
    public void aValidPhoneIsVerifiedByTheCodeSentToIt() throws Exception {
        FragmentActivity screen = openAccountSettings();
        // As CallPreferencesFragment opens it to add a phone.
        TwoStepEnterPhoneFragment enterPhone = new TwoStepEnterPhoneFragment();
        enterPhone.show(screen.getSupportFragmentManager(), TwoStepEnterPhoneFragment.Companion.getTAG());
        shadowOf(Looper.getMainLooper()).idle();
        View form = enterPhone.requireView();
        ((TextView) form.findViewById(R.id.enterPhoneInput)).setText("555 010 2030");
        form.findViewById(R.id.enterPhoneButton).performClick();

        // The code sheet appears once the server has accepted the number and sent a code.
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag(CodeVerificationBottomSheetDialog.Companion.getTAG()) != null));
        CodeVerificationBottomSheetDialog sheet = (CodeVerificationBottomSheetDialog)
                screen.getSupportFragmentManager().findFragmentByTag(CodeVerificationBottomSheetDialog.Companion.getTAG());
        shadowOf(Looper.getMainLooper()).idle();
        // the phone form stays under the sheet to hear how the code ends (verified, or a claim to make)
        assertTrue(enterPhone.isAdded());
        // The sheet's address argument is where the code went; the server reports the code it sent
        // there.
        String address = sheet.requireArguments().getString("address");
        String code = standin.Main.shared().codeSentTo(address);
        assertNotNull(address, code);
        // One digit per field, each focused first, with idle after each so the screen handles
        // every digit. A code of 4821, for example, puts 4, 8, 2 and 1 into the four fields in
        // order.
        int[] fields = {R.id.enterVerifyInputOne, R.id.enterVerifyInputTwo, R.id.enterVerifyInputThree, R.id.enterVerifyInputFour};
        for (int i = 0; i < fields.length; i++) {
            TextView field = sheet.requireView().findViewById(fields[i]);
            field.requestFocus();
            field.setText(code.substring(i, i + 1));
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The server must list the phone as verified, and the phone form then leaves.
        assertTrue(waitFor(() -> {
            try {
                Device phone = serverDevice(address);
                return phone != null && phone.isVerified();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertTrue(waitFor(() -> !enterPhone.isAdded()));
    }

    @Test
    public void callPreferencesReceivingCallsIsSavedOnTheServer() throws Exception {
        FragmentActivity screen = accountSettingsWithVerifiedPhone("5550106060");
        android.widget.CompoundButton receiveCalls = screen.findViewById(R.id.receiveCallsSwitch);
        // Receiving calls is off until tapped.
        assertTrue(!receiveCalls.isChecked());
        receiveCalls.performClick();

        assertTrue(waitFor(() -> {
            try {
                // The server's preference must turn true.
                return serverUser().getPreferences().getReceivePhoneCallsPrimitive();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertTrue(receiveCalls.isChecked());
    }

    @Test
    public void callPreferencesShowTheNumberOfTheOnlyVerifiedPhone() throws Exception {
        // The store outlives earlier tests in this JVM, whose phones were stored: this user's only.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(
                () -> com.garvonix.database.DBProcessor.getInstance().deleteSMSDevices()).get();
        // A fresh ten-digit number each run: 1000000 plus a value in 0 to 8999998 gives seven
        // digits. A random value of 0.5, for example, gives 1000000 + 4499999, so the number is
        // 5555499999.
        FragmentActivity screen = accountSettingsWithVerifiedPhone("555" + (1000000 + (int) (Math.random() * 8999999)));
        android.widget.CompoundButton receiveCalls = screen.findViewById(R.id.receiveCallsSwitch);
        receiveCalls.performClick();
        // One verified phone, taking the calls: its number is shown.
        View number = screen.findViewById(R.id.numberContainer);
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(waitFor(number::isShown));
        assertTrue(((TextView) screen.findViewById(R.id.callForwardingNumber)).getText().length() > 0);
    }

    @Test
    public void accountSettingsRepliesSetTheStateOfTheUsersChats() throws Exception {
        StandInClient client = new StandInClient(session);
        // A second user and a chat with them are made through this client, which stays open
        // because chatState uses it for every read; it stops only at the end.
        long otherId = client.signUp(StandInClient.newEmail()).getId();
        StandInClient.Outcome<java.util.Map> chat = client.rest(com.android.volley.Request.Method.POST,
                "v2/chats/with/" + otherId, null, java.util.Map.class);
        assertNull(chat.error);
        String chatPath = "v2/chats/" + chat.response.get("uuid") + "?with_messages=false";
        // Each call GETs the chat without messages and returns its state field.
        java.util.function.Supplier<Object> chatState = () ->
                client.rest(com.android.volley.Request.Method.GET, chatPath, null, java.util.Map.class).response.get("state");
        // A new chat starts open.
        assertEquals("open", chatState.get());

        android.widget.CompoundButton replies = turnRepliesOff();
        // Once the preference is saved, every chat of the user is set to take no replies.
        assertTrue(waitFor(() -> "replies_disabled".equals(chatState.get())));
        // The toggle is disabled while the chats are being set.
        assertTrue(waitFor(replies::isEnabled)); // the toggle comes back once the chats are set

        replies.performClick(); // on again: the chats open
        assertTrue(waitFor(() -> "open".equals(chatState.get())));
        assertTrue(waitFor(replies::isEnabled));
        client.stop();
    }

    /** Taps the row of the latest bottom sheet that shows this text. */
    private static void tapSheetRow(DialogFragment sheet, String text) {
        View row = viewWithText(sheet.requireView(), text);
        assertNotNull(text, row);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a device list that shows this label, once laid out. */
    private static View deviceRow(androidx.recyclerview.widget.RecyclerView list, String label) {
        layOut(list);
        return viewWithText(list, label);
    }

    @Test
    public void emailDevicesAreListedAddedAndRemoved() throws Exception {
        // The app fetches and stores the user's devices (as home does on start); the list reads them.
        assertNotNull(serverDevice(email));
        // The email devices' list (no built screen places it: it opens as a shell screen).
        FragmentActivity screen = Robolectric.buildActivity(FragmentShellActivity.class,
                new FragmentShellActivity.IntentBuilder(app, EmailDeviceManagementFragment.class).build()).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The failure message carries the adapter's row count.
        assertTrue("rows: " + list.getAdapter().getItemCount(), waitFor(() -> deviceRow(list, email) != null));

        // Add: the add-email screen hands the address back, the list posts it.
        String second = StandInClient.newEmail();
        screen.findViewById(R.id.addDeviceTextView).performClick();
        // peek leaves the intent in the queue; the add screen is built from it, and its result
        // code and intent are fed back with receiveResult, as the system would do.
        Intent add = shadowOf(screen).peekNextStartedActivityForResult().intent;
        FragmentActivity addScreen = Robolectric.buildActivity(FragmentShellActivity.class, add).setup().get();
        ((TextView) addScreen.findViewById(R.id.emailAddressEditText)).setText(second);
        addScreen.findViewById(R.id.continueButton).performClick();
        // Continue finishes the add screen with the address as its result.
        assertTrue(addScreen.isFinishing());
        shadowOf(screen).receiveResult(add, shadowOf(addScreen).getResultCode(), shadowOf(addScreen).getResultIntent());
        // The new row appears once the list has posted the address and the server holds the
        // device.
        assertTrue(waitFor(() -> deviceRow(list, second) != null)); // posted: the server's device

        // Remove: the row's options sheet.
        deviceRow(list, second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapSheetRow((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("device_options_dialog"),
                app.getString(R.string.remove_email_device));
        // The row leaves the list and the server, while the original address stays listed.
        assertTrue(waitFor(() -> deviceRow(list, second) == null));
        assertTrue(waitFor(() -> {
            try {
                return serverDevice(second) == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        assertNotNull(deviceRow(list, email));
    }

    /**
     * A phone verified by the code sent to it (as the two-step screens do), then the account
     * settings screen, once its receive-calls switch shows.
     */
    private FragmentActivity accountSettingsWithVerifiedPhone(String phone) throws Exception {
        // Verifies a phone through REST: the first post sends a code and returns a verification
        // token, and the second sends that token with the code the server reports for the phone.
        StandInClient client = new StandInClient(session);
        StandInClient.Outcome<java.util.Map> sent = client.rest(com.android.volley.Request.Method.POST,
                "v2/devices/sms_verifications", java.util.Map.of("phone_number", phone), java.util.Map.class);
        assertNull(sent.error);
        StandInClient.Outcome<java.util.Map> verified = client.rest(com.android.volley.Request.Method.POST, "v2/devices/sms",
                java.util.Map.of("verification_token", sent.response.get("token"),
                        "code", standin.Main.shared().codeSentTo(phone)), java.util.Map.class);
        client.stop();
        assertNull(verified.error);
        StandInClient.use(session);
        // The device must be listed by the server before the screens open.
        assertNotNull(serverDevice(phone)); // the app's client fetches the devices and stores them
        // My account asks the server whether this user may choose to get calls.
        FragmentActivity account = Robolectric.buildActivity(AccountActivity.class, AccountActivity.newIntent(app)).setup().get();
        // Waits for the permission the account screen fetches, then closes that screen.
        assertTrue(waitFor(() -> UserWrapper.getInstance().canEditPhoneCallPreferences()));
        account.finish();

        FragmentActivity screen = openAccountSettings();
        // shown once the verified phone has loaded from the app's database
        assertTrue(waitFor(screen.findViewById(R.id.receiveCallsSwitch)::isShown));
        return screen;
    }

    /** A phone the user added but has not confirmed, as the server holds it (an unverified SMS device). */
    private long addUnconfirmedPhone(String phone) throws Exception {
        // Adds an SMS device the user has not confirmed and returns its id; the JSON number is
        // read as Number, since it may parse as Integer or Long.
        StandInClient client = new StandInClient(session);
        StandInClient.Outcome<java.util.Map> device = client.rest(com.android.volley.Request.Method.POST, "v2/devices",
                java.util.Map.of("device", java.util.Map.of("type", "sms", "endpoint", phone)), java.util.Map.class);
        client.stop();
        assertNull(device.error);
        return ((Number) device.response.get("id")).longValue();
    }

    @Test
    public void smsPendingDevicesFromTheDatabaseAreVerifiedAndRemoved() throws Exception {
        String phone = "5550104040";
        long id = addUnconfirmedPhone(phone);
        // The pending phone as the app stores it in its database's pending_device table.
        PendingDevicesDBHelper.INSTANCE.addPendingDevices(java.util.List.of(new PendingDevice(id, "Pending 4040", phone)));

        // The SMS devices' list (no built screen places it: it opens as a shell screen).
        FragmentActivity screen = Robolectric.buildActivity(FragmentShellActivity.class,
                new FragmentShellActivity.IntentBuilder(app, SmsDeviceManagementFragment.class).build()).setup().get();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The pending row comes from the database table written above.
        assertTrue(waitFor(() -> deviceRow(list, "Pending 4040") != null));
        // Shown: the user's country supports SMS.
        for (androidx.fragment.app.Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof SmsDeviceManagementFragment) {
                assertEquals(View.VISIBLE, shown.requireView().getVisibility());
            }
        }

        // Verify: a code is texted to the phone and the verify screen opens for it.
        View row = deviceRow(list, "Pending 4040");
        // Climbs from the label to the list's direct child, the whole row, where the verify button
        // lives.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        View verify = row.findViewById(R.id.verifyDeviceButton);
        assertEquals(View.VISIBLE, verify.getVisibility());
        verify.performClick();
        // Tapping verify makes the server send a code to the phone before the verify screen
        // starts.
        assertTrue(waitFor(() -> {
            try {
                return standin.Main.shared().codeSentTo(phone) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        Intent verifyScreen = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VerifyPhoneActivity.class.getName(), verifyScreen.getComponent().getClassName());
        // The verify screen is started for a result and carries the phone number as its extra.
        assertEquals(phone, verifyScreen.getStringExtra(VerifyPhoneActivity.NUMBER_TO_VERIFY));

        // Remove: the row's options sheet removes the pending phone on the server.
        deviceRow(list, "Pending 4040").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Removing from the options sheet deletes the pending phone on the server and removes its
        // row.
        tapSheetRow((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("device_options_dialog"),
                app.getString(R.string.remove_phone_number));
        assertTrue(waitFor(() -> deviceRow(list, "Pending 4040") == null));
        assertTrue(waitFor(() -> {
            try {
                return serverDevice(phone) == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    /**
     * Turns replies off on account settings, as the side navigation opens it: the toggle asks
     * first, and preventing replies saves it. The toggle.
     */
    private android.widget.CompoundButton turnRepliesOff() throws InterruptedException {
        FragmentActivity screen = openAccountSettings();
        android.widget.CompoundButton replies = screen.findViewById(R.id.messageRepliesToggle);
        // Replies start on; the wait lets the loaded preference show before the tap.
        assertTrue(waitFor(replies::isChecked));
        replies.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View prevent = null;
        // Searches every dialog fragment with a view for the prevent_replies text; if several have
        // it, the last match is used.
        for (androidx.fragment.app.Fragment shown : screen.getSupportFragmentManager().getFragments()) {
            if (shown instanceof DialogFragment && shown.getView() != null) {
                View found = viewWithText(shown.requireView(), app.getString(R.string.prevent_replies));
                prevent = found != null ? found : prevent;
            }
        }
        assertNotNull(prevent);
        prevent.performClick();
        // The toggle is returned so callers can wait on its state.
        return replies;
    }

    @Test
    public void accountSettingsTurningRepliesOffIsSavedOnTheServer() throws Exception {
        android.widget.CompoundButton replies = turnRepliesOff();

        assertTrue(waitFor(() -> {
            try {
                return Boolean.FALSE.equals(serverUser().getPreferences().getTwoWayMessaging());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        // The toggle follows the saved preference and turns off.
        assertTrue(waitFor(() -> !replies.isChecked()));
    }

    @Test
    public void chatSettingsOfficeHoursTurnedOnAreSavedOnTheServer() throws Exception {
        // As the settings/chat deep link opens it.
        FragmentActivity screen = Robolectric.buildActivity(ChatSettingsActivity.class,
                new Intent(app, ChatSettingsActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.CompoundButton officeHours = screen.findViewById(R.id.switch_office_hours);
        assertTrue(!officeHours.isChecked());
        officeHours.setPressed(true); // a tap, not a change made by the screen
        officeHours.performClick();
        officeHours.setPressed(false);

        com.garvonix.models.OfficeHours[] saved = new com.garvonix.models.OfficeHours[1];
        // Each poll asks the server for office hours again and idles, so the callback runs; a
        // non-empty list of available hours means the setting was saved.
        assertTrue(waitFor(() -> {
            V2.getInstance().users().getOfficeHours(session.getUser().getId(),
                    (code, response, extras) -> saved[0] = response, error -> { });
            shadowOf(Looper.getMainLooper()).idle();
            return saved[0] != null && !saved[0].getAvailable().isEmpty();
        }));
    }

    @Test
    public void myAccountShowsTheFamilyAndSavesTheOfficeHours() throws Exception {
        StandInClient other = new StandInClient(session);
        long childId = other.signUp(StandInClient.newEmail()).getId();
        other.stop();
        boolean[] linked = new boolean[1];
        V2.getInstance().family().makeRelationship(session.getUser().getId(), childId,
                (code, response, extras) -> linked[0] = true, error -> { });
        assertTrue(waitFor(() -> linked[0]));
        // Turns the family feature on for this user on the server, so the account screen shows the
        // children section.
        standin.Main.shared().turnOn(email, com.garvonix.utils.Feature.ShowSelfFamily.INSTANCE.key);
        serverUser(); // the app stores the user with the server's features

        org.robolectric.android.controller.ActivityController<AccountActivity> controller =
                Robolectric.buildActivity(AccountActivity.class, AccountActivity.newIntent(app)).setup();
        FragmentActivity screen = controller.get();
        View children = screen.findViewById(R.id.child_section);
        // The children section must be visible and list the linked child by name.
        assertTrue(waitFor(() -> children.getVisibility() == View.VISIBLE && viewWithText(children, "Ada Lovelace") != null));

        assertEquals(View.VISIBLE, screen.findViewById(R.id.office_hours_container).getVisibility());
        android.widget.CompoundButton officeHours = screen.findViewById(R.id.office_hours_check);
        // Office hours start off.
        assertTrue(!officeHours.isChecked());
        officeHours.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause(); // leaving the screen
        com.garvonix.models.OfficeHours[] saved = new com.garvonix.models.OfficeHours[1];
        assertTrue(waitFor(() -> {
            V2.getInstance().users().getOfficeHours(session.getUser().getId(),
                    (code, response, extras) -> saved[0] = response, error -> { });
            shadowOf(Looper.getMainLooper()).idle();
            return saved[0] != null && !saved[0].getAvailable().isEmpty();
        }));
    }

    @Test
    public void connectedAccountsListsTheLinkedAccounts() throws Exception {
        // Links one account for this user on the server before the list loads.
        standin.Main.shared().link(email, "Drive");
        FragmentActivity screen = openAccountSettings();
        screen.findViewById(R.id.goToConnectedAccountsTextView).performClick();
        Intent linking = shadowOf(app).getNextStartedActivity();
        FragmentActivity accounts = Robolectric.buildActivity(AccountLinkingActivity.class, linking).setup().get();
        androidx.recyclerview.widget.RecyclerView list = accounts.findViewById(R.id.listAccountsView);
        assertTrue(waitFor(() -> {
            layOut(list);
            // Exactly one row, for the linked account.
            return list.getChildCount() == 1;
        }));
        View row = list.getChildAt(0);
        assertEquals("Drive", ((TextView) row.findViewById(R.id.accountNameView)).getText().toString());
        // A linked account can be disconnected, so its disconnect control shows.
        assertEquals(View.VISIBLE, row.findViewById(R.id.accountDisconnect).getVisibility());
    }

    @Test
    public void editProfileShowsTheSchoolAndTheRoleThere() throws Exception {
        StandInClient client = new StandInClient(session);
        // The school is created as this user, so the profile lists it.
        StandInClient.Outcome<java.util.Map> school = client.rest(com.android.volley.Request.Method.POST, "v2/organizations",
                java.util.Map.of("organization", java.util.Map.of("name", "Lincoln High", "type", "school")), java.util.Map.class);
        client.stop();
        assertNull(school.error);
        StandInClient.use(session);

        FragmentActivity[] screen = new FragmentActivity[1];
        openEditProfileFirstName(screen);
        View schools = screen[0].findViewById(R.id.schools_section);
        // The schools section shows once the profile has loaded the school.
        assertTrue(waitFor(() -> schools.isShown() && viewWithText(schools, "Lincoln High") != null));
        String roles = ((TextView) schools.findViewById(R.id.org_settings_list_item_admins)).getText().toString();
        // The user's role at the school shows as teacher.
        assertEquals("teacher", roles);
    }
}

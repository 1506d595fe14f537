package com.garvonix.features.nux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.composer.flow.ComposeFlowActivity;
import com.garvonix.features.direct_add.AddPeopleByPhoneOrEmailActivity;
import com.garvonix.features.directadd.DirectAddBottomSheet;
import com.garvonix.features.home.HomeStart;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Group;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.HomeData;
import com.garvonix.network.StandInClient;
import com.garvonix.ui.activities.FragmentShellActivity;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.SharedPrefUtils;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The new-user experience from a signed-in start, against the stand-in server, which offers it to
 * a teacher with a class until it is answered: the experience's screen, and, under the
 * direct-add-before-NUX experiment, the new-user choices before it (go on to it, or add people).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NuxJobsTest {

    /**
     * Key of the experiment's stored variant: start() writes it and end() removes it, so both must
     * use the same key.
     */
    private static final String DIRECT_ADD_BEFORE_NUX = "2016.august.android.direct_add_before_nux";

    /**
     * Set by start() or by the onboarding test before memberNames() reads it; a test that reaches
     * memberNames() without either would read a null.
     */
    private UserWithToken teacher;
    private Group group;

    /**
     * Screens are ended first, then the server offer is turned off, pending calls are drained, and
     * the stored variant is cleared and reread.
     */
    @After
    public void end() throws Exception {
        AppStart.endStarted();
        // The server object is shared between tests, so an offer left on here would also send the
        // next test's teacher to the new-user experience.
        standin.Main.shared().offerNewUserExperience(false);
        // the calls still under way are answered here, not in the next test
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Idles the looper for about a second so that answers to calls still under way arrive
            // in this test, not in the next one.
            shadowOf(Looper.getMainLooper()).idle();
        }
        SharedPrefUtils.EXPERIMENT_PREFS.remove(DIRECT_ADD_BEFORE_NUX);
        // Removing the stored value alone is not enough: the variant is read again here so that
        // the next test does not see this test's variant.
        Experiment.DIRECT_ADD_BEFORE_NUX.refreshVariant();
    }

    @Test
    public void aDueNewUserExperienceOpensOnStartAndIsAnswered() throws Exception {
        // Without the experiment the launch goes straight to the experience's screen, not to the
        // choices.
        Activity nux = start(false);
        assertEquals(NuxActivity.class, nux.getClass());
        String title = "Welcome to Biology";
        // The message lists the texts seen, for a failure; the check then reads the screen's texts
        // again.
        assertTrue(HomeStart.textsOnceShown(nux, title).toString(), AppStart.texts(nux).contains(title));
        // the script: its first step, whose call to action opens the composer
        clickText(nux, "Get started");
        String step = "Send Biology its first announcement.";
        assertTrue(HomeStart.textsOnceShown(nux, step).toString(), AppStart.texts(nux).contains(step));
        clickText(nux, "Write an announcement");
        Intent composer = waitFor(() -> shadowOf(nux).getNextStartedActivity());
        assertEquals(ComposeFlowActivity.class.getName(), composer.getComponent().getClassName());
        // back from the composer, the step is done and the next one shows
        shadowOf(nux).receiveResult(composer, Activity.RESULT_OK, null);
        String next = "Add the people of Biology.";
        assertTrue(HomeStart.textsOnceShown(nux, next).toString(), AppStart.texts(nux).contains(next));
        assertTrue(AppStart.texts(nux).contains("Announcement started"));
        // the screen marks it shown, and the server offers it no more
        StandInClient client = new StandInClient(teacher);
        // Polls the current user until its prompts inventory is empty. The expression gives null
        // rather than false because waitFor stops at any non-null value, so a false would end the
        // wait at once.
        waitFor(() -> client.<com.garvonix.models.User>v2("user", (ok, fail) -> API.v2().users().getCurrentUser(ok, fail))
                .response.getPromptsInventory().isEmpty() ? true : null);
        client.stop();
    }

    @Test
    public void theNewUserChoicesGoOnToTheExperience() throws Exception {
        Activity choices = choices();
        // Taking the go-on button should start the experience's screen from this activity.
        choices.findViewById(R.id.go_to_class_and_add_later_button).performClick();
        Intent next = waitFor(() -> shadowOf(choices).getNextStartedActivity());
        assertEquals(NuxActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The variant's name holds an i, which a Turkish upper-casing turns into a dotted capital. */
    @Test
    public void onATurkishDeviceTheExperimentStillOffersTheNewUserChoices() throws Exception {
        java.util.Locale saved = java.util.Locale.getDefault();
        // Under tr-TR the lowercase i upper-cases to a dotted capital, so a variant compared after
        // upper-casing would no longer match.
        java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
        try {
            choices();
        } finally {
            // Restoring in finally keeps a failed run from leaving the Turkish locale to later
            // tests.
            java.util.Locale.setDefault(saved);
        }
    }

    @Test
    public void theNewUserChoicesAddPeopleDirectly() throws Exception {
        FragmentActivity choices = (FragmentActivity) choices();
        choices.findViewById(R.id.add_people_now_button).performClick();
        // The sheet is a child fragment of one of the activity's fragments, so both levels are
        // searched. A sheet with no view yet is skipped because its button can't be clicked yet.
        DirectAddBottomSheet sheet = waitFor(() -> {
            for (androidx.fragment.app.Fragment f : choices.getSupportFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof DirectAddBottomSheet && child.getView() != null) return (DirectAddBottomSheet) child;
                }
            }
            return null;
        });
        sheet.requireView().findViewById(R.id.enter_phone_or_email).performClick();
        // The direct-add screen is looked for among the application's started activities, not this
        // activity's.
        Intent add = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Activity directAdd = AppStart.follow(add);
        ((EditText) directAdd.findViewById(R.id.directAddFullName)).setText("Sam Student");
        ((EditText) directAdd.findViewById(R.id.directAddPhoneNumberOrEmail)).setText("sam.student@school.test");
        directAdd.findViewById(R.id.directAddButton).performClick();
        // The screen finishing is taken as the sign that the add went through.
        waitFor(() -> directAdd.isFinishing() ? true : null);

        // Membership is checked on the server through a separate client, not on screen.
        assertTrue(memberNames().contains("Sam Student"));
    }

    /**
     * Direct add as onboarding opens it: a person added by email becomes a member of the class,
     * and Done goes on to the new-user experience.
     */
    @Test
    public void peopleAddedByPhoneOrEmailFromOnboardingBecomeMembers() throws Exception {
        // Runs without start(), so the server offer stays off and no variant is set; the
        // onboarding screen is opened directly from its intent.
        AppStart.useStandInServer();
        teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        group = data.createClass(teacher, "Biology");
        data.stop();
        StandInClient.use(teacher);
        FragmentActivity add = (FragmentActivity) AppStart.follow(AddPeopleByPhoneOrEmailActivity.getIntentFromOnboarding(group.getId()));
        String header = add.getString(R.string.add_people_to_class, "Biology");
        assertTrue(HomeStart.textsOnceShown(add, header).toString(), AppStart.texts(add).contains(header));

        ((TextView) add.findViewById(R.id.name)).setText("Sam Student");
        ((TextView) add.findViewById(R.id.phone_number_or_email)).setText("sam.student@school.test");
        add.findViewById(R.id.add_button).performClick();
        // The name field emptying is taken as the sign that the add went through and the form was
        // reset.
        waitFor(() -> ((TextView) add.findViewById(R.id.name)).getText().length() == 0 ? true : null);
        assertTrue(memberNames().contains("Sam Student"));

        // Done on the onboarding screen should go on to the experience's screen.
        shadowOf(add).clickMenuItem(R.id.done);
        Intent next = waitFor(() -> shadowOf(add).getNextStartedActivity());
        assertEquals(NuxActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Fetches the class's members as the teacher through its own client, which is stopped before
     * the names are collected in the order the server returns them.
     */
    private java.util.List<String> memberNames() throws Exception {
        StandInClient client = new StandInClient(teacher);
        ClassMembership[] members = client.<ClassMembership[]>v2("members",
                (ok, fail) -> API.v2().classes().getGroupMembers(group.getUuid(), null, null, ok, fail)).response;
        client.stop();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (ClassMembership m : members) names.add(m.getRelatedUser().getName());
        return names;
    }

    /** A signed-in start of a teacher with a class, while the server offers the new-user experience. */
    private Activity start(boolean directAddBeforeNux) throws Exception {
        AppStart.useStandInServer();
        standin.Main.shared().offerNewUserExperience(true);
        if (directAddBeforeNux) {
            // the experiment's variant, as the experiment service hands it to the app
            SharedPrefUtils.EXPERIMENT_PREFS.putString(DIRECT_ADD_BEFORE_NUX, "direct_add_before_nux");
        }
        // Runs even without the experiment, so a variant left over from another test is cleared
        // before launch.
        Experiment.DIRECT_ADD_BEFORE_NUX.refreshVariant();
        teacher = HomeStart.teacherWithNoNeeds();
        HomeData data = new HomeData();
        group = data.createClass(teacher, "Biology");
        data.stop();
        StandInClient.use(teacher);
        return AppStart.launch();
    }

    /** The start under the experiment: the classes load, then the choices for the teacher's class. */
    private Activity choices() throws Exception {
        Activity choices = start(true);
        assertEquals(FragmentShellActivity.class, choices.getClass());
        // Right after launch the shell may still be loading the classes. In that case the choices
        // screen comes up as the next started activity and is followed.
        if (choices.findViewById(R.id.add_people_now_button) == null) { // still loading the classes
            choices = AppStart.follow(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        }
        String ready = "Biology is ready.";
        // The ready text confirms that the choices are for this test's class.
        assertTrue(HomeStart.textsOnceShown(choices, ready).toString(), AppStart.texts(choices).contains(ready));
        return choices;
    }

    private static void clickText(Activity screen, String text) {
        // Searches the whole window, starting at the decor view, so the text is found wherever it
        // is shown.
        View found = find(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " not shown", found);
        found.performClick();
        // Idles the looper so the click's effects are done before the caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        // The search is depth-first and returns the first match in child order.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A null from the supplier means "not yet". Each pass runs 50 ms of looper time and sleeps 20
     * ms of real time, so a result that never comes fails the assertion after about 10 s.
     */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T found = what.get();
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            found = what.get();
        }
        assertNotNull("not seen in 10 s", found);
        return found;
    }

    /** The script's compose step opens the composer addressed to the class the script introduces. */
    @Test
    public void theComposeStepOpensTheComposerForTheScriptsClass() throws Exception {
        Activity nux = start(false);
        String title = "Welcome to Biology";
        assertTrue(HomeStart.textsOnceShown(nux, title).toString(), AppStart.texts(nux).contains(title));
        clickText(nux, "Get started");
        String step = "Send Biology its first announcement.";
        assertTrue(HomeStart.textsOnceShown(nux, step).toString(), AppStart.texts(nux).contains(step));
        clickText(nux, "Write an announcement");
        Intent composer = waitFor(() -> shadowOf(nux).getNextStartedActivity());
        // The composer gets its draft as the "composition" extra. It must have exactly one
        // recipient, the uuid of the class created in start().
        com.garvonix.composer.data.room.Composition composition = composer.getParcelableExtra("composition");
        assertEquals(1, composition.getRecipients().size());
        assertEquals(group.getUuid(), composition.getRecipients().get(0).uuid());
    }

    /**
     * The screen goes to the background and comes back twice without being made again, then is
     * closed: the presenter it saved each time is not kept once more than needed, nor after the close.
     */
    @Test
    public void aScreenBackgroundedAndClosedLeavesNoSavedPresenterBehind() throws Exception {
        // start(false) only prepares the server, teacher and class. Its launched screen is not
        // used; the controller builds and sets up a second NuxActivity.
        start(false);
        org.robolectric.android.controller.ActivityController<NuxActivity> controller =
                org.robolectric.Robolectric.buildActivity(NuxActivity.class, NuxActivity.newIntent()).setup();
        android.os.Bundle first = new android.os.Bundle();
        android.os.Bundle second = new android.os.Bundle();
        // Each round pauses, saves into its own bundle, stops and resumes the same instance, so
        // the presenter is saved twice without the screen being made again.
        controller.pause().saveInstanceState(first).stop().restart().start().resume();
        controller.pause().saveInstanceState(second).stop().restart().start().resume();
        // After the second save, the first bundle's presenter must no longer be held.
        assertNull(com.garvonix.PresenterManager.getInstance().restorePresenter(first));
        controller.get().finish();
        controller.pause().stop().destroy();
        // Once the screen is finished and destroyed, the presenter from the second save must be
        // gone too.
        assertNull(com.garvonix.PresenterManager.getInstance().restorePresenter(second));
    }
}

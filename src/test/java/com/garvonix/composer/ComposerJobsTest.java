/*
 * Drives the announcement composer end to end under Robolectric: each test opens it from home, a
 * class feed, a link or a built intent, acts on its views as a person would, then reads back what
 * the server holds through the app's own API clients. setUp points the app at the endpoint
 * standin.Main provides, clears any saved draft, signs up a new teacher and creates the two
 * classes the tests write to. Replies and database writes arrive asynchronously, so waitUntil
 * repeatedly idles the main looper and rechecks a condition, and call turns each callback-style
 * request into a blocking one on top of it.
 */
package com.garvonix.composer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.garvonix.AppStart;
import com.garvonix.R;
import com.garvonix.composer.data.room.Composition;
import com.garvonix.composer.data.room.CompositionDB;
import com.garvonix.composer.flow.ComposeFlowActivity;
import com.garvonix.features.classfeed.ClassFeedActivity;
import com.garvonix.features.composer.shareto.filters.RecipientsFilterActivity;
import com.garvonix.features.home.HomeActivity;
import com.garvonix.models.Announcement;
import com.garvonix.models.AuthCredentials;
import com.garvonix.models.FileInfo;
import com.garvonix.models.Group;
import com.garvonix.models.UserRole;
import com.garvonix.models.UserWithToken;
import com.garvonix.network.API;
import com.garvonix.network.RemindGraphQLClient;
import com.garvonix.network.StandInClient;
import com.garvonix.shared.models.Messages;
import com.garvonix.shared.models.PendingUser;
import com.garvonix.shared.models.messagetarget.GroupTarget;
import com.garvonix.shared.network.requests.RemindRequest;
import com.garvonix.ui.activities.DeepLinkHelperActivity;
import com.garvonix.utils.DeepLinkUtils;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The announcement composer's jobs, each from the intent its callers build (home's compose button,
 * the class feed, deep links messages/new and v1/share), for a teacher signed in through the app's
 * client, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposerJobsTest {

    /**
     * Holds the signed-in teacher's session; setUp signs it up and in, and tearDown stops it.
     */
    private StandInClient client;
    /**
     * Created in setUp; bodies, announcements and scheduled read them back by each group's id and
     * first thread.
     */
    private Group biology;
    private Group chemistry;

    @Before
    public void setUp() throws Exception {
        // The endpoint setting is written before the client is built and the app started, so both
        // reach the same server.
        StandInClientHolder.standIn();
        client = new StandInClient();
        // Points the GraphQL client at the same endpoint the REST calls use.
        RemindGraphQLClient.INSTANCE.init(standin.Main.shared().endpoint(), null);
        RemindGraphQLClient.INSTANCE.reset();
        // The draft of an earlier test is not this teacher's.
        CompositionDB.INSTANCE.clear();
        // The clear may land later, so polling until the live composition reads null keeps an old
        // draft out of this test's composer.
        waitUntil(() -> CompositionDB.INSTANCE.getComposition().getValue() == null);
        // A fresh email gives a teacher with no classes, so the recipient list holds exactly the
        // two classes created next.
        StandInClient.use(client.signUpAndIn(StandInClient.newEmail()));
        biology = createClass("Biology");
        chemistry = createClass("Chemistry");
    }

    @After
    public void tearDown() {
        // Runs after every test, a failing one included, so the app is ended and the client
        // stopped each time.
        AppStart.endStarted();
        client.stop();
    }

    /** Home's compose button, its announcement pick: the composer opens, and what it sends is on the server. */
    @Test
    public void homeComposeButtonOpensTheComposer() throws Exception {
        Activity home = signedInStart();
        tapCompose(home.findViewById(R.id.home_fab), R.id.fab_action_announcement);
        Activity composer = composerStartedBy(home);
        pickRecipients(composer, "Biology");
        type(composer, "Sent from home");
        click(composer, R.id.sendButton);
        // Sending runs in the background and the composer finishes only once it is done, so the
        // server is read only then.
        waitUntil(composer::isFinishing);
        assertEquals(Collections.singletonList("Sent from home"), bodies(biology));
    }

    /**
     * From home, the class picked in the side menu, its announcements row opens the class feed, whose
     * compose button's announcement pick opens the composer: what it sends is on the server.
     */
    @Test
    public void classFeedsNewAnnouncementButtonOpensTheComposer() throws Exception {
        // A class that has an announcement: its row opens the feed (an empty one opens the composer).
        assertNull(client.rest(com.android.volley.Request.Method.POST, "v2/messages", Map.of("message",
                Map.of("body", "Welcome", "group_ids", List.of(biology.getId()))), Map.class).error);
        // The welcome was posted before any screen opened, so bodies later lists it ahead of the
        // composed one.
        Activity home = signedInStart();
        RecyclerView classes = home.findViewById(R.id.home_side_nav_recycler_view);
        waitUntil(() -> rowOf(classes, "Biology") != null);
        rowOf(classes, "Biology").performClick();
        // the class's chats tab, rebuilt for the class picked
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.home_tab_layout);
        // The last tab's content description becomes the settings string once the tabs are rebuilt
        // for the picked class; selecting tab 0 before that could hit the old tabs.
        waitUntil(() -> home.getString(R.string.tab_setting).contentEquals(
                tabs.getTabAt(tabs.getTabCount() - 1).getContentDescription()));
        idle();
        tabs.getTabAt(0).select();
        idle();
        waitUntil(() -> rowOf(home.findViewById(R.id.chats_list_recycler_view), "Biology") != null);
        rowOf(home.findViewById(R.id.chats_list_recycler_view), "Biology").performClick();
        // Robolectric only records the feed's start, so the activity is built here from the
        // recorded intent.
        Intent feedIntent = startedBy(ClassFeedActivity.class);
        Activity feed = Robolectric.buildActivity(ClassFeedActivity.class, feedIntent).setup().get();
        idle();
        tapCompose(feed.findViewById(R.id.universal_composer_fab), R.id.fab_action_announcement);
        Activity composer = composerStartedBy(feed);
        pickRecipients(composer, "Biology");
        type(composer, "Sent from the class feed");
        click(composer, R.id.sendButton);
        waitUntil(composer::isFinishing);
        assertEquals(List.of("Welcome", "Sent from the class feed"), bodies(biology));
    }

    /** A messages/new link opens home, which opens the composer with the link's body. */
    @Test
    public void messagesNewLinkOpensTheComposerWithItsBody() throws Exception {
        signedInStart();
        // The link's percent-encoded body is decoded on its way to the editor, where it shows as
        // plain words.
        Activity composer = composerStartedBy(openLink("messages/new?body=Bring%20snacks"));
        waitUntil(() -> text(composer, R.id.messageEditText).equals("Bring snacks"));
    }

    @Test
    public void writesToOneClassAndToTwoClassesAndSends() {
        // With no draft the composer opens blank; RESULT_OK below is what it reports after a send
        // that succeeded.
        Activity composer = open(ComposeFlowActivity.getComposerIntent());
        pickRecipients(composer, "Biology");
        type(composer, "Field trip on Friday");
        click(composer, R.id.sendButton);
        waitUntil(composer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(composer).getResultCode());
        assertEquals(Collections.singletonList("Field trip on Friday"), bodies(biology));

        // A second composer for both classes: Biology then holds both bodies in send order,
        // Chemistry only the second.
        composer = open(ComposeFlowActivity.getComposerIntent());
        pickRecipients(composer, "Biology", "Chemistry");
        type(composer, "Bring a lab coat");
        click(composer, R.id.sendButton);
        waitUntil(composer::isFinishing);
        assertEquals(List.of("Field trip on Friday", "Bring a lab coat"), bodies(biology));
        assertEquals(Collections.singletonList("Bring a lab coat"), bodies(chemistry));
    }

    @Test
    public void emptyMessageIsNotSent() {
        // A draft that already names Biology skips the recipient picker, so only the text is under
        // test.
        Composition composition = Composition.newComposition();
        composition.setRecipients(Collections.singletonList(new GroupTarget(biology, null)));
        Activity composer = open(ComposeFlowActivity.getComposerIntent(composition));
        // Whitespace counts as empty: the composer stays open, shows the empty-message dialog, and
        // nothing reaches the server.
        type(composer, "   ");
        click(composer, R.id.sendButton);
        idle();
        assertFalse(composer.isFinishing());
        assertDialogSays(composer.getString(R.string.compose_error_empty_message));
        assertTrue(bodies(biology).isEmpty());
    }

    @Test
    public void recipientsBySearchAreNarrowedByFiltersWithTheServersCount() throws Exception {
        // A parent and a student join Biology, so selecting the class counts 2 recipients and
        // narrowing to parents leaves 1.
        join(biology, UserRole.PARENT);
        join(biology, UserRole.STUDENT);
        Activity composer = open(ComposeFlowActivity.getComposerIntent());
        click(composer, R.id.toTextView);
        // Both classes are listed before any search; the search text then narrows them to the
        // class whose name matches.
        waitUntil(() -> rowTitles(composer).size() == 2);
        ((EditText) composer.findViewById(R.id.shareToSearchEditText)).setText("chem");
        waitUntil(() -> rowTitles(composer).equals(Collections.singletonList("Chemistry")));
        ((EditText) composer.findViewById(R.id.shareToSearchEditText)).setText("bio");
        waitUntil(() -> rowTitles(composer).equals(Collections.singletonList("Biology")));
        row(composer, "Biology").performClick();
        waitUntil(() -> selectedCount(composer).equals("2 selected"));

        row(composer, "Biology").findViewById(R.id.filtersButton).performClick();
        // The filters screen is started for a result, which Robolectric does not deliver by
        // itself: it is built from the recorded intent, and its result is handed back below.
        Intent filtersIntent = shadowOf(composer).getNextStartedActivityForResult().intent;
        Activity filters = Robolectric.buildActivity(RecipientsFilterActivity.class, filtersIntent).setup().get();
        waitUntil(() -> filterRow(filters, "Parents") != null);
        filterRow(filters, "Parents").performClick();
        idle();
        filters.findViewById(R.id.rightActionTextView).performClick();
        idle();
        assertTrue(filters.isFinishing());
        // The reply goes back paired with the original request intent, so the composer can match
        // it to the Biology row's request.
        shadowOf(composer).receiveResult(filtersIntent, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
        waitUntil(() -> selectedCount(composer).equals("1 selected"));

        // Closing the picker writes the chosen class into the To field.
        composer.findViewById(R.id.rightActionTextView).performClick();
        idle();
        assertEquals(composer.getString(R.string.compose_to, "Biology"), text(composer, R.id.toTextView));
    }

    @Test
    public void aRecipientCountTheServerRefusesCountsNobody() throws Exception {
        // A draft names a class of another teacher, which this one is not in: the server does not
        // count it for them.
        Group[] other = new Group[1];
        // Another teacher creates History and a parent joins it; the draft then names that class
        // although this teacher is not in it.
        asNewUser(UserRole.TEACHER, () -> other[0] = createClass("History"));
        join(other[0], UserRole.PARENT);
        Group left = other[0];
        Composition draft = Composition.newComposition("Test tomorrow", null);
        draft.setRecipients(Collections.singletonList(new GroupTarget(left, null)));
        Activity composer = open(ComposeFlowActivity.getComposerIntent(draft));
        click(composer, R.id.toTextView);
        waitUntil(() -> rowTitles(composer).size() == 2);
        // The list still shows only this teacher's two classes, and the foreign class's count
        // comes back as nobody.
        waitUntil(() -> selectedCount(composer).equals("0 selected"));
    }

    @Test
    public void schedulesForLaterThenEditsTheScheduledOne() {
        Activity composer = open(ComposeFlowActivity.getComposerIntent());
        pickRecipients(composer, "Biology");
        type(composer, "Picture day");
        click(composer, R.id.scheduleButton);
        idle();
        // Tomorrow keeps the chosen time in the future; Calendar.MONTH and
        // DatePickerDialog.updateDate both count months from 0, so the value passes through
        // unchanged.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(8, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Once a date and time are chosen, the send button's label turns to schedule.
        assertEquals(composer.getString(R.string.compose_schedule), text(composer, R.id.sendButton));
        click(composer, R.id.sendButton);
        waitUntil(composer::isFinishing);
        // A scheduled announcement is not in the class's thread yet, only in its scheduled list.
        assertTrue(bodies(biology).isEmpty());
        List<Announcement> scheduled = scheduled(biology);
        assertEquals(1, scheduled.size());
        assertEquals("Picture day", scheduled.get(0).getBody());

        // The class feed's edit opens the composer on the scheduled announcement.
        Composition edit = com.garvonix.composer.data.ScheduledCompositionKt.scheduledComposition(
                scheduled.get(0), Collections.singletonList(biology));
        // The composition built from the scheduled announcement puts the composer in update mode,
        // shown by the send button's label.
        assertNotNull(edit);
        composer = open(ComposeFlowActivity.getComposerIntent(edit));
        assertEquals(composer.getString(R.string.compose_update), text(composer, R.id.sendButton));
        type(composer, "Picture day: wear blue");
        click(composer, R.id.sendButton);
        waitUntil(composer::isFinishing);
        // The edit replaces the body of the same scheduled announcement; the count staying at 1
        // shows no second one was made.
        assertEquals("Picture day: wear blue", scheduled(biology).get(0).getBody());
        assertEquals(1, scheduled(biology).size());
    }

    @Test
    public void aDraftIsThereWhenTheComposerOpensAgain() {
        Activity composer = open(ComposeFlowActivity.getComposerIntent());
        type(composer, "Half-written note");
        // The draft is saved asynchronously; waiting until the database holds the typed text makes
        // sure there is something to restore.
        waitUntil(() -> CompositionDB.INSTANCE.getComposition().getValue() != null
                && "Half-written note".equals(CompositionDB.INSTANCE.getComposition().getValue().getMessageText()));
        // Back shows a dialog; its negative button closes the composer, and the reopened composer
        // below still shows the text, so the draft was kept.
        composer.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(composer.isFinishing());

        Activity again = open(ComposeFlowActivity.getComposerIntent());
        waitUntil(() -> text(again, R.id.messageEditText).equals("Half-written note"));
    }

    /** Shared into the app (a v1/share link): home opens the composer with the text and link. */
    @Test
    public void sharedTextAndLinkFillTheMessage() throws Exception {
        signedInStart();
        Activity composer = composerStartedBy(openLink(
                "v1/share?text=Worth%20a%20read&url=https%3A%2F%2Fexample.org%2Fa&referrer=browser"));
        // The shared text and the URL end up in one message, separated by a blank line.
        waitUntil(() -> text(composer, R.id.messageEditText).equals("Worth a read\n\nhttps://example.org/a"));
    }

    @Test
    public void urgentAnnouncementAsksForConfirmationFirst() throws Exception {
        Activity home = signedInStart();
        // The urgent item of the same dial leads to a composer that asks for confirmation before
        // it sends.
        tapCompose(home.findViewById(R.id.home_fab), R.id.fab_action_urgent_announcement);
        Activity composer = composerStartedBy(home);
        pickRecipients(composer, "Chemistry");
        type(composer, "School closes at noon");
        click(composer, R.id.sendButton);
        idle();
        assertDialogSays(composer.getString(R.string.compose_urgent_confirmation_message));
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        // Before the confirmation is accepted, nothing has reached Chemistry.
        assertTrue(bodies(chemistry).isEmpty());
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(composer::isFinishing);
        assertEquals(Collections.singletonList("School closes at noon"), bodies(chemistry));
    }

    @Test
    public void attachedFileAndLinkWithItsPreviewGoWithTheMessage() throws Exception {
        // The page is uploaded first so the message can carry a server URL whose title and
        // og:description the composer turns into a link preview.
        Uri form = fileWith("form.html", "<html><head><title>Permission slip</title>"
                + "<meta property=\"og:description\" content=\"Sign by Friday\"></head></html>");
        FileInfo page = call((ok, fail) -> com.garvonix.network.V2.getInstance().messages().uploadFile(form, "form.html", ok, fail));
        Activity composer = open(ComposeFlowActivity.getComposerIntent());
        pickRecipients(composer, "Biology");
        attach(composer, fileWith("reading.txt", "Chapter 1"));
        // The attachment row appears once the upload is done, named after the file.
        waitUntil(() -> texts(composer, R.id.nonAudioAttachmentsRecyclerView).equals(Collections.singletonList("reading.txt")));
        type(composer, "Reading list attached, and the form: " + page.getUrls().getCdn());
        waitUntil(() -> composer.findViewById(R.id.linkPreviewTitle) != null
                && text(composer, R.id.linkPreviewTitle).equals("Permission slip"));
        assertEquals("Sign by Friday", text(composer, R.id.linkPreviewDescription));
        click(composer, R.id.sendButton);
        waitUntil(composer::isFinishing);
        Announcement sent = announcements(biology).get(0);
        // Only the attached text file counts as a file; the link goes into the announcement's link
        // previews instead.
        assertEquals(1, sent.getFilesCount());
        assertEquals("reading.txt", sent.getFiles().get(0).getFileName());
        assertEquals("Permission slip", sent.getLinkPreviews().get(0).getTitle());
    }

    @Test
    public void anUploadThatFailsIsReportedAndNotSent() {
        Activity composer = open(ComposeFlowActivity.getComposerIntent());
        // No file exists at this URI, so the upload fails: the composer shows the upload-failed
        // dialog and adds no attachment row.
        attach(composer, Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.pdf")));
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        assertDialogSays(composer.getString(R.string.file_upload_failed));
        assertTrue(texts(composer, R.id.nonAudioAttachmentsRecyclerView).isEmpty());
    }

    /**
     * A photo picked from the gallery is uploaded to the server and goes with the message. The
     * upload re-encodes a picture of a known image type through Fresco, whose pipeline, as the app
     * configures it (Fresco 2.6's defaults), keeps images in native memory chunks (libimagepipeline)
     * and turns them through the native JPEG transcoder (native-imagetranscoder), neither of which
     * this host can load: the photo is picked under a name that gives no type, so the upload sends
     * its own bytes.
     */
    @Test
    public void aPhotoFromTheGalleryGoesWithTheMessage() throws Exception {
        // The size check below compares the sent file with this file's length, so the bytes must
        // reach the server unchanged.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "class-photo");
        Files.write(photo.toPath(), java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGMwaLgARAwQCgAnjgYBMADMOAAAAABJRU5ErkJggg=="));
        Activity composer = open(ComposeFlowActivity.getComposerIntent());
        pickRecipients(composer, "Biology");
        // Source 0 is the gallery, whose pick intent asks for images.
        attach(composer, 0, Uri.fromFile(photo));
        waitUntil(() -> texts(composer, R.id.nonAudioAttachmentsRecyclerView).equals(Collections.singletonList("class-photo")));
        type(composer, "Class photo");
        click(composer, R.id.sendButton);
        waitUntil(composer::isFinishing);
        FileInfo sent = announcements(biology).get(0).getFiles().get(0);
        assertEquals("class-photo", sent.getFileName());
        assertEquals(Integer.valueOf((int) photo.length()), sent.getFileSize());
    }

    // ---- steps a person takes ----

    /** The teacher's start: their needs met as after sign-up (a signature), the app lands on home. */
    private static Activity signedInStart() throws Exception {
        // Patching the current user with a prefix and signature meets what the app asks for after
        // sign-up, so the launch goes straight to home.
        PendingUser signature = new PendingUser();
        signature.setPrefix("Ms.");
        signature.setSignature("Ms. Lovelace");
        ComposerJobsTest.<com.garvonix.models.User>call((ok, fail) -> API.v2().users().patchCurrentUser(signature, ok, fail));
        // The server is chosen before launch; the assertion fails if the app lands on any other
        // screen.
        AppStart.useStandInServer();
        Activity home = AppStart.launch();
        assertEquals(HomeActivity.class, home.getClass());
        return home;
    }

    /** A link opened with the app, as Android hands it to the app's link screen. */
    private static Activity openLink(String path) throws Exception {
        // An explicit component sends the VIEW intent to the link activity; AppStart.follow
        // returns the screen the link ends on, which can be home or the composer itself.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUtils.RMD_SCHEME + "://" + path))
                .setClassName(RuntimeEnvironment.getApplication(), DeepLinkHelperActivity.class.getName());
        return AppStart.follow(link);
    }

    /** Opens the compose button's dial and picks one of its items, as a person taps them. */
    private static void tapCompose(View fab, int item) {
        // The dial's main button opens it, and the looper must run before the item's own button
        // can be clicked.
        SpeedDialView dial = fab.findViewById(R.id.fabComposeButton);
        dial.getMainFab().performClick();
        idle();
        ((FabWithLabelView) dial.findViewById(item)).getFab().performClick();
        idle();
    }

    /** The composer the screen started (or the screen itself, when the start already went on to it). */
    private static Activity composerStartedBy(Activity screen) {
        // A link can land on the composer directly; otherwise the composer is built from the
        // intent the screen started.
        if (screen instanceof ComposeFlowActivity) return screen;
        return open(startedBy(ComposeFlowActivity.class));
    }

    /** The intent that started a screen of [screen]'s class, once one has been started. */
    private static Intent startedBy(Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Drains every start recorded for the application and keeps the last one whose
            // component is the asked-for class; the others are dropped, so a later call cannot see
            // them.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            // Checked inside waitUntil, so a start that follows more looper work is still found
            // before the timeout.
            return found[0] != null;
        });
        return found[0];
    }

    private static Activity open(Intent intent) {
        // Every screen opened here is a composer: setup takes it through create, start and resume,
        // and idle lets its first loads post.
        Activity activity = Robolectric.buildActivity(ComposeFlowActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void pickRecipients(Activity composer, String... names) {
        click(composer, R.id.toTextView);
        // Rows appear as the server's class list arrives, so this waits for at least as many rows
        // as names and for the last name's row before clicking each.
        waitUntil(() -> rowTitles(composer).size() >= names.length && row(composer, names[names.length - 1]) != null);
        for (String name : names) {
            row(composer, name).performClick();
            idle();
        }
        composer.findViewById(R.id.rightActionTextView).performClick();
        idle();
    }

    private static void type(Activity composer, String text) {
        ((EditText) composer.findViewById(R.id.messageEditText)).setText(text);
        idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static void attach(Activity composer, Uri file) {
        // Source 1 is the file picker.
        attach(composer, 1, file);
    }

    /** The attach button, then the source (0 the gallery, 1 a file), then the content picked. */
    private static void attach(Activity composer, int source, Uri file) {
        click(composer, R.id.addAttachmentButton);
        AlertDialog sources = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists the sources; clicking position source picks that entry.
        sources.getListView().performItemClick(null, source, source);
        idle();
        Intent pick = shadowOf(composer).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The pick intent's type tells the sources apart: images for the gallery, anything for
        // files.
        assertEquals(source == 0 ? "image/*" : "*/*", pick.getType());
        // Robolectric runs no picker, so the picked URI is handed back as its result directly.
        shadowOf(composer).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
        idle();
    }

    private static Uri fileWith(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Written into the app's cache dir so the app can read it back through a file URI.
        Files.write(file.toPath(), content.getBytes());
        return Uri.fromFile(file);
    }

    private static void assertDialogSays(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Reads the dialog's standard message view, so only dialogs with a plain message match.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    // ---- what the screens show ----

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String selectedCount(Activity composer) {
        return text(composer, R.id.selectedCountTextView);
    }

    private static List<String> texts(Activity screen, int recyclerId) {
        RecyclerView list = screen.findViewById(recyclerId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child of this list is cast to TextView; only children currently laid out are
            // read.
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static List<String> rowTitles(Activity composer) {
        RecyclerView list = composer.findViewById(R.id.shareToRecyclerView);
        List<String> out = new ArrayList<>();
        // Empty while the picker is not showing, so waitUntil can poll before it opens.
        if (list == null) return out;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.targetTitleTextView);
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    private static View row(Activity composer, String title) {
        RecyclerView list = composer.findViewById(R.id.shareToRecyclerView);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.targetTitleTextView);
            // Exact title match, unlike rowOf, which matches by prefix anywhere in the row.
            if (text != null && title.equals(text.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    private static View filterRow(Activity filters, String title) {
        return rowOf(filters.findViewById(R.id.recyclerView), title);
    }

    /** The list's row that shows a text starting with [title]. */
    private static View rowOf(RecyclerView list, String title) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (rowHasText(row, title)) return row;
        }
        return null;
    }

    private static boolean rowHasText(View view, String title) {
        // Walks the view tree depth-first and matches any TextView whose text begins with the
        // title, so a longer text that starts with it also matches.
        if (view instanceof TextView) return ((TextView) view).getText().toString().startsWith(title);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (rowHasText(group.getChildAt(i), title)) return true;
            }
        }
        return false;
    }

    // ---- what the server holds, through the app's client ----

    private static Group createClass(String name) {
        // Jackson builds the Group from a map keyed by its JSON names, with no threads; the
        // server's reply, which call returns, carries the id and threads the reads below use.
        Group group = new ObjectMapper().convertValue(Map.of("class_name", name, "threads", List.of()), Group.class);
        return call((ok, fail) -> API.v2().classes().postGroup(group, ok, fail));
    }

    /** A new parent or student joins [group] by its code; the teacher's session is kept. */
    private void join(Group group, UserRole role) {
        // The member's session is used only for the join request; asNewUser puts the teacher's
        // token back afterwards.
        asNewUser(role, () -> ComposerJobsTest.<Group>call((ok, fail) -> API.v2().classes().postMembershipToJoinClass(group.getName(), ok, fail)));
    }

    /** Runs [step] signed in as a new user of [role], then signs the teacher back in. */
    private void asNewUser(UserRole role, Runnable step) {
        String email = StandInClient.newEmail();
        PendingUser user = new PendingUser();
        user.setFirstName("Sam");
        user.setLastName("Member");
        user.setEmail(email);
        user.setPassword("secret12");
        user.setRole(role);
        // Saved first because signing the new user in replaces the teacher's token.
        String teacherToken = com.garvonix.users.AccessTokenWrapper.getAccessTokenManager().getAccessToken();
        // Signed out, so the sign-up request goes without the teacher's session.
        StandInClient.use(null);
        ComposerJobsTest.<com.garvonix.models.User>call((ok, fail) -> API.v2().users().postUser(user, ok, fail));
        UserWithToken member = call((ok, fail) -> API.v2().session().getToken(
                AuthCredentials.builder().setEmail(email).setPassword("secret12").build(), ok, fail));
        StandInClient.use(member);
        step.run();
        // Restores the teacher's token, so requests after the step run as the teacher again.
        com.garvonix.users.AccessTokenWrapper.getAccessTokenManager().setAccessToken(teacherToken);
    }

    private static List<Announcement> announcements(Group group) {
        // Reads the class's first thread, where the composer's sent announcements land.
        Messages messages = call((ok, fail) -> API.v2().classes().getThreadMessages(group.getId(),
                group.getThreads().get(0).getUuid(), null, null, 20, ok, fail));
        return messages.getMessages();
    }

    /** The class's announcements, oldest first. */
    private static List<String> bodies(Group group) {
        List<String> out = new ArrayList<>();
        // Keeps the order of the server's reply; the tests expect it oldest first.
        for (Announcement announcement : announcements(group)) {
            out.add(announcement.getBody());
        }
        return out;
    }

    private static List<Announcement> scheduled(Group group) {
        // Scheduled announcements come from their own request, apart from the thread's sent
        // messages.
        Messages messages = call((ok, fail) -> API.v2().classes().getScheduledMessagesForThread(group.getId(),
                group.getThreads().get(0).getUuid(), ok, fail));
        return messages.getMessages();
    }

    private static <T> T call(BiConsumer<RemindRequest.OnResponseSuccessListener<T>, RemindRequest.OnResponseFailListener> request) {
        List<T> answer = new ArrayList<>();
        List<Object> failure = new ArrayList<>();
        // The success listener keeps the response and the failure listener whatever it is handed;
        // either one ends the wait.
        request.accept((code, response, bundle) -> answer.add(response), failure::add);
        waitUntil(() -> !answer.isEmpty() || !failure.isEmpty());
        // A failure fails the test with its content in the message, so callers never get a missing
        // answer.
        assertTrue("refused: " + failure, failure.isEmpty());
        return answer.get(0);
    }

    private static void idle() {
        // Runs every task already due on the main looper, where view updates and request callbacks
        // are delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier condition) {
        // Twenty seconds from now; a condition still false after that fails the test with "timed
        // out".
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Idling before each check lets pending main-looper work, such as a response callback,
            // change the condition.
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Yields so the threads doing network or database work can progress between polls.
            Thread.yield();
        }
    }

    /** Points the app's endpoint setting at the stand-in server, as AppStart does. */
    private static final class StandInClientHolder {
        static void standIn() throws Exception {
            // commit writes the preference synchronously, so the endpoint is stored before the
            // client and the app read it.
            RuntimeEnvironment.getApplication()
                    .getSharedPreferences("GlobalSettings", android.content.Context.MODE_PRIVATE)
                    .edit().putString("app_end_point", standin.Main.shared().endpoint()).commit();
        }
    }

    /** The link taken out of the message again: its preview leaves the screen and is not sent. */
    @Test
    public void aLinkTakenOutOfTheMessageTakesItsPreviewWithIt() throws Exception {
        // A page with a title only, uploaded so the message can hold a link that gets a preview.
        Uri form = fileWith("form.html", "<html><head><title>Permission slip</title></head></html>");
        FileInfo page = call((ok, fail) -> com.garvonix.network.V2.getInstance().messages().uploadFile(form, "form.html", ok, fail));
        Activity composer = open(ComposeFlowActivity.getComposerIntent());
        pickRecipients(composer, "Biology");
        type(composer, "The form: " + page.getUrls().getCdn());
        waitUntil(() -> composer.findViewById(R.id.linkPreviewTitle) != null
                && text(composer, R.id.linkPreviewTitle).equals("Permission slip"));
        // Replacing the text drops the link; its preview then leaves the screen, and the sent
        // announcement carries none.
        type(composer, "No form after all");
        waitUntil(() -> composer.findViewById(R.id.linkPreviewTitle) == null);
        click(composer, R.id.sendButton);
        waitUntil(composer::isFinishing);
        Announcement sent = announcements(biology).get(0);
        assertEquals("No form after all", sent.getBody());
        assertTrue(sent.getLinkPreviews() == null || sent.getLinkPreviews().isEmpty());
    }
}

/*
 * Hosts the announcement composer fragment and passes it the launch intent's extras, plus the
 * first ClipData Uri as an attachment. onCreate sends users who lack the group-creation permission
 * to the home screen with an error toast. When the fragment reports a sent announcement, or a
 * dialog is dismissed, the activity returns RESULT_OK and finishes. The static factory methods
 * build launch intents that can carry a group id and a message id.
 */
package com.garvonix.ui.activities.announcement;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.model.Permission;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.activities.HomeActivity;
import com.garvonix.ui.fragments.DialogDismissListener;
import com.garvonix.ui.fragments.annoucement.AnnouncementComposerFragment;
import com.garvonix.utils.ResUtil;

import java.util.List;

public class AnnouncementComposerActivity extends BaseFragmentActivity implements DialogDismissListener,
        AnnouncementComposerFragment.OnAnnouncementSentListener {

    /**
     * Result extra that holds the number of recipients, set in onAnnouncementSent.
     */
    public static final String RECIPIENT_COUNT = "recipient_count";
    /**
     * Result extra that holds the group id received as willShowGroupId, even though its key reads
     * "recipients".
     */
    public static final String RECIPIENT_GROUP_ID = "recipients";
    public static final String GROUP_ID = "group_id";
    public static final String MESSAGE_ID = "message_id";
    public static final String FROM_DIRECT_SHARE = "from_direct_share";
    public static final String PREFILLED_ATTACHMENT_ID = "prefilled_attachment_id";
    public static final String EXTRA_ATTACHMENT_URI = "attachmentUri";

    @Override
    protected Fragment getInitialFragment() {
        final AnnouncementComposerFragment fragment = new AnnouncementComposerFragment();

        // When the intent has no extras, a new Bundle is created so that extractClipData always
        // has a place to write the Uri; otherwise the bundle from getExtras is used.
        final Bundle b;
        if (getIntent().getExtras() == null) {
            b = new Bundle();
        } else {
            b = getIntent().getExtras();
        }

        // This must run before setArguments so that the attachment Uri is among the arguments the
        // fragment receives.
        extractClipData(getIntent(), b);

        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Takes the Uri of the first ClipData item, which is available from API 16 (Jelly Bean),
     * and writes it into the extras bundle so the fragment can use it as an attachment.
     *
     * @param intent The launch intent of AnnouncementComposerActivity
     * @param out    The bundle to write ClipData's Uri to
     */
    private void extractClipData(Intent intent, Bundle out) {
        // Only the first ClipData item is read and any later items are ignored; an item without a
        // Uri adds nothing, and on older versions no Uri is ever added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ClipData clipData = intent.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item clipElement = clipData.getItemAt(0);
                if (clipElement != null && clipElement.getUri() != null) {
                    out.putParcelable(EXTRA_ATTACHMENT_URI, clipElement.getUri());
                }
            }
        }
    }

    @Override
    protected String getInitialFragmentTag() {
        return AnnouncementComposerFragment.TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // guard against being in here without the correct permission to create announcement
        if (!Permission.CREATE_GROUP.isGranted()) {
            // Sends the error text under "toast_message" for the home screen to show. setFlags
            // replaces any flags the intent already has with FLAG_ACTIVITY_SINGLE_TOP.
            Intent intent = HomeActivity.getIntentForDefaultClass()
                    .putExtra("toast_message", ResUtil.getString(R.string.subscriber_send_message_error))
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // finish keeps the composer from staying open behind the home screen for a user who
            // lacks the permission.
            finish();
        }

        // set the x for the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.actionbar_x);
        }
    }


    @Override
    public void onAnnouncementSent(List<Long> recipients, boolean isScheduled, long willShowGroupId) {
        // The result carries the group id to show and the recipient count; for example, a list of
        // three recipients gives RECIPIENT_COUNT 3.
        Intent recipientGroupIntent = new Intent();
        recipientGroupIntent.putExtra(RECIPIENT_GROUP_ID, willShowGroupId);
        recipientGroupIntent.putExtra(RECIPIENT_COUNT, recipients.size());
        setResult(Activity.RESULT_OK, recipientGroupIntent);
        finish();
    }

    /**
     * Zero means "not given" for both ids, so a zero group id or message id adds no extra at all.
     */
    public static Intent getIntent(long groupId, long messageId) {
        Intent composeIntent = new Intent(TeacherApp.getAppContext(), AnnouncementComposerActivity.class);
        if (groupId != 0) {
            composeIntent.putExtra(AnnouncementComposerActivity.GROUP_ID, groupId);
        }
        if (messageId != 0) {
            composeIntent.putExtra(MESSAGE_ID, messageId);
        }
        return composeIntent;
    }

    /**
     * The group id is always 0 here, so only MESSAGE_ID can be set, and only when messageId is
     * non-zero.
     */
    public static Intent getScheduledIntent(Long messageId) {
        long groupId = 0L;
        return getIntent(groupId, messageId);
    }

    public static Intent getNewIntent(long groupId) {
        return getIntent(groupId, 0L);
    }

    /**
     * -1 is not 0, so this puts GROUP_ID = -1 into the intent instead of leaving the extra out.
     */
    public static Intent getNewIntent() {
        return getNewIntent(-1L);
    }

    @Override
    public void onDismissDialog() {
        // A dismissed dialog also returns RESULT_OK, but with no data intent, so the caller
        // receives neither recipient extra.
        setResult(Activity.RESULT_OK);
        finish();
    }
}

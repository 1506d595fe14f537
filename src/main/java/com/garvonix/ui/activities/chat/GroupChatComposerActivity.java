/*
 * Hosts the group-conversation composer fragment and turns the recipients it reports into an open
 * chat screen. With two or more recipients, an office-hours fetch supplies the data for a pending
 * chat, which is handed to the chat stream screen. With one recipient, the chat repo either
 * returns a ready intent or asks for a failure dialog. Both paths that open a chat finish this
 * activity afterwards, and the asynchronous callbacks check isFinishing first so a closing
 * activity launches and shows nothing. It also shows a fading banner when the fragment reports a
 * single invite sent.
 */
package com.garvonix.ui.activities.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.features.chatfeed.ChatStreamActivity;
import com.garvonix.models.Group;
import com.garvonix.models.OfficeHours;
import com.garvonix.models.RelatedUser;
import com.garvonix.repos.ChatRepoImpl;
import com.garvonix.repos.OfficeHoursRepoImpl;
import com.garvonix.shared.models.PendingChat;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.fragments.InfoDialogFragment;
import com.garvonix.ui.fragments.chat.GroupChatComposerFragment;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.PendingChatUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdCommonUtils;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

public class GroupChatComposerActivity extends BaseFragmentActivity
        implements GroupChatComposerFragment.StartChatListener {

    /**
     * Callback target for the office-hours fetch in onRecipientsSelected. The group name from the
     * fragment is passed through as the subject of the new pending chat.
     */
    private void startChatWithOfficeHours(List recipients, long groupId, String subject, OfficeHours hours) {
        if (isFinishing()) {
            // Activity died before this was called
            return;
        }
        PendingChat pc = PendingChatUtils.generateNewFor(hours, recipients, groupId, subject);
        onChatStarted(pc);
    }

    /**
     * The group may be null. It goes under "arg_group_key" in the extras, and getInitialFragment
     * hands those extras to the composer fragment.
     */
    public static Intent newIntent(@Nullable Group g) {
        Intent intent = new Intent(TeacherApp.Companion.getAppContext(), GroupChatComposerActivity.class);
        intent.putExtra("arg_group_key", g);
        return intent;
    }

    @Override
    public Fragment getInitialFragment() {
        // Built from this activity's launch extras, so the group put in by newIntent reaches the
        // fragment.
        return GroupChatComposerFragment.newInstance(getIntent().getExtras());
    }

    @Override
    public String getInitialFragmentTag() {
        return GroupChatComposerFragment.TAG;
    }

    /**
     * Calling finish right after starting the chat screen removes the composer from the back
     * stack, so pressing back in the chat does not return here.
     */
    public void onChatStarted(PendingChat pendingChat) {
        // Create new chat activity to launch, and close group chat composer activity
        Intent intent = ChatStreamActivity.Companion.newIntent(pendingChat);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.group_conversation);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Swaps the up arrow for an X drawable. The null check covers a theme with no action
            // bar.
            actionBar.setHomeAsUpIndicator(ResUtil.getDrawable(R.drawable.actionbar_x));
        }
    }

    @Override
    public void onRecipientsSelected(List<RelatedUser> recipients, long groupId, String groupName) {

        // Exactly one recipient takes the repo path, and any larger count builds the chat locally
        // from office hours. An empty list falls to the else branch, where recipients.get(0)
        // throws IndexOutOfBoundsException.
        if(recipients.size() > 1) {
            new OfficeHoursRepoImpl().getOfficeHours(officeHours -> startChatWithOfficeHours(recipients, groupId, groupName, officeHours));
        } else {
            new ChatRepoImpl().getChatIntent(recipients.get(0), groupId, groupName, new ChatUtils.ChatIntentCallback() {
                @Override
                public void onChatDialogRequired(RelatedUser invalidRecipient) {
                    if (isFinishing()) {
                        // Activity died before this was called
                        return;
                    }
                    // The dialog text depends on the invalid recipient's member state and name.
                    // When the builder returns null, nothing is shown and the activity stays open.
                    InfoDialogFragment dialog = InfoDialogFragment.buildChatFailDialog(
                            invalidRecipient.getPotentialChatMemberState(),invalidRecipient.getName());
                    if (dialog != null) {
                        // Shown under the tag "chat_fail_dialog" through the common helper rather
                        // than directly.
                        RmdCommonUtils.showDialogIfDoesNotExist(GroupChatComposerActivity.this, dialog, "chat_fail_dialog", false);
                    }
                }

                @Override
                public void onChatIntentReady(@NonNull Intent intent) {
                    if (isFinishing()) {
                        // Activity died before this was called
                        return;
                    }

                    // The chat intent comes ready from the repo, and this activity closes behind
                    // it just as in onChatStarted.
                    startActivity(intent);
                    finish();
                }

            });
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onSingleInviteSent() {
        // Inflated with no parent, so the layout params are normally null and the first branch
        // supplies match-parent params. The SuppressLint covers that null parent.
        final View croutonContent = View.inflate(this, R.layout.view_crouton_teacher_invited, null);
        ViewGroup.LayoutParams lp = croutonContent.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            // Make the crouton content fill the available height
            lp.height = LayoutParams.MATCH_PARENT;
        }
        croutonContent.setLayoutParams(lp);

        final Crouton crouton = Crouton.make(this, croutonContent);
        // Fade-in and fade-out animations come from the ui module's R class, not the app's.
        Configuration conf = new Configuration.Builder()
                .setInAnimation(com.garvonix.ui.R.anim.fade_in)
                .setOutAnimation(com.garvonix.ui.R.anim.fade_out)
                .build();
        crouton.setConfiguration(conf);
        crouton.show();
    }
}

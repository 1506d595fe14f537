/*
 * Hosts the group-conversation screen by showing a StartChatFragment built from the launching
 * intent's extras and acting on that fragment's listener callbacks. When recipients are chosen, it
 * either loads office hours and builds a pending group chat, or asks ChatUtils for an intent to a
 * one-to-one chat. Either way it then opens that chat and closes itself. It also shows a
 * full-height "teacher invited" crouton when a single invite is sent.
 */
package com.garvonix.ui.activities.chat;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.loaders.OfficeHoursLoader;
import com.garvonix.model.ChatMembership;
import com.garvonix.model.OfficeHours;
import com.garvonix.model.PendingChat;
import com.garvonix.model.RelatedUser;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.fragments.chat.StartChatFragment;
import com.garvonix.utils.ChatUtils;
import com.garvonix.utils.ResUtil;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

public class ChatComposeActivity extends BaseFragmentActivity implements StartChatFragment.StartChatListener {

    /**
     * The group id goes under the "group_id" extra, which getInitialFragment passes unchanged to
     * the fragment.
     */
    public static Intent newIntent(final long forGroup) {
        Intent intent = new Intent(TeacherApp.getAppContext(), ChatComposeActivity.class);
        intent.putExtra("group_id", forGroup);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.group_conversation);

        // Replace the up arrow with an x
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the activity has no action bar, and the icon swap
        // is then skipped.
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(ResUtil.getDrawable(R.drawable.actionbar_x));
        }
    }

    @Override
    protected Fragment getInitialFragment() {
        return StartChatFragment.newInstance(getIntent().getExtras());
    }

    @Override
    protected String getInitialFragmentTag() {
        return StartChatFragment.TAG;
    }

    /**
     * Calling finish() right after starting the chat takes the compose screen off the back stack,
     * so going back from the chat does not return here.
     */
    public void onChatStarted(final PendingChat chat) {
        startActivity(ChatMessagesListActivity.newChatIntent(chat));
        finish();
    }

    @Override
    public void onRecipientsSelected(final List<RelatedUser> recipients, final long groupId) {
        // Two or more recipients make a group chat, while a single recipient takes the else
        // branch. The list must therefore hold at least one entry, because get(0) throws on an
        // empty list.
        if (recipients.size() > 1) {
            final OfficeHoursLoader officeHoursLoader = new OfficeHoursLoader() {
                @Override
                public void onDataLoaded(@Nullable final OfficeHours data) {
                    // The load finishes later, so nothing is opened if the activity is already
                    // finishing by then. A null OfficeHours is passed on to generateNewFor as it
                    // is.
                    if (!isFinishing()) {
                        ChatComposeActivity.this.onChatStarted(PendingChat.generateNewFor(recipients, groupId, data));
                    }
                }
            };
            officeHoursLoader.runOneTimeOnly();
        } else {
            ChatUtils.getChatIntent(recipients.get(0), groupId, new ChatUtils.ChatIntentCallback() {
                @Override
                public void onChatIntentReady(@NonNull final Intent intent) {
                    // The intent arrives through a callback, so the same finishing check keeps a
                    // closed screen from starting the chat.
                    if (!isFinishing()) {
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onRecipientsAdded(ChatMembership[] chatMemberships) {
    }

    @Override
    public void onSingleInviteSent() {
        // A view inflated with a null parent normally has no layout params. In that case
        // MATCH_PARENT params are created; otherwise only the height is forced to fill.
        final View croutonView = View.inflate(this, R.layout.view_crouton_teacher_invited, null);
        ViewGroup.LayoutParams params = croutonView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        croutonView.setLayoutParams(params);
        final Crouton crouton = Crouton.make(this, croutonView);
        crouton.setConfiguration(new Configuration.Builder()
                .setInAnimation(R.anim.fade_in)
                .setOutAnimation(R.anim.fade_out)
                .build());

        crouton.show();
    }
}

/*
 * Lets the user choose which groups receive an announcement, keeping a chips-style recipient bar
 * and a list of groups in step through one shared adapter. The hosting activity supplies a
 * GroupSelectionListener when the fragment attaches. The starting recipients arrive as a
 * serialized argument and are pushed into the chips bar when the view is built. Tapping a list row
 * adds or removes a chip, and the chips bar reports each change back so the adapter's selection
 * set is rebuilt. The Done action and back navigation both hand the full recipient list to the
 * listener.
 */
package com.garvonix.ui.fragments.annoucement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Group;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.TrackableFieldTapListener;
import com.garvonix.ui.activities.BaseFragmentActivity;
import com.garvonix.ui.activities.chat.ChatComposeActivity;
import com.garvonix.ui.adapters.PickGroupsAdapter;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.BaseFragment;
import com.garvonix.ui.views.ChipsEditTextView;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SpannableUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PickRecipientsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, BackHandleInterface, ChipsEditTextView.RecipientsListener {

    public static final String TAG = PickRecipientsFragment.class.getName();

    /**
     * Key for the serialized group list: newInstance writes it and onCreateView reads it back,
     * casting it to List<Group>.
     */
    public static final String RECIPIENTS_ARG = "recipients_arg";

    private PickGroupsAdapter adapter;
    private ChipsEditTextView recipientsView;
    private AnnouncementComposerFragment.GroupSelectionListener listener;
    /**
     * Label passed to back-navigation tracking. It is set to "action_bar" from the up arrow, or to
     * "back_button" in onBackPressed when still null.
     */
    private String handlingBackNav;


    @Override
    public String getScreenName(Map<String, Object> context) {
        return "pick_recipients";
    }

    /**
     * Takes an ArrayList rather than a List because putSerializable needs a Serializable value.
     */
    public static PickRecipientsFragment newInstance(ArrayList<Group> recipients) {
        PickRecipientsFragment frag = new PickRecipientsFragment();
        Bundle args = new Bundle();
        args.putSerializable(RECIPIENTS_ARG, recipients);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host activity does not implement GroupSelectionListener, so every
        // host must implement it.
        listener = (AnnouncementComposerFragment.GroupSelectionListener) activity;
    }

    @Override
    public void onDetach() {
        // Cleared so callbacks never reach a detached activity; the menu and back handlers check
        // for null before calling it.
        listener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_subscribers, container, false);

        adapter = new PickGroupsAdapter();
        ListView listView = ViewFinder.byId(view, android.R.id.list);
        View emptyView = view.findViewById(android.R.id.empty);


        // The shared empty layout hides its default title and shows the remove-feed title,
        // subtitle and chat button instead.
        ViewFinder.byId(emptyView, R.id.no_recipients_title).setVisibility(View.GONE);
        ViewFinder.byId(emptyView, R.id.no_recipients_title_remove_feed).setVisibility(View.VISIBLE);
        EnhancedTextView emptyViewSubtitle = ViewFinder.byId(emptyView, R.id.no_recipients_subtitle_remove_feed);
        emptyViewSubtitle.setVisibility(View.VISIBLE);
        // Turns the "learn more" text inside the subtitle into a tappable link whose clicks are
        // tracked as "learn_more".
        SpannableUtils.setClickableLinkSpan(
                emptyViewSubtitle,
                ResUtil.getString(R.string.learn_more),
                R.style.LinkSpan_Blue,
                new TrackableClickListener(this, this, "learn_more"));
        EnhancedTextView startChatButton = ViewFinder.byId(emptyView, R.id.start_a_chat_remove_feed);
        startChatButton.setVisibility(View.VISIBLE);
        startChatButton.setOnClickListener(new TrackableClickListener(this, this, "start_a_chat")
                .addUiContext("compose"));

        // The list shows the empty view whenever the adapter has no groups.
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        recipientsView = ViewFinder.byId(view, R.id.compose_to_bar);
        recipientsView.setOnTouchListener(new TrackableFieldTapListener<>(this, "to"));
        // The chips bar gets the same adapter instance as the list, so a list position refers to
        // the same group in both views.
        recipientsView.setAdapter(adapter);
        recipientsView.registerRecipientsListener(this);

        // Assumes the fragment was built through newInstance; without arguments, getArguments
        // returns null and this line throws.
        List<Group> passedRecipients = (List<Group>) getArguments().getSerializable(RECIPIENTS_ARG);
        recipientsView.updateListRecipients(passedRecipients);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        setTitle(R.string.title_activity_send_message_to);
        // Opens the keyboard on the recipients bar so the user can start typing names at once.
        showKeyboardForView(recipientsView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.announcement_recipiets_actions, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.ai_done:
                if (listener != null) {
                    // Done reports the recipients but does not close the screen itself; leaving is
                    // up to the listener.
                    listener.onGroupsChangeFinish(recipientsView.getAllRecipients());
                }
                result = true;
                break;
            case android.R.id.home:
                // Set before calling onBackPressed so its null check keeps "action_bar" rather
                // than "back_button".
                handlingBackNav = "action_bar";
                result = onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public boolean onBackPressed() {

        if (handlingBackNav == null) {
            handlingBackNav = "back_button";
        }
        if (listener != null) {
            listener.onGroupsChangeFinish(recipientsView.getAllRecipients());
        }
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null)
            activity.trackBackNav(handlingBackNav);

        // Always consumes the back press. The fragment is not popped here, and the listener
        // decides what happens next.
        return true;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's selection state decides the branch: an unselected row is added by
        // position, and a selected row is removed by its id.
        if (!adapter.isSelected(position) ) {
            if (position >= 0) {
                recipientsView.addAndUpdateRecipientsList(position);
                RemindEventHelper.sendTapEvent(this, "select");
            }
        } else {
            //remove the selected classroom row
            recipientsView.removeAndUpdateRecipientsList(id);
            RemindEventHelper.sendTapEvent(this, "deselect");
        }
    }

    @Override
    public void onSelectedGroupsChanged(@NonNull List<Group> recipientEntries) {
        // Copies the entries into a set for the adapter; equal groups collapse into one entry, for
        // example three entries with two equal groups give two selections.
        HashSet<Group> groups = new HashSet<Group>();
        for(Group entry : recipientEntries) {
            groups.add(entry);
        }
        adapter.setSelections(groups);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_a_chat_remove_feed:
                startChat();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the fragment is no longer attached to an activity.
     */
    private void startChat() {
        Context context = getActivity();
        if (context != null) {
            Intent intent = new Intent(context, ChatComposeActivity.class);
            context.startActivity(intent);
        }
    }
}

/*
 * Runs the last step of creating an activity: a message body editor, a token field of chosen
 * recipients, a searchable recipient list and two switches, with every edit, switch change and
 * menu action forwarded to a presenter built from the staged activity and first recipient id kept
 * in the fragment arguments. The presenter answers through the viewer methods below to swap
 * between the body and recipient panes, refill tokens and list, show or hide the menu items, and
 * finally open the created chat. Text and switch listeners are attached in onActivityCreated,
 * after onCreateView has found every view they touch. The host context must implement
 * RmdCreationFragmentCoordinator, which receives the action bar updates.
 */
package com.garvonix.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garvonix.R;
import com.garvonix.features.chatfeed.ChatStreamActivity;
import com.garvonix.android.views.EnhancedEditText;
import com.garvonix.model.PendingRmdActivity;
import com.garvonix.model.PendingRmdActivityRecipient;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.network.RemindRequestException;
import com.garvonix.ui.presenters.RmdActivityCreationSendPresenter;
import com.garvonix.ui.recyclerviews.adapters.RmdActivityRecipientsAdapter;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityRecipientDataWrapper;
import com.garvonix.ui.viewers.RmdActivityCreationSendViewer;
import com.garvonix.ui.views.TokenSelectedTextView;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.ViewFinder;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RmdActivityCreationSendFragment extends BaseMvpFragment<RmdActivityCreationSendPresenter> implements BackHandleInterface, RmdActivityCreationSendViewer {
    /**
     * Argument keys shared by newInstance, which writes them, and createPresenter, which reads
     * them back, so the values survive fragment recreation.
     */
    private static final String STAGED_ACTIVITY = "staged_activity";
    private static final String FIRST_RECIPIENT_ID = "first_recipient_id";

    // Children of bodyOrRecipients
    public static final int BODY = 0;
    /**
     * Index values for setDisplayedChild, so they have to match the order of the child views in
     * the layout.
     */
    public static final int RECIPIENTS = 1;

    // Children of recipientsOrEmpty
    public static final int RECIPIENTS_FOUND = 0;
    public static final int RECIPIENTS_NOT_FOUND = 1;

    /**
     * The staged activity goes in as a Serializable, so the presenter receives a deserialized
     * instance whenever the arguments are restored.
     */
    public static RmdActivityCreationSendFragment newInstance(@NonNull PendingRmdActivity stagedActivity, long firstRecipientId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(STAGED_ACTIVITY, stagedActivity);
        bundle.putLong(FIRST_RECIPIENT_ID, firstRecipientId);
        RmdActivityCreationSendFragment fragment = new RmdActivityCreationSendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected RmdActivityCreationSendPresenter createPresenter() {
        // getArguments() is only set when the fragment is built through newInstance; any other
        // construction path fails here.
        PendingRmdActivity stagedActivity = (PendingRmdActivity) getArguments().getSerializable(RmdActivityCreationSendFragment.STAGED_ACTIVITY);
        // -1 is returned only when the key is absent, which newInstance never allows.
        long firstRecipientId = getArguments().getLong(RmdActivityCreationSendFragment.FIRST_RECIPIENT_ID, -1L);
        return new RmdActivityCreationSendPresenter(stagedActivity, firstRecipientId);
    }

    private ViewAnimator bodyOrRecipients;
    private ViewAnimator recipientsOrEmpty;

    private EnhancedEditText messageBodyView;
    private View searchAddButton;
    private TokenSelectedTextView<PendingRmdActivityRecipient> tokensView;
    private TextView emptySubTitleView;

    private RmdActivityRecipientsAdapter recipientsAdapter;

    private SwitchCompat over13Toggle;
    private SwitchCompat allowRepliesToggle;

    private boolean sendButtonActive;
    private boolean nextButtonActive;

    @Nullable
    private RmdCreationFragmentCoordinator fragmentCoordinator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host does not implement the coordinator
        // interface.
        fragmentCoordinator = (RmdCreationFragmentCoordinator) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that any presenter callback arriving later is dropped by the null
        // checks in updateActionBar.
        fragmentCoordinator = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rmd_activity_creation_send, container, false);

        searchAddButton = ViewFinder.byId(view, R.id.rmd_activity_details_recipients_search);
        // One listener shared by the search button and the token field, so tapping either one
        // starts recipient selection.
        View.OnClickListener recipientsListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRecipientsSelectionStarted();
            }
        };
        searchAddButton.setOnClickListener(recipientsListener);

        tokensView = ViewFinder.byId(view, R.id.rmd_activity_details_recipients);
        tokensView.setOnClickListener(recipientsListener);
        // Focus drives the pane: gaining focus starts selection, while losing it (for example by
        // tapping the body) ends it and returns to the body.
        tokensView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    presenter.onRecipientsSelectionEnded();
                } else {
                    presenter.onRecipientsSelectionStarted();
                }
            }
        });
        emptySubTitleView = ViewFinder.byId(view, R.id.no_recipients_subtitle);

        messageBodyView = ViewFinder.byId(view, R.id.rmd_activity_details_body);

        bodyOrRecipients = ViewFinder.byId(view, R.id.message_or_recipients);
        final RecyclerView recipientsRecyclerView = ViewFinder.byId(bodyOrRecipients, R.id.groups_list_recycler_view);
        recipientsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recipientsAdapter = new RmdActivityRecipientsAdapter();
        recipientsRecyclerView.setAdapter(recipientsAdapter);

        recipientsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a user drag hides the keyboard; programmatic or settling scrolls keep it
                // open while the list refreshes after typing.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });

        recipientsOrEmpty = ViewFinder.byId(view, R.id.recipients_or_empty);

        over13Toggle = ViewFinder.byId(view, R.id.rmd_activity_details_age_checkbox);

        allowRepliesToggle = ViewFinder.byId(view, R.id.rmd_activity_details_replies_checkbox);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Registered here, after onCreateView has assigned every view, because each watcher reads
        // views or calls the presenter as soon as it fires.
        tokensView.addTextChangedListener(tokensViewWatcher);
        messageBodyView.addTextChangedListener(messageBodyWatcher);

        over13Toggle.setOnCheckedChangeListener(over13toggleListener);
        allowRepliesToggle.setOnCheckedChangeListener(allowRepliesToggleListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.send_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Visibility mirrors the flags that setSendButtonActive and setNextButtonActive set before
        // invalidating the menu, which re-runs this method.
        menu.findItem(R.id.ai_send).setVisible(sendButtonActive);
        menu.findItem(R.id.ai_next).setVisible(nextButtonActive);
    }

    @Override
    public boolean onBackPressed() {
        // Back while picking recipients returns to the message body
        boolean eventHandled = false;
        // Back is consumed only while the recipient pane is showing; on the body pane it returns
        // false so the host handles it.
        if (bodyOrRecipients.getDisplayedChild() == RECIPIENTS) {
            presenter.onRecipientsSelectionEnded();
            eventHandled = true;
        }
        return eventHandled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home is routed to the activity's back handling instead of being handled here.
            case android.R.id.home:
                getActivity().onBackPressed();
                break;
            case R.id.ai_next:
                presenter.onRecipientsSelectionEnded();
                break;
            case R.id.ai_send:
                presenter.onSendClicked();
                break;
        }
        // The handled items above still return the base class result, not true.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "activity_send";
    }

    @Override
    public void updateActionBar(String actionbarText, int actionbarGlyph) {
        if (fragmentCoordinator != null) {
            fragmentCoordinator.updateActionBar(actionbarText, actionbarGlyph);
        }
    }

    @Override
    public void setNextButtonActive(boolean nextButtonActive) {
        this.nextButtonActive = nextButtonActive;
        // Invalidating the menu makes the framework call onPrepareOptionsMenu again with the new
        // flag.
        getActionBarActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void setSendButtonActive(boolean sendButtonActive) {
        this.sendButtonActive = sendButtonActive;
        getActionBarActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void hideRecipientSelector() {
        // The search button shows only with the body pane, because the recipient pane already has
        // the list it would open.
        searchAddButton.setVisibility(View.VISIBLE);
        bodyOrRecipients.setDisplayedChild(BODY);
    }

    @Override
    public void showRecipientsSelector() {
        searchAddButton.setVisibility(View.GONE);
        bodyOrRecipients.setDisplayedChild(RECIPIENTS);
    }

    @Override
    public void updateRecipientsTokens(List<PendingRmdActivityRecipient> currentRecipients) {
        // A fresh token set is built on every call and passed whole to setCurrentTokens, so
        // recipients missing from the list lose their token.
        Set<TokenSelectedTextView<PendingRmdActivityRecipient>.DisplayableToken> newTokens = new HashSet<>();
        for (PendingRmdActivityRecipient currentRecipient : currentRecipients) {
            newTokens.add(tokensView.generateToken(currentRecipient, currentRecipient.getTokenName()));
        }
        tokensView.setCurrentTokens(newTokens);
    }

    @Override
    public void updateRecipientsList(List<RmdActivityRecipientDataWrapper> allRecipients) {
        recipientsAdapter.clearAndAddList(allRecipients);
    }

    @Override
    public void updateRecipientsHint(String recipientsHint) {
        tokensView.setHint(recipientsHint);
    }

    @Override
    public void updateEmptyTitle(String noRecipientsTitle) {
        emptySubTitleView.setText(noRecipientsTitle);
    }

    @Override
    public void setWelcomeMessage(String welcomeMessage) {
        messageBodyView.setText(welcomeMessage);
    }

    @Override
    public void setInitialToggles(boolean over13, boolean allowReplies) {
        // Listeners are detached while the initial values are set, so the presenter is not sent
        // onAgeToggle or onRepliesToggle for values it supplied itself.
        over13Toggle.setOnCheckedChangeListener(null);
        allowRepliesToggle.setOnCheckedChangeListener(null);
        over13Toggle.setChecked(over13);
        allowRepliesToggle.setChecked(allowReplies);
        over13Toggle.setOnCheckedChangeListener(over13toggleListener);
        allowRepliesToggle.setOnCheckedChangeListener(allowRepliesToggleListener);
    }

    @Override
    public void onCreateFailed(RemindRequestException error) {
        onResponseFail(error);
    }

    @Override
    public void goToChat(String chatId) {
        FragmentActivity activity = getActivity();
        // The chat screen opens only when a fragment transaction is safe; finishing the activity
        // stops back navigation from returning to the finished form.
        if (isTransactionSafe()) {
            final long mSecs = CommonUtils.getTimeMillis();
            // Records the chat id and the current time in milliseconds at the moment of the
            // redirect.
            RmdLog.info(8, "Activity creation success and redirect to chat %s at %d", chatId, mSecs);
            startActivity(ChatStreamActivity.Companion.newIntent(chatId, null));
            activity.finish();
        }
    }

    @Override
    public void showRecipientsNotEmpty() {
        recipientsOrEmpty.setDisplayedChild(RECIPIENTS_FOUND);
    }

    @Override
    public void showRecipientsEmpty() {
        recipientsOrEmpty.setDisplayedChild(RECIPIENTS_NOT_FOUND);
    }

    @Override
    public void cursorToBody() {
        messageBodyView.requestFocus();
        messageBodyView.setSelection(messageBodyView.length());
    }

    @Override
    public void cursorToRecipients() {
        tokensView.requestFocus();
    }

    @Override
    public void disableReplies() {
        // Unchecking before the listener is removed still reports the change to
        // presenter.onRepliesToggle; after that, nothing is reported until enableReplies
        // reattaches the listener.
        allowRepliesToggle.setChecked(false);
        allowRepliesToggle.setOnCheckedChangeListener(null);
        allowRepliesToggle.setEnabled(false);
    }

    @Override
    public void enableReplies() {
        // Re-enabling does not restore the earlier checked state, so the switch stays off until
        // the user turns it on.
        allowRepliesToggle.setEnabled(true);
        allowRepliesToggle.setOnCheckedChangeListener(allowRepliesToggleListener);
    }

    @Override
    public void showFailInfo(PotentialChatMemberState candidateType, String selectedName) {
        if (isTransactionSafe()) {
            InfoDialogFragment errorDialog = InfoDialogFragment.buildChatFailDialog(candidateType, selectedName);
            // The builder can return null, in which case no dialog is shown for that candidate
            // type.
            if (errorDialog != null) {
                errorDialog.show(getFragmentManager(), "error_dialog");
            }
        }
    }

    @Override
    public void showInviteSuccess() {
        if (isTransactionSafe()) {
            View croutonView = View.inflate(getActivity(), R.layout.view_crouton_teacher_invited, null);
            // The crouton view is inflated with no parent, so it may have no layout params; it
            // gets full-size params, or an existing set is made to match the parent's height.
            ViewGroup.LayoutParams lp = croutonView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            croutonView.setLayoutParams(lp);

            Crouton crouton = Crouton.make(getActivity(), croutonView);
            // Fade animations replace the crouton's default in and out animations.
            crouton.setConfiguration(new Configuration.Builder()
                    .setInAnimation(R.anim.fade_in)
                    .setOutAnimation(R.anim.fade_out)
                    .build());
            crouton.show();
        }
    }

    /**
     * Both the current tokens and the typed filter text are sent, so a single presenter call can
     * update the selection and filter the recipient list.
     */
    private final SimpleTextWatcher tokensViewWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String text) {
            presenter.onRecipientsTokenViewChanged(tokensView.currentTokens(), tokensView.getFilterString());
        }
    };

    private final SimpleTextWatcher messageBodyWatcher = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull String text) {
            presenter.onBodyChanged(text);
        }
    };

    /**
     * The switch listeners are fields so that setInitialToggles and enableReplies can reattach the
     * same instances after detaching them.
     */
    private final CompoundButton.OnCheckedChangeListener over13toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.onAgeToggle(isChecked);
        }
    };

    private final CompoundButton.OnCheckedChangeListener allowRepliesToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.onRepliesToggle(isChecked);
        }
    };
}

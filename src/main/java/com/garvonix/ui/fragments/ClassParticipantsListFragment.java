/*
 * Shows a class's participants as a paged, searchable list and hands user actions to a
 * ClassMembershipsListPresenter, which calls back into this fragment through
 * ClassMembershipsListViewer and EnterChatViewer to switch views, open screens and show dialogs.
 * onAttach creates the adapter and casts the host activity to FlexibleSpaceModifier, onCreate
 * builds the presenter from the group id argument, and onCreateView wires the RecyclerView and
 * passes the toolbar's current query to the presenter. Confirmation dialogs target this fragment
 * and answer through onApprove with a request id and a bundle, while launched activities answer
 * through onActivityResult. Search moves between an in-list search bar and a toolbar entry, and a
 * back press ends search while that entry is visible.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.core.view.NestedScrollingChild;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cocosw.bottomsheet.BottomSheet;
import com.garvonix.R;
import com.garvonix.model.Chat;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.EndlessScrollListener;
import com.garvonix.ui.activities.CopyToClassActivity;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.activities.chat.ChatComposeActivity;
import com.garvonix.ui.activities.chat.ChatMessagesListActivity;
import com.garvonix.ui.adapters.ClassMembershipsAdapter;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.presenters.ClassMembershipsListPresenter;
import com.garvonix.ui.viewers.ClassMembershipsListViewer;
import com.garvonix.ui.viewers.EnterChatViewer;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.ui.views.PopupStyleCrouton;
import com.garvonix.utils.ResUtil;

import java.util.List;
import java.util.Map;

public class ClassParticipantsListFragment extends RestfulFragment
        implements ClassMembershipsAdapter.ParticipantAdapterListener,
        BackHandleInterface, ConfirmationDialogFragment.UserSelectionListener, ClassMembershipsListViewer, EnterChatViewer {

    /**
     * Child indexes for the ViewAnimator found as list_or_empty. setDisplayedChild picks a child
     * by position, so these values must follow the order of its children in the layout.
     */
    static final int PROGRESS_VIEW = 0;
    static final int NO_SUBSCRIBERS_FOR_QUERY_VIEW = 1;
    static final int LIST_VIEW = 2;

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. The last two
     * are also used as confirmation dialog request ids and target-fragment codes, and onApprove
     * matches them.
     */
    static final int RELATIONSHIP_REQ_CODE = 1;
    static final int COPY_SUBSCRIBER_REQ_CODE = 13;
    static final int REPORT_TO_REMIND_REQ_CODE = 14;
    static final int DELETE_SUBSCRIPTION_REQUEST = 15;
    static final int MAKE_OWNER_REQUEST = 16;

    /**
     * Argument key for the group id. newInstance writes it and onCreate reads it.
     */
    public static final String GROUP_ID = "group_id";
    static final String REMOVE_SUBSCRIBER_DIALOG_TAG = "remove_subscriber_dialog_tag";

    static final String MAKE_OWNER_DIALOG_TAG = "make_owner_dialog_tag";

    private ViewAnimator viewFlipper;
    public static final String TAG = ClassParticipantsListFragment.class.getName();
    /**
     * Bundle key that carries the user id through the remove-subscriber dialog's arguments, so
     * onApprove can read it back.
     */
    static final String PROMPT_RELATED_USER_ID = "prompt_related_user_id";

    /**
     * Bundle key that carries the serialized ClassMembership through the make-owner dialog's
     * arguments.
     */
    static final String PROMPT_CLASS_MEMBERSHIP = "prompt_class_membership";

    private FlexibleSpaceModifier flexibleSpaceModifier;

    private TextView searchToolBar;
    private RecyclerView recyclerView;
    private View addSubscribersHint;

    private GenericTopBanner topBanner;

    /**
     * Implemented by the host activity, which onAttach casts to this type. Starting search in the
     * toolbar requests a collapse, and moving search back into the list requests an expand. Both
     * calls receive the RecyclerView.
     */
    public interface FlexibleSpaceModifier {
        void onExpandRequest(final NestedScrollingChild recyclerView);
        void onCollapseRequest(final NestedScrollingChild recyclerView);
    }

    /**
     * onCreate reads GROUP_ID back from these arguments, so build the fragment with this factory
     * rather than with the bare constructor.
     */
    public static ClassParticipantsListFragment newInstance(long groupId) {
        ClassParticipantsListFragment result = new ClassParticipantsListFragment();
        Bundle args = new Bundle();
        args.putLong(GROUP_ID, groupId);
        result.setArguments(args);
        return result;
    }

    ClassMembershipsAdapter adapter;
    ClassMembershipsListPresenter presenter;

    @Override
    protected boolean shouldSetRetainInstance() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is passed twice because it serves as both the list viewer and the chat
        // viewer. The presenter has to exist before onCreateView, which sends it the first query.
        presenter = new ClassMembershipsListPresenter(this, this, getArguments().getLong(GROUP_ID));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement FlexibleSpaceModifier.
        // The adapter is built here, before onCreateView attaches it to the RecyclerView.
        this.flexibleSpaceModifier = (FlexibleSpaceModifier) activity;
        adapter = new ClassMembershipsAdapter(this);
    }

    @Override
    public void onDetach() {
        // Cleared on detach so that search toggles no longer reach the activity. Both callers
        // check this field for null before using it.
        this.flexibleSpaceModifier = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_subscribers_list, container, false);
        viewFlipper = (ViewAnimator) ViewFinder.byId(layout, R.id.list_or_empty);
        addSubscribersHint = ViewFinder.byId(layout, R.id.add_subscribers_hint);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView = (RecyclerView) ViewFinder.byId(layout, R.id.participants_list_recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // When the list scrolls to its end, the presenter is told so that it can load more rows.
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onScrolledToBottom() {
                presenter.onScrolledToBottom();
            }
        });
        // The search entry lives in the activity's toolbar, not in this layout. When there is no
        // toolbar, searchToolBar stays null, and displaySubscribers and onBackPressed check for
        // that.
        Toolbar toolbar = (Toolbar) ViewFinder.byId(getActivity(), R.id.toolbar);

        if (toolbar != null) {
            this.searchToolBar = (TextView) ViewFinder.byId(toolbar, R.id.search_subscriber_entry);
        }

        // Text already typed into the toolbar entry becomes the first query. Without an entry, the
        // query is the empty string.
        String queryText = "";
        if (searchToolBar != null) {
            queryText = searchToolBar.getText().toString();
        }
        this.topBanner = (GenericTopBanner) ViewFinder.byId(layout, R.id.loading_mode_banner);
        // Starts the first load through the presenter with the query read above.
        presenter.onQueryChanged(queryText);
        return layout;
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "subscribers";
    }

    @Override
    public void goToRelatedUser(long relatedUserId) {
        // The profile screen reports back under RELATIONSHIP_REQ_CODE, and onActivityResult then
        // passes the user id and private note to the presenter. The keyboard is hidden after the
        // launch.
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = RelationshipDetailActivity.getIntent(relatedUserId);
            startActivityForResult(intent, RELATIONSHIP_REQ_CODE);

            hideKeyboard();
        }
    }

    @Override
    public void displayProgress() {
        viewFlipper.setDisplayedChild(PROGRESS_VIEW);
    }

    @Override
    public void displayNoSearchResults() {
        viewFlipper.setDisplayedChild(NO_SUBSCRIBERS_FOR_QUERY_VIEW);
    }

    @Override
    public void displaySubscribers(List<ClassMembership> classMemberships, int totalCount, boolean userCanAddParticipants) {
        // When isTransactionSafe returns false, nothing changes: the list, hint and displayed
        // child keep their state.
        if (isTransactionSafe()) {
            // Show the hint only when participants can be added and we aren't in landscape
            boolean showHint = userCanAddParticipants &&
                    (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
            if (searchToolBar != null) {
                // The plural is chosen by totalCount, not by the number of loaded items. For
                // example, 1 gives the singular form and 3 gives the plural form with 3.
                searchToolBar.setHint(ResUtil.getResources().getQuantityString(
                        R.plurals.search_participants, totalCount, totalCount));
                // The add-participants hint is hidden while the toolbar entry has focus or when
                // showHint is false. For example, in landscape it stays hidden even for a user who
                // can add participants.
                addSubscribersHint.setVisibility(searchToolBar.hasFocus() || !showHint ? View.GONE : View.VISIBLE);
            } else {
                // Without a toolbar entry the hint never shows.
                addSubscribersHint.setVisibility(View.GONE);
            }
            // Each call replaces the adapter's whole contents with the given list instead of
            // appending to it.
            adapter.clear();
            adapter.addAllList(classMemberships);
            // The adapter receives the total membership count separately, because it can be larger
            // than the number of rows loaded so far.
            adapter.setGroupMembershipCount(totalCount);
            viewFlipper.setDisplayedChild(LIST_VIEW);
        }
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        // The same GenericTopBanner serves as both the banner and its container.
        return topBanner;
    }

    @Override
    protected ViewGroup getTopBannerContainer() {
        return topBanner;
    }

    @Override
    public void showBottomSheetForMember(final ClassMembership classMembership, boolean showStartChat,
                                         boolean showCopyToClass, boolean showRemoveSubscriber, boolean showMakeOwner,
                                         boolean showReport) {
        // The sheet is inflated from the full menu, and the flags below then hide the items that
        // do not apply. View profile has no flag, so it always shows. Each tap is forwarded to the
        // presenter, and the sheet is then dismissed.
        Context context = getActivity();
        final RelatedUser relatedUser = classMembership.getRelatedUser();
        BottomSheet optionsDialogFragment = new BottomSheet.Builder(context, R.style.RemindBottomSheet)
                .title(relatedUser.getName())
                .sheet(R.menu.class_membership_list_bottomsheet)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which holds the id of the tapped menu item. An id not listed here only
                        // dismisses the sheet.
                        switch (which) {
                            case R.id.start_a_chat:
                                RemindEventHelper.sendTapEvent(ClassParticipantsListFragment.this, "start_a_chat");
                                presenter.startChatClick(classMembership);
                                break;
                            case R.id.view_profile:
                                presenter.viewProfileClick(relatedUser.getId());
                                break;
                            case R.id.copy_to_another_class:
                                presenter.copyToClassClick(relatedUser);
                                break;
                            case R.id.make_them_an_owner:
                                presenter.makeOwnerClick(classMembership);
                                break;
                            case R.id.remove_subscriber:
                                presenter.removeSubscriberClick(relatedUser);
                                break;
                            case R.id.report:
                                presenter.reportClick(classMembership);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .build();

        Menu bottomSheetMenu = optionsDialogFragment.getMenu();

        MenuItem reportMenuItem = bottomSheetMenu.findItem(R.id.report);
        // The report title is colored before its visibility is set, so the color stays even while
        // the item is hidden.
        makeLava(reportMenuItem);

        // Each optional item is both hidden and disabled, so a hidden entry cannot be triggered.
        bottomSheetMenu.findItem(R.id.start_a_chat)
                .setVisible(showStartChat).setEnabled(showStartChat);

        bottomSheetMenu.findItem(R.id.copy_to_another_class)
                .setVisible(showCopyToClass).setEnabled(showCopyToClass);

        bottomSheetMenu.findItem(R.id.remove_subscriber)
                .setVisible(showRemoveSubscriber).setEnabled(showRemoveSubscriber);

        bottomSheetMenu.findItem(R.id.make_them_an_owner)
                .setVisible(showMakeOwner).setEnabled(showMakeOwner);

        bottomSheetMenu.findItem(R.id.report)
                .setVisible(showReport).setEnabled(showReport);
        optionsDialogFragment.show();
    }

    /**
     * Colors the whole title of the given menu item with the lava color.
     */
    private void makeLava(final MenuItem lavaMenuItem) {
        // The span runs from 0 to the title's length, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
        // inserted at either end from taking the color.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(lavaMenuItem.getTitle());
        spannable.setSpan(
                new ForegroundColorSpan(ResUtil.getColor(R.color.lava)),
                0,
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lavaMenuItem.setTitle(spannable);
    }

    @Override
    public void showChatFailDialog(PotentialChatMemberState chatMemberState, String relatedUserName) {
        if (isTransactionSafe()) {
            InfoDialogFragment infoDialogFragment = InfoDialogFragment.buildChatFailDialog(chatMemberState, relatedUserName);
            // buildChatFailDialog can return null, and then no dialog is shown.
            if (infoDialogFragment != null) {
                infoDialogFragment.show(getFragmentManager(), null);
            }
        }
    }

    @Override
    public void showExistingChat(Chat chat) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            // The activity is read before the guard but is only used after isTransactionSafe
            // passes. The same pattern is used in the chat and copy methods below.
            Intent intent = ChatMessagesListActivity.existingChatIntent(chat.getUuid());
            activity.startActivity(intent);
        }
    }

    @Override
    public void showNewChat(Chat generatedChat) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            Intent intent = ChatMessagesListActivity.newChatIntent(generatedChat);
            activity.startActivity(intent);
        }
    }

    @Override
    public void goToNewChatScreen(RelatedUserSummary user) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            Intent intent = ChatComposeActivity.newIntent(user);
            activity.startActivity(intent);
        }
    }


    @Override
    public void showCopyToClass(long relatedUserId, String userName) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            Intent intent = CopyToClassActivity.newIntent(activity, CopyToClassActivity.class, relatedUserId, userName);
            // CopyToClassActivity answers under COPY_SUBSCRIBER_REQ_CODE, and a RESULT_OK answer
            // calls presenter.copyToClassResult.
            startActivityForResult(intent, COPY_SUBSCRIBER_REQ_CODE);
        }
    }

    @Override
    public void showCopyPopup() {
        if (isTransactionSafe()) {
            PopupStyleCrouton croutonForm = new PopupStyleCrouton.Builder(getActivity())
                    .setTitle(ResUtil.getString(R.string.copied))
                    .build();
            croutonForm.show();
        }
    }

    @Override
    public void promptToRemoveSubscriber(long relatedUserId, String className, String relatedUserName) {
        // Only the user id travels in the dialog's bundle. On approval, onApprove reads it back
        // and asks the presenter to remove that subscription.
        String message = ResUtil.getString(R.string.remove_subscriber_from_class, relatedUserName, className);
        String title = ResUtil.getString(R.string.delete_subscription_from_subscriber_confirmation_title, relatedUserName);

        Bundle data = new Bundle();
        data.putLong(PROMPT_RELATED_USER_ID, relatedUserId);

        final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment.Builder(null)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButtonText(ResUtil.getString(R.string.remove), "yes")
                .appendArguments(data)
                .setRequestId(DELETE_SUBSCRIPTION_REQUEST)
                .build();

        // Setting this fragment as the target, with the same code as the request id, routes the
        // dialog's approve and cancel calls to onApprove and onCancel.
        confirmationDialogFragment.setTargetFragment(this, DELETE_SUBSCRIPTION_REQUEST);
        confirmationDialogFragment.show(getFragmentManager(), REMOVE_SUBSCRIBER_DIALOG_TAG);
    }

    @Override
    public void showReportToRemind(ClassMembership classMembership) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            Intent intent = ReportToRemindActivity.makeIntent(activity,
                    new ReportToRemindActivity.RelatedUserReportData(classMembership.getRelatedUser()));
            startActivityForResult(intent, REPORT_TO_REMIND_REQ_CODE);
        }
    }

    @Override
    public void showReportPopup(String toastMessage) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            PopupStyleCrouton croutonForm = new PopupStyleCrouton.Builder(activity)
                    .setTitle(toastMessage)
                    .build();
            croutonForm.show();
        }
    }

    @Override
    public void showClassLimitDialog(String message) {
        if (isTransactionSafe()) {
            // A single OK button with the negative button hidden. No target fragment is set, so
            // this fragment gets no callback from it.
            ConfirmationDialogFragment classLimitReachedDialog = new ConfirmationDialogFragment.Builder("class_limit_reached_dialog")
                    .setTitle(message)
                    .setPositiveButtonText(ResUtil.getString(R.string.okay))
                    .setTopImage(R.drawable.app_illustration_warning)
                    .setNegativeButtonHidden(true)
                    .build();
            classLimitReachedDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void showMakeOwnerConfirmation(ClassMembership classMembership) {
        String title = ResUtil.getString(R.string.are_you_sure_you_want_to_add_an_owner_to_this_class, classMembership.getRelatedUser().getName());
        String message = ResUtil.getString(R.string.all_class_owners_will_have_the_same_controlls_that_you_do);

        Bundle data = new Bundle();
        // The whole membership is serialized into the dialog's arguments rather than kept in a
        // field, so onApprove can pass it to makeOwnerConfirmed.
        data.putSerializable(PROMPT_CLASS_MEMBERSHIP, classMembership);

        final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment.Builder(null)
                .setTitle(title)
                .setMessage(message)
                .appendArguments(data)
                .setRequestId(MAKE_OWNER_REQUEST)
                .build();

        confirmationDialogFragment.setTargetFragment(this, MAKE_OWNER_REQUEST);
        if (isTransactionSafe()) {
            confirmationDialogFragment.show(getFragmentManager(), MAKE_OWNER_DIALOG_TAG);
        }
    }

    @Override
    public void showKeyboardMoveSearchToList() {
        // The text watcher is attached only while search is in the toolbar, so typing reaches the
        // presenter only in this mode.
        searchToolBar.addTextChangedListener(searchViewListener);
        searchToolBar.setVisibility(View.VISIBLE);
        searchToolBar.requestFocus();
        showKeyboardForView(searchToolBar);
        RemindEventHelper.sendTapEvent(this, "search");

        // Hides the search bar inside the list while the toolbar entry is in use.
        // hideKeyboardMoveSearchToToolbar restores it.
        adapter.setSearchBar(false);
        addSubscribersHint.setVisibility(View.GONE);

        if (this.flexibleSpaceModifier != null) {
            this.flexibleSpaceModifier.onCollapseRequest(recyclerView);
        }
    }

    @Override
    public void hideKeyboardMoveSearchToToolbar() {
        hideKeyboard();
        adapter.setSearchBar(true);

        if (this.flexibleSpaceModifier != null) {
            this.flexibleSpaceModifier.onExpandRequest(recyclerView);
        }
        searchToolBar.setVisibility(View.GONE);
        // The text is cleared before the watcher is removed. Clearing it therefore still fires
        // onTextChanged, and the presenter receives an empty query, which resets the list.
        searchToolBar.setText("");
        searchToolBar.removeTextChangedListener(searchViewListener);
        addSubscribersHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBottomSheetForSort() {
        // The tapped item id is mapped to a presenter sort. Other ids are ignored.
        BottomSheet filterDialogFragment = new BottomSheet.Builder(getActivity(), R.style.RemindBottomSheet)
                .title(R.string.sort_by)
                .sheet(R.menu.participant_filter_bottom_sheet)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case R.id.sort_first_name:
                                presenter.onSortChanged(ClassMembershipsListPresenter.Sorts.FIRST_NAME);
                                break;
                            case R.id.sort_last_name:
                                presenter.onSortChanged(ClassMembershipsListPresenter.Sorts.LAST_NAME);
                                break;
                            case R.id.sort_date:
                                presenter.onSortChanged(ClassMembershipsListPresenter.Sorts.DATE);
                                break;
                        }
                    }
                }).build();
        filterDialogFragment.show();
    }

    /**
     * Only onTextChanged does work. It sends the full current text on every change, so typing "ab"
     * sends "a" and then "ab".
     */
    private TextWatcher searchViewListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            presenter.onQueryChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for all three request codes.
        switch (requestCode) {
            case RELATIONSHIP_REQ_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // -1 stands in for the user id when the extra is absent.
                    long relatedUserId = data.getLongExtra("user_id", -1);
                    String note = data.getStringExtra("private_note");
                    presenter.onPrivateNoteUpdated(relatedUserId, note);
                }
                break;
            case COPY_SUBSCRIBER_REQ_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.copyToClassResult();
                }
                break;
            case REPORT_TO_REMIND_REQ_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing report_sent extra counts as success.
                    boolean success = data.getBooleanExtra("report_sent", true);
                    String reportMessage = data.getStringExtra("report_message");
                    ReportToRemindActivity.ReportData reportData = (ReportToRemindActivity.ReportData) data.getSerializableExtra("report_data");
                    presenter.reportCompleted(success, reportMessage, reportData);
                }
                break;
        }

    }

    //region ParticipantAdapterListener
    @Override
    public void onMemberClick(ClassMembership cm) {
        // A tap event is sent before the presenter decides what a member tap does.
        RemindEventHelper.sendTapEvent(this, "subscriber");

        presenter.classMemberClick(cm);
    }

    @Override
    public void onStartChatClick(ClassMembership cm) {
        // The chat shortcut goes to the presenter directly, unlike the bottom-sheet path, which
        // also sends a tap event.
        presenter.startChatClick(cm);
    }

    // region UserSelectionListener
    @Override
    public void onApprove(int requestId, Bundle data) {
        // requestId tells apart the two confirmation dialogs that target this fragment, and each
        // one reads its own key from the returned bundle.
        switch (requestId) {
            case DELETE_SUBSCRIPTION_REQUEST:
                RemindEventHelper.sendTapEvent(this, "remove", "edit");
                final long relatedUserId = data.getLong(PROMPT_RELATED_USER_ID);
                presenter.onApproveRemoveSubscription(relatedUserId);
                break;
            case MAKE_OWNER_REQUEST:
                ClassMembership cm = (ClassMembership) data.getSerializable(PROMPT_CLASS_MEMBERSHIP);
                presenter.makeOwnerConfirmed(cm);
        }
    }

    @Override
    public void onCancel(int requestId, Bundle data) {

    }
    //endregion

    @Override
    public void onSearchClick() {
        presenter.onSearchStarted();
    }

    @Override
    public void onSortClick() {
        // A tap event is sent, and then the presenter decides whether to open the sort sheet.
        RemindEventHelper.sendTapEvent(this, "sort");
        presenter.sortClick();
    }

    //region BackHandleInterface
    @Override
    public boolean onBackPressed() {
        boolean handled;
        // Back is used to end search only while the toolbar entry is visible. It returns true so
        // the host skips its own back handling, and false otherwise.
        if (searchToolBar != null && searchToolBar.getVisibility() == View.VISIBLE) {
            presenter.onSearchFinished();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
    // endregion

}

/*
 * Shows the people list on the home screen as a passive view that HomePeoplePresenter drives. Taps
 * on list rows, scrolling to the bottom, pull to refresh, search, sort and bottom-sheet choices
 * are all forwarded to the presenter. The presenter calls back through the HomePeopleViewer
 * methods to switch the ViewAnimator page, refill the adapter, or open activities, dialogs and
 * bottom sheets. Confirmation dialogs target this fragment with a request id and carry the
 * affected user or membership in their arguments, and approval comes back through onApprove.
 * Activities started for a result come back through onSafeActivityResult, keyed by the request
 * codes declared here. The host activity may optionally implement the listener interfaces cast in
 * onAttach.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.cocosw.bottomsheet.BottomSheet;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.features.direct_add.DirectAddBottomSheetDialog;
import com.garvonix.features.settings.AddFamilyRelationshipFragment;
import com.garvonix.model.AllPeoplePerson;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Group;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.EndlessScrollListener;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.ChangeRoleActivity;
import com.garvonix.ui.activities.CopyToClassActivity;
import com.garvonix.ui.activities.HomeActivity;
import com.garvonix.ui.activities.InClassInstructionsActivity;
import com.garvonix.ui.activities.InClassInstructionsEmailActivity;
import com.garvonix.ui.activities.PeopleSearchInterface;
import com.garvonix.ui.activities.RelationshipDetailActivity;
import com.garvonix.ui.activities.ReportToRemindActivity;
import com.garvonix.ui.activities.RequestQuoteActivity;
import com.garvonix.ui.activities.SearchableActivity;
import com.garvonix.ui.activities.ShareLinkActivity;
import com.garvonix.ui.adapters.HomePeopleAdapter;
import com.garvonix.ui.listeners.ClassMembershipClickListener;
import com.garvonix.ui.listeners.HomeFilterGroupRefreshListener;
import com.garvonix.ui.presenters.HomePeoplePresenter;
import com.garvonix.ui.recyclerviews.wrappers.HomePeopleDataWrapper;
import com.garvonix.ui.viewers.HomePeopleViewer;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.ui.views.PopupStyleCrouton;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.Crash;
import com.garvonix.utils.DeviceUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class HomePeopleFragment extends BaseMvpFragment<HomePeoplePresenter> implements HomeActivity.FilterInterface,
        SearchableActivity.SearchableInterface, HomePeopleAdapter.HomePeopleListener, BackHandleInterface,
        ConfirmationDialogFragment.UserSelectionListener,
        ContactInviteFragment.OnContactMethodSelectedListener, HomePeopleViewer {
    /**
     * Fully qualified class name, usable as a fragment or log tag.
     */
    public static final String TAG = HomePeopleFragment.class.getName();
    /**
     * Request codes for activities started for a result, and request ids for confirmation dialogs.
     * onSafeActivityResult and onApprove each switch on these values, so codes handled in the same
     * switch must stay distinct.
     */
    static final int RELATIONSHIP_REQ_CODE = 1;
    static final int COPY_SUBSCRIBER_REQ_CODE = 13;
    static final int REPORT_TO_REMIND_REQ_CODE = 14;
    /**
     * DELETE_SUBSCRIPTION_REQUEST, MAKE_OWNER_REQUEST and BLOCK_USER_REQUEST each serve as both
     * the dialog's request id and its target-fragment request code.
     */
    static final int DELETE_SUBSCRIPTION_REQUEST = 15;
    static final int MAKE_OWNER_REQUEST = 16;
    static final int CHANGE_ROLE = 17;
    static final int BLOCK_USER_REQUEST = 18;
    static final String REMOVE_SUBSCRIBER_DIALOG_TAG = "remove_subscriber_dialog_tag";
    static final String MAKE_OWNER_DIALOG_TAG = "make_owner_dialog_tag";
    /**
     * Argument keys written into the confirmation dialog bundles. onApprove reads the values back
     * under the same keys, so a renamed key must change in both places.
     */
    static final String PROMPT_CLASS_MEMBERSHIP = "prompt_class_membership";
    static final String PROMPT_RELATED_USER_ID = "prompt_related_user_id";

    /**
     * Created in onAttach rather than onCreateView, so it already exists when the RecyclerView is
     * given it. Its click callbacks reach the presenter.
     */
    HomePeopleAdapter adapter;
    /**
     * Null when the host activity does not implement HomeFilterGroupRefreshListener. Every use
     * checks for null first.
     */
    @Nullable
    HomeFilterGroupRefreshListener filterGroupRefreshListener;
    @Nullable
    private ClassesListHeaderListener classesListHeaderListener;
    @Nullable
    private PeopleSearchInterface peopleSearchInterface;
    private ViewAnimator viewFlipper;
    private RecyclerView recyclerView;
    private EnhancedTextView needClassSubheader;
    private EnhancedButton needClassNuxButton;
    private GenericTopBanner topBanner;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Read by onPrepareOptionsMenu to show or hide the search item. showSearchIcon updates it and
     * then invalidates the menu so it is read again.
     */
    private boolean shouldShowSearch;
    /**
     * Null until setSearchableInterfaceTitle runs. getTitleText returns it as is.
     */
    private String activityTitle;
    /**
     * Kept after goToDirectAdd shows it, so a later permission result can reopen its contacts
     * invite.
     */
    private DirectAddBottomSheetDialog directAddDialog;
    /**
     * Positions of the children inside the list_or_empty ViewAnimator. setDisplayedChild selects
     * by index, so these must follow the child order in the fragment_home_people layout.
     */
    static final int LIST_VIEW = 0;
    static final int PROGRESS_VIEW = 1;
    static final int NO_SUBSCRIBERS_FOR_QUERY_VIEW = 2;
    static final int NEED_CLASS_NUX = 3;

    public static HomePeopleFragment newInstance() {
        return new HomePeopleFragment();
    }

    @Override
    protected HomePeoplePresenter createPresenter() {
        return new HomePeoplePresenter();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Tapping the info area of a membership row logs a "subscriber" tap and asks the presenter
        // for member details. Tapping the row itself starts a chat with that membership's related
        // user.
        adapter = new HomePeopleAdapter(this, new ClassMembershipClickListener() {
            @Override
            public void onMemberInfoClick(ClassMembership classMembership) {
                RemindEventHelper.sendTapEvent(HomePeopleFragment.this, "subscriber");
                presenter.onMemberInfoClick(classMembership);
            }

            @Override
            public void onClassMembershipClicked(ClassMembership classMembership) {
                presenter.startChatClick(classMembership.getRelatedUser());
            }
        });

        // Each cast is tried separately, so a host that implements only some of the interfaces
        // still gets those wired up. A failed cast leaves the field null.
        try {
            filterGroupRefreshListener = (HomeFilterGroupRefreshListener) context;
        } catch (ClassCastException cce) {
            // Not all hosts implement this listener
        }

        try {
            classesListHeaderListener = (ClassesListHeaderListener) context;
        } catch (ClassCastException cce) {
            // host activity might not support listener
        }

        try {
            peopleSearchInterface = (PeopleSearchInterface) context;
        } catch (ClassCastException cce) {
            // Not all users of this fragment need to support this interface
        }

    }

    @Override
    public void onDetach() {
        // Clearing the refresh listener stops setUserVisibleHint and showFilter from calling into
        // the host after detach.
        filterGroupRefreshListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_people, container, false);
        viewFlipper = ViewFinder.byId(view, R.id.list_or_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView = ViewFinder.byId(view, R.id.participants_list_recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Reaching the end of the list asks the presenter for more rows.
        EndlessScrollListener endlessScrollListner = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onScrolledToBottom() {
                presenter.onScrolledToBottom();
            }
        };
        endlessScrollListner.setFilterDuplicateEvents(false);
        recyclerView.addOnScrollListener(endlessScrollListner);

        // empty state views
        needClassSubheader = ViewFinder.byId(view, R.id.need_class_subheader);
        needClassNuxButton = ViewFinder.byId(view, R.id.need_class_nux_button);
        // Wrapped in TrackableClickListener, which receives this fragment and the name
        // "need_class_nux_button" along with the real click handler.
        needClassNuxButton.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onNewClassNuxClicked();
            }
        }, this, "need_class_nux_button"));

        topBanner = ViewFinder.byId(view, R.id.loading_mode_banner);
        swipeContainer = ViewFinder.byId(view, R.id.swipe_refresh_container);
        swipeContainer.setColorSchemeResources(R.color.brand);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh gesture hands off to the presenter. hidePullToRefreshSpinner
                // later stops the spinner.
                presenter.onRefresh();
            }
        });
        // setUserVisibleHint skips this view while it is still null, so a hint set before the view
        // existed is applied here instead.
        swipeContainer.setVisibility(getUserVisibleHint() ? View.VISIBLE : View.GONE);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 2 is handled. The results are always logged, but the contacts invite
        // reopens only when every permission was granted and goToDirectAdd has already created a
        // dialog.
        switch (requestCode) {
            case 2:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults) &&
                        directAddDialog != null) {
                    directAddDialog.showInviteFromContacts();
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint can arrive before onCreateView has run, when swipeContainer is still null.
        if (swipeContainer != null) {
            swipeContainer.setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, it asks the host for its current filter group, if
        // the host implements the listener.
        if (isVisibleToUser && filterGroupRefreshListener != null) {
            filterGroupRefreshListener.requestCurrentFilterGroup();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.people_actions, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when the menu has no item with this id, so the visibility is
        // applied only if the item exists.
        MenuItem searchMenuItem = menu.findItem(R.id.ai_search_people);
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(shouldShowSearch);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean menuSelected = false;
        switch (item.getItemId()) {
            case R.id.ai_search_people:
                menuSelected = true;
                presenter.onSearchStarted();
                break;
            default:
                break;
        }
        // Only the search item is consumed here. Any other item falls through to the superclass.
        return menuSelected || super.onOptionsItemSelected(item);
    }

    @Override
    public void goToRelatedUser(long relatedUserId) {
        // Navigation only happens when isTransactionSafe holds and an activity is attached. The
        // keyboard is hidden after the activity starts.
        if (isTransactionSafe()) {
            Activity act = getActivity();
            if (act != null) {
                // The RESULT_OK reply arrives in onSafeActivityResult under RELATIONSHIP_REQ_CODE,
                // carrying "user_id" and "private_note" extras.
                startActivityForResult(RelationshipDetailActivity.getIntent(relatedUserId), RELATIONSHIP_REQ_CODE);
                hideKeyboard();
            }
        }
    }

    @Override
    public void goToRoleSelection(long groupId, String groupName, long relatedUserId) {
        if (isTransactionSafe()) {
            Activity activity = getActivity();
            if (activity != null) {
                startActivityForResult(ChangeRoleActivity.createIntent(groupId, groupName, relatedUserId), CHANGE_ROLE);
                hideKeyboard();
            }
        }
    }

    @Override
    public void displayProgress() {
        // Unlike displayDataItems, the progress and no-results pages switch without checking
        // isTransactionSafe.
        viewFlipper.setDisplayedChild(PROGRESS_VIEW);
    }

    @Override
    public void displayNoSearchResults() {
        viewFlipper.setDisplayedChild(NO_SUBSCRIBERS_FOR_QUERY_VIEW);
    }

    @Override
    public void displayDataItems(List<HomePeopleDataWrapper> result) {
        if (isTransactionSafe()) {
            // Replaces the whole adapter contents rather than appending, then shows the list page.
            adapter.clearAndAddList(result);
            viewFlipper.setDisplayedChild(LIST_VIEW);
        }
    }

    @Override
    public void goToDirectAdd(long groupId, String className) {
        if (isTransactionSafe()) {
            // Kept in directAddDialog so onSafeRequestPermissionsResult can reach it after a
            // permission prompt.
            directAddDialog = new DirectAddBottomSheetDialog(this, groupId, className, false);
            directAddDialog.show();
        }
    }

    @Override
    public void goToShareLink(long classId) {
        if (isTransactionSafe()) {
            FragmentActivity activity = getActivity();
            Intent shareIntent = new Intent(activity, ShareLinkActivity.class);
            // The class id is passed under the "group_id" extra. goToInClassInstructions uses the
            // same key.
            shareIntent.putExtra("group_id", classId);
            startActivity(shareIntent);
        }
    }

    @Override
    public void goToInClassInstructions(long groupId) {
        if (isTransactionSafe()) {
            FragmentActivity activity = getActivity();
            // On a device that DeviceUtils reports as being in a country with SMS, the SMS-based
            // instructions screen opens. Otherwise the email version opens, with the same extra.
            if (DeviceUtils.isDeviceInCountryWithSMS()) {
                Intent invite = new Intent(activity, InClassInstructionsActivity.class);
                invite.putExtra("group_id", groupId);
                startActivity(invite);
            } else {
                Intent invite = new Intent(activity, InClassInstructionsEmailActivity.class);
                invite.putExtra("group_id", groupId);
                startActivity(invite);
            }
        }
    }

    @Override
    public void showSearchIcon(boolean show) {
        // Stored before the safety check, so even if the menu cannot be invalidated now, the next
        // onPrepareOptionsMenu still sees the new value.
        shouldShowSearch = show;
        if (isTransactionSafe()) {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void goToAddParent(RelatedUser relatedUser) {
        if (isTransactionSafe()) {
            // The factory returns an Intent, which is started as an activity rather than added as
            // a fragment.
            Intent intent = AddFamilyRelationshipFragment.newInstanceForParentOf(relatedUser.getId());
            startActivity(intent);
        }
    }

    @Override
    public void goToAddStudent(RelatedUser relatedUser) {
        if (isTransactionSafe()) {
            Intent intent = AddFamilyRelationshipFragment.newInstanceForChildOf(relatedUser.getId());
            startActivity(intent);
        }
    }

    /**
     * Request code for the quote request screen. A RESULT_OK reply reaches
     * presenter.onQuoteRequestSent.
     */
    private static final int RC_CONTACT_SALES = 123;

    @Override
    public void goToRequestQuote(long organizationId) {
        startActivityForResult(RequestQuoteActivity.newIntent(organizationId), RC_CONTACT_SALES);
        RemindEventHelper.sendTapEvent(this, "admin_console_upsell", "top_banner");
    }

    @Override
    public void showSuccessToast() {
        // Shows the success message on the top banner that getTopBanner returns.
        getTopBanner().showConfirmation(ResUtil.getString(R.string.quote_request_success), true);
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        return topBanner;
    }


    @Override
    public void showBottomSheetForMember(@Nullable final ClassMembership classMembership,
                                         @NonNull final RelatedUser relatedUser,
                                         boolean withChat, boolean withCopy, boolean withRemove,
                                         boolean canBecomeOwner, boolean withBlock, boolean withReport,
                                         boolean withProfile, boolean withAssignRole,
                                         boolean withChangeRole, boolean withAddParent, boolean withAddChild) {

        // Builds a bottom sheet from the class_membership_list_bottomsheet menu, titled with the
        // user's name. The listener maps the tapped item id to a presenter action, and the boolean
        // flags below decide which items are shown.
        Context context = getActivity();
        BottomSheet bottomSheet = new BottomSheet.Builder(context, R.style.RemindBottomSheet)
                .title(relatedUser.getName())
                .sheet(R.menu.class_membership_list_bottomsheet)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the id of the tapped menu item. assign_role and change_role
                        // both lead to the same presenter call.
                        switch (which) {
                            case R.id.start_a_chat:
                                RemindEventHelper.sendTapEvent(HomePeopleFragment.this, "start_a_chat");
                                presenter.startChatClick(relatedUser);
                                break;
                            case R.id.view_profile:
                                presenter.onViewProfileClick(relatedUser.getId());
                                break;
                            case R.id.block_user:
                                presenter.onBlockClick(relatedUser);
                                break;
                            case R.id.unblock_user:
                                presenter.onUnblockClick(relatedUser);
                                break;
                            case R.id.assign_role:
                            case R.id.change_role:
                                presenter.onAssignRoleClick(relatedUser.getId());
                                break;
                            case R.id.add_parent:
                                presenter.onAddParent(relatedUser);
                                break;
                            case R.id.add_child:
                                presenter.onAddChild(relatedUser);
                                break;
                            case R.id.copy_to_another_class:
                                presenter.onCopyToClassClick(relatedUser);
                                break;
                            case R.id.make_them_an_owner:
                                // Making someone an owner and reporting both need a membership.
                                // With a null membership, tapping either item only dismisses the
                                // sheet.
                                if (classMembership != null) {
                                    presenter.makeOwnerClick(classMembership);
                                }
                                break;
                            case R.id.remove_subscriber:
                                presenter.onRemoveSubscriberClick(relatedUser);
                                break;
                            case R.id.report:
                                if (classMembership != null) {
                                    presenter.onReportClick(classMembership);
                                }
                                break;
                        }
                        // Runs after every choice, including ids the switch does not match.
                        dialog.dismiss();
                    }
                })
                .build();

        Menu sheetMenu = bottomSheet.getMenu();
        // Makes the items in the assign_role_group group checkable, with at most one checked at a
        // time.
        sheetMenu.setGroupCheckable(R.id.assign_role_group, true, true);
        ViewUtils.makeMenuColorSpannable(sheetMenu.findItem(R.id.assign_role), R.color.flame);
        ViewUtils.makeMenuColorSpannable(sheetMenu.findItem(R.id.report), R.color.lava);

        // The membership is asserted present whenever the report or make-owner items may be shown,
        // since those actions use it.
        if (withReport || canBecomeOwner) {
            Crash.assertNotNull(classMembership, "required classMembership missing for withReport=%s and canBecomeOwner=%s",
                    withReport, canBecomeOwner);
        }
        Crash.assertNotNull(relatedUser, "relatedUser is null?");

        // Each item is both shown and enabled from its own flag, so a hidden item cannot be
        // triggered.
        sheetMenu.findItem(R.id.view_profile).setVisible(withProfile).setEnabled(withProfile);
        sheetMenu.findItem(R.id.start_a_chat).setVisible(withChat).setEnabled(withChat);
        sheetMenu.findItem(R.id.copy_to_another_class).setVisible(withCopy).setEnabled(withCopy);
        sheetMenu.findItem(R.id.remove_subscriber).setVisible(withRemove).setEnabled(withRemove);
        sheetMenu.findItem(R.id.make_them_an_owner).setVisible(canBecomeOwner).setEnabled(canBecomeOwner);
        // The block pair is inverted: withBlock=true hides "block" and shows "unblock", and
        // withBlock=false shows only "block". The flag therefore says whether the user is already
        // blocked, not whether blocking is offered.
        sheetMenu.findItem(R.id.block_user).setVisible(!withBlock).setEnabled(!withBlock);
        sheetMenu.findItem(R.id.unblock_user).setVisible(withBlock).setEnabled(withBlock);
        sheetMenu.findItem(R.id.report).setVisible(withReport).setEnabled(withReport);
        sheetMenu.findItem(R.id.assign_role).setVisible(withAssignRole).setEnabled(withAssignRole);
        sheetMenu.findItem(R.id.change_role).setVisible(withChangeRole).setEnabled(withChangeRole);
        sheetMenu.findItem(R.id.add_parent).setVisible(withAddParent).setEnabled(withAddParent);
        sheetMenu.findItem(R.id.add_child).setVisible(withAddChild).setEnabled(withAddChild);
        bottomSheet.show();
    }

    @Override
    public void showCopyToClass(long relatedUserId, String copyingUserName) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            // A RESULT_OK reply reaches presenter.copyToClassResult through
            // COPY_SUBSCRIBER_REQ_CODE.
            Intent intent = CopyToClassActivity.newIntent(activity, CopyToClassActivity.class, relatedUserId, copyingUserName);
            startActivityForResult(intent, COPY_SUBSCRIBER_REQ_CODE);
        }
    }

    @Override
    public void showCopyPopup() {
        if (isTransactionSafe()) {
            PopupStyleCrouton copyCrouton = new PopupStyleCrouton.Builder(getActivity())
                    .setTitle(ResUtil.getString(R.string.copied))
                    .build();
            // Shows a short popup confirming the copy, built from the "copied" string.
            copyCrouton.show();
        }
    }

    @Override
    public void promptToRemoveSubscriber(long relatedUserId, String className, String subscriberName) {
        if (isTransactionSafe()) {
            final String longMessage = ResUtil.getString(R.string.remove_subscriber_from_class, subscriberName, className);
            final String title = ResUtil.getString(R.string.delete_subscription_from_subscriber_confirmation_title, subscriberName);

            // The user id travels in the dialog arguments. onApprove reads it back under
            // PROMPT_RELATED_USER_ID when the request id matches DELETE_SUBSCRIPTION_REQUEST.
            Bundle args = new Bundle();
            args.putLong(PROMPT_RELATED_USER_ID, relatedUserId);
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(title)
                    .setMessage(longMessage)
                    .setPositiveButtonText(ResUtil.getString(R.string.remove), "yes")
                    .appendArguments(args)
                    .setRequestId(DELETE_SUBSCRIPTION_REQUEST)
                    .build();
            // Setting this fragment as the target lets the dialog report back here through
            // onApprove or onCancel.
            dialog.setTargetFragment(this, DELETE_SUBSCRIPTION_REQUEST);
            dialog.show(getFragmentManager(), REMOVE_SUBSCRIBER_DIALOG_TAG);
        }
    }

    @Override
    public void showReportToRemind(ClassMembership selectedMembership) {
        if (isTransactionSafe()) {
            // The report screen receives a summary built from the membership's related user. A
            // RESULT_OK reply brings back "report_message" for onReportCompleted.
            ReportToRemindActivity.RelatedUserReportData reportData = new ReportToRemindActivity.RelatedUserReportData(
                    RelatedUserSummary.from(selectedMembership.getRelatedUser())
            );
            Intent intent = ReportToRemindActivity.makeIntent(reportData);
            startActivityForResult(intent, REPORT_TO_REMIND_REQ_CODE);
        }
    }

    @Override
    public void showReportPopup(String reportMessage) {
        Activity activity = getActivity();
        if (isTransactionSafe()) {
            PopupStyleCrouton crouton = new PopupStyleCrouton.Builder(activity)
                    .setTitle(reportMessage)
                    .build();
            crouton.show();
        }
    }

    @Override
    public void showClassLimitDialog(String errorMessage) {
        if (isTransactionSafe()) {
            // Unlike the other confirmations, this one sets no request id or target fragment. It
            // has only an okay button, with the negative button hidden.
            new ConfirmationDialogFragment.Builder("class_limit_reached_dialog")
                    .setTitle(errorMessage)
                    .setPositiveButtonText(ResUtil.getString(R.string.okay))
                    .setTopImage(R.drawable.app_illustration_warning)
                    .setNegativeButtonHidden(true)
                    .build()
                    .show(getFragmentManager(), null);
        }
    }

    @Override
    public void showMakeOwnerConfirmation(final ClassMembership classMembership) {
        if (isTransactionSafe()) {
            final String title = ResUtil.getString(R.string.are_you_sure_you_want_to_add_an_owner_to_this_class, classMembership.getRelatedUser().getName());
            final String message = ResUtil.getString(R.string.all_class_owners_will_have_the_same_controlls_that_you_do);

            Bundle args = new Bundle();
            // The membership is stored as a Serializable. onApprove casts it back to
            // ClassMembership for makeOwnerConfirmed.
            args.putSerializable(PROMPT_CLASS_MEMBERSHIP, classMembership);
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(title)
                    .setMessage(message)
                    .appendArguments(args)
                    .setRequestId(MAKE_OWNER_REQUEST)
                    .build();
            dialog.setTargetFragment(this, MAKE_OWNER_REQUEST);
            dialog.show(getFragmentManager(), MAKE_OWNER_DIALOG_TAG);
        }
    }

    @Override
    public void showBlockUserConfirmation(RelatedUser relatedUser) {
        if (isTransactionSafe()) {
            final String title = ResUtil.getString(R.string.are_you_sure_you_want_to_block,
                    relatedUser.getName());
            final String message = ResUtil.getString(R.string.you_will_no_longer_be_able_to_message);

            Bundle args = new Bundle();
            // Only the user id is carried through the dialog. onApprove passes it to
            // onBlockUserConfirmed.
            args.putLong(PROMPT_RELATED_USER_ID, relatedUser.getId());
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(title)
                    .setMessage(message)
                    .appendArguments(args)
                    .setRequestId(BLOCK_USER_REQUEST)
                    .build();
            dialog.setTargetFragment(this, BLOCK_USER_REQUEST);
            dialog.show(getFragmentManager(), MAKE_OWNER_DIALOG_TAG);
        }
    }

    @Override
    public void showKeyboardMoveSearchToList(int itemCount) {
        // Hands the search tap to the host if it implements PeopleSearchInterface. The tap event
        // is logged either way.
        if (peopleSearchInterface != null) {
            peopleSearchInterface.onPeopleSearchClicked();
        }

        RemindEventHelper.sendTapEvent(this, "search");
    }

    @Override
    public void showBottomSheetForSort() {
        if (isTransactionSafe()) {
            BottomSheet bottomSheet = new BottomSheet.Builder(getActivity(), R.style.RemindBottomSheet)
                    .title(R.string.sort_by)
                    .sheet(R.menu.participant_filter_bottom_sheet)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Maps each sort item to a ClassMembership.Sorts value. Any other id
                            // is ignored.
                            switch (which) {
                                case R.id.sort_first_name:
                                    presenter.onSortChanged(ClassMembership.Sorts.FIRST_NAME);
                                    break;
                                case R.id.sort_last_name:
                                    presenter.onSortChanged(ClassMembership.Sorts.LAST_NAME);
                                    break;
                                case R.id.sort_date:
                                    presenter.onSortChanged(ClassMembership.Sorts.DATE);
                                    break;
                            }
                        }
                    })
                    .build();
            bottomSheet.show();
        }
    }

    @Override
    public void openChat(Intent intent) {
        if (isTransactionSafe()) {
            startActivity(intent);
        }
    }

    @Override
    public void displayNuxEmptyState(String nuxText, @NonNull String cta) {
        // Fills the empty-state text and button label before switching to the NEED_CLASS_NUX page.
        needClassSubheader.setText(nuxText);
        needClassNuxButton.setText(cta);
        viewFlipper.setDisplayedChild(NEED_CLASS_NUX);
    }

    @Override
    public void showCantChat(RelatedUser relatedUser) {
        if (isTransactionSafe()) {
            // buildChatFailDialog may return null for the member's chat state, and then nothing is
            // shown. The "chat_fail_dialog" tag lets showDialogIfDoesNotExist avoid stacking a
            // second copy.
            InfoDialogFragment dialog = InfoDialogFragment.buildChatFailDialog(relatedUser.getPotentialChatMemberState(),
                    relatedUser.getName());
            if (dialog != null) {
                CommonUtils.showDialogIfDoesNotExist(getActivity(), dialog, "chat_fail_dialog", false);
            }
        }
    }

    @Override
    public void hidePullToRefreshSpinner() {
        // Stops the spinner started by a pull-to-refresh gesture.
        swipeContainer.setRefreshing(false);
    }


    @Override
    public void showJoinClass() {
        // Does nothing when the host does not implement ClassesListHeaderListener.
        if (classesListHeaderListener != null) {
            classesListHeaderListener.onJoinNewGroupClick();
        }
    }

    @Override
    public void scrollToTop() {
        // Jumps straight to the first row without animating.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RELATIONSHIP_REQ_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing "user_id" extra reaches the presenter as -1.
                    presenter.onPrivateNoteUpdated(data.getLongExtra("user_id", -1L), data.getStringExtra("private_note"));
                }
                break;
            case COPY_SUBSCRIBER_REQ_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.copyToClassResult();
                }
                break;
            case REPORT_TO_REMIND_REQ_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onReportCompleted(data.getStringExtra("report_message"));
                }
                break;
            case RC_CONTACT_SALES:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onQuoteRequestSent();
                }
                break;
        }
    }

    @Override
    public void onApprove(int callbackId, Bundle args) {
        switch (callbackId) {
            case DELETE_SUBSCRIPTION_REQUEST:
                // Removal is the only approval that logs a tap event before reaching the
                // presenter.
                RemindEventHelper.sendTapEvent(this, "remove", "edit");
                presenter.onApproveRemoveSubscription(args.getLong(PROMPT_RELATED_USER_ID));
                break;
            case MAKE_OWNER_REQUEST:
                presenter.makeOwnerConfirmed((ClassMembership) args.getSerializable(PROMPT_CLASS_MEMBERSHIP));
                break;
            case BLOCK_USER_REQUEST:
                presenter.onBlockUserConfirmed(args.getLong(PROMPT_RELATED_USER_ID));
                break;
        }
    }

    @Override
    public void onCancel(int callbackId, Bundle args) {
        // no op
    }

    @Override
    public void onStartChatClick(RelatedUser relatedUser) {
        // Row callback from HomePeopleAdapter, handled the same way as a chat tap in the member
        // bottom sheet.
        presenter.startChatClick(relatedUser);
    }

    @Override
    public void onAllPeopleInfoClicked(AllPeoplePerson person) {
        RemindEventHelper.sendTapEvent(this, "subscriber");
        presenter.onAllPeopleInfoClicked(person);
    }

    @Override
    public void onSortClick() {
        // Logs the tap, then lets the presenter decide whether to call showBottomSheetForSort.
        RemindEventHelper.sendTapEvent(this, "sort");
        presenter.onSortClick();
    }

    @Override
    public boolean onBackPressed() {
        presenter.onSearchFinished();
        return true;
    }

    @Override
    public void onFilterUpdated(Group group) {
        // A filter update that arrives while presenter is null is dropped.
        if (presenter != null) {
            presenter.onFilterUpdated(group);
        }
    }

    @Override
    public String getScreenName(Map<String, Object> map) {
        // Constant screen name for tracking. The map argument is not read.
        return "people";
    }

    /**
     * Same presenter call as onSearchChanged, so typed queries from either path behave alike.
     */
    public void updateSearchQuery(String query) {
        presenter.onQueryChanged(query);
    }

    @Override
    public int getBackIndicator() {
        return R.drawable.actionbar_arrow;
    }

    @Override
    public CharSequence getTitleText() {
        return activityTitle;
    }

    @Override
    public void setSearchableInterfaceTitle(String title) {
        // The title is kept even when no activity is attached, so getTitleText can still return it
        // later.
        activityTitle = title;
        if (getActivity() != null) {
            getActivity().setTitle(activityTitle);
        }
    }

    @Override
    public void showFilter() {
        // Opening the filter is left to the host, and does nothing if the host lacks the listener.
        if (filterGroupRefreshListener != null) {
            filterGroupRefreshListener.showFilter();
        }
    }

    @Override
    public CharSequence getSearchHint() {
        return ResUtil.getString(R.string.search_participants_tx_dedup);
    }

    @Override
    public int getDefaultToolbar() {
        // Returns 0 as the default toolbar value for SearchableActivity.
        return 0;
    }

    @Override
    public void onSearchChanged(String query) {
        presenter.onQueryChanged(query);
    }

    @Override
    public boolean hasSearchButton() {
        // Always reports a search button to SearchableActivity.
        return true;
    }

    @Override
    public void setSearchCallback(SearchableActivity.SearchBarCallback searchBarCallback) {
    }

    @Override
    public void onContactInfoSelected(String contactInfo, @Nullable String formattedName, String lookupKey) {
        // no-op
    }
}

/*
 * Shows the people of the selected class on the home screen and hands user actions to a
 * HomePeoplePresenter. The presenter answers through the HomePeopleViewer methods to fill the
 * list, open screens and show dialogs. Tapping a member opens a bottom sheet whose integer item
 * ids are handled by bottomSheetListener. The chosen user and membership are kept in fields and
 * saved with the instance state, and onResume re-attaches the listeners to sheets found by tag.
 * Confirmation prompts carry their data in argument bundles and return through onApprove, activity
 * results return through onSafeActivityResult by request code, and the pending-request banner is
 * driven by HomePeopleViewModel LiveData.
 */
package com.garvonix.features.home.people

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.core.Crash
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.eventtracking.UIEvent
import com.garvonix.features.classmembership.ClassMembershipRepoGraphQLImpl
import com.garvonix.features.directadd.DirectAddBottomSheet
import com.garvonix.features.home.HomeActivity
import com.garvonix.features.home.people.mvvm.HomePeopleViewModel
import com.garvonix.features.mvp.BaseMvpFragment
import com.garvonix.features.requesttojoin.pendingrequests.PendingRequestsActivity
import com.garvonix.features.settings.addfamily.AddFamilyRelationshipFragment
import com.garvonix.models.ClassMembership
import com.garvonix.models.Group
import com.garvonix.models.PotentialChatMemberState
import com.garvonix.models.RelatedUser
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.EndlessScrollListener
import com.garvonix.ui.activities.ChangeRoleActivity
import com.garvonix.ui.activities.CopyToClassActivity
import com.garvonix.ui.activities.InClassInstructionsActivity
import com.garvonix.ui.activities.PeopleSearchInterface
import com.garvonix.ui.activities.RelationshipDetailActivity
import com.garvonix.ui.activities.ReportToRemindActivity
import com.garvonix.ui.activities.RequestQuoteActivity
import com.garvonix.ui.activities.ShareLinkActivity
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.fragments.ConfirmationDialogFragment
import com.garvonix.ui.fragments.ContactInviteFragment
import com.garvonix.ui.fragments.InfoDialogFragment
import com.garvonix.ui.helper.NavFilter
import com.garvonix.ui.listeners.HomeFilterGroupRefreshListener
import com.garvonix.ui.model.BottomSheetMenuItem
import com.garvonix.ui.views.GenericTopBanner
import com.garvonix.ui.views.MenuBottomSheetDialog
import com.garvonix.ui.views.PopupStyleCrouton
import com.garvonix.users.UserWrapper
import com.garvonix.utils.ClassMembershipSorts
import com.garvonix.utils.RmdCommonUtils
import kotlinx.android.synthetic.main.fragment_home_people.*
import java.util.ArrayList

/**
 * Implements the viewer, adapter, confirmation-dialog, back, filter and contact callbacks, so the
 * host activity, the adapter and the dialogs all call this fragment directly. The presenter comes
 * from createPresenter through BaseMvpFragment.
 */
class HomePeopleFragment : BaseMvpFragment<HomePeoplePresenter>(), ConfirmationDialogFragment.UserSelectionListener, HomePeopleViewer, HomePeopleAdapter.HomePeopleListener, BackHandleInterface, HomeActivity.FilterInterface, ContactInviteFragment.OnContactMethodSelectedListener {

    /**
     * Set in onAttach only when the host context implements HomeFilterGroupRefreshListener,
     * otherwise it stays null and every use below is skipped by the safe call. onDetach sets it
     * back to null.
     */
    private var filterGroupRefreshListener: HomeFilterGroupRefreshListener? = null
    /**
     * Created in onAttach, which runs before onViewCreated attaches it to the RecyclerView.
     */
    private lateinit var adapter: HomePeopleAdapter
    /**
     * The factory builds the view model by reflection through its no-argument constructor, so
     * HomePeopleViewModel must keep a public no-argument constructor or newInstance throws. The
     * model is scoped to this fragment and outlives configuration changes.
     */
    private val viewModel: HomePeopleViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The unchecked cast is accepted because this factory is only used for
                // HomePeopleViewModel.
                return HomePeopleViewModel::class.java.newInstance() as T
            }
        }
    }
    /**
     * The member the open row sheet refers to. showBottomSheetForMember sets it,
     * bottomSheetListener reads it when an item is tapped, and it is saved under DIALOG_USER and
     * restored in onCreate, so a sheet shown again after recreation still acts on the same member.
     */
    private var dialogUser: RelatedUser? = null
    /**
     * Saved and restored like dialogUser under DIALOG_MEMBERSHIP. It may be null, in which case
     * MAKE_THEM_AN_OWNER does nothing.
     */
    private var dialogMembership: ClassMembership? = null
    /**
     * Read by onPrepareOptionsMenu. Only showSearchIcon assigns it, and only to true.
     */
    private var shouldShowSearch = false
    /**
     * Filled by the same cast-or-null pattern as filterGroupRefreshListener. It is used only by
     * showKeyboardMoveSearchToList.
     */
    private var peopleSearchInterface: PeopleSearchInterface? = null

    /**
     * The int passed in is the id of the tapped BottomSheetMenuItem (one of the member-sheet
     * constants), not its position. An id with no branch falls through to dismiss.
     */
    private val bottomSheetListener = DialogInterface.OnClickListener { dialogInterface, i ->
        when (i) {
            // Assign and change role take the same presenter path, with the Int id widened to
            // Long. When there is no user or id, nothing is called, but the sheet is still
            // dismissed.
            ASSIGN_ROLE, CHANGE_ROLE -> dialogUser?.id?.let { presenter.onAssignRoleClick(it.toLong()) }
            VIEW_PROFILE -> {
                // Without an id and uuid the sheet stays open
                val id = dialogUser?.id ?: return@OnClickListener
                // Both values must be present: for example, a user with id 42 but a null uuid
                // returns here before dismiss.
                val uuid = dialogUser?.uuid ?: return@OnClickListener
                presenter.onViewProfileClick(id.toLong(), uuid)
            }
            START_CHAT -> {
                // The tap event is sent before the presenter runs, even when dialogUser is null.
                RemindEventHelper.sendTapEvent(this@HomePeopleFragment, "start_a_chat")
                presenter.startChatClick(dialogUser)
            }
            // These branches pass the nullable user straight through, so the presenter decides
            // what a null user means.
            COPY_TO_ANOTHER_CLASS -> presenter.onCopyToClassClick(dialogUser)
            REMOVE_SUBSCRIBER -> presenter.onRemoveSubscriberClick(dialogUser)
            // Only runs when a membership was stored. The sheet adds this item only when
            // withCanBecomeOwner is true, which also asserts that a membership exists.
            MAKE_THEM_AN_OWNER -> dialogMembership?.let { presenter.makeOwnerClick(it) }
            BLOCK_USER -> presenter.onBlockClick(dialogUser)
            UNBLOCK_USER -> presenter.onUnblockClick(dialogUser)
            REPORT -> if (dialogMembership != null) presenter.onReportClick(dialogMembership)
            // Parent and child flows need a non-null user. The presenter later calls goToAddParent
            // or goToAddStudent.
            ADD_PARENT -> dialogUser?.let { presenter.onAddParent(it) }
            ADD_CHILD -> dialogUser?.let { presenter.onAddChild(it) }
        }
        // Reached for every id except VIEW_PROFILE with a missing id or uuid.
        dialogInterface.dismiss()
    }

    /**
     * Sort ids are a separate number space: SORT_DATE shares the value 1 with ASSIGN_ROLE and
     * SORT_LAST shares 3 with VIEW_PROFILE. Each listener must stay attached only to its own
     * sheet, which the two tags keep apart in onResume.
     */
    private val sortBottomSheetListener = DialogInterface.OnClickListener { dialogInterface, i ->
        when (i) {
            SORT_DATE -> presenter.onSortChanged(ClassMembershipSorts.DATE)
            SORT_FIRST -> presenter.onSortChanged(ClassMembershipSorts.FIRST_NAME)
            SORT_LAST -> presenter.onSortChanged(ClassMembershipSorts.LAST_NAME)
        }
        dialogInterface.dismiss()
    }

    /**
     * Looks up any sheet still held by the FragmentManager under the two tags, for example after
     * recreation, and points it at this instance's listener fields. The "bottom_sheet" string must
     * match the tag used in showBottomSheetForMember.
     */
    override fun onResume() {
        super.onResume()
        val fragmentManager = parentFragmentManager
        val bottomSheetDialog =
            fragmentManager.findFragmentByTag("bottom_sheet") as MenuBottomSheetDialog<*>?
        bottomSheetDialog?.setListener(bottomSheetListener)
        val sortBottomSheetDialog =
            fragmentManager.findFragmentByTag(SORT_BOTTOM_SHEET) as MenuBottomSheetDialog<*>?
        sortBottomSheetDialog?.setListener(sortBottomSheetListener)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built here with this fragment as its HomePeopleListener, so row taps and the sort and
        // chat callbacks come back to the methods below.
        adapter = HomePeopleAdapter(requireContext(), this)
        try {
            // A host that lacks the interface throws ClassCastException, which is caught so the
            // field stays null.
            filterGroupRefreshListener = context as HomeFilterGroupRefreshListener
        } catch (ignored: ClassCastException) {
        }
        try {
            // Casts to a nullable type, so a host without PeopleSearchInterface ends here the same
            // way.
            peopleSearchInterface = context as PeopleSearchInterface?
        } catch (ignored: ClassCastException) {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_home_people, container, false)
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not invoked for this
        // fragment.
        setHasOptionsMenu(true)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        // Dropping the reference keeps setUserVisibleHint and showFilter from reaching a detached
        // host.
        filterGroupRefreshListener = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored with putSerializable, so ClassMembership and RelatedUser must be Serializable.
        // onCreate reads both keys back.
        outState.putSerializable(DIALOG_MEMBERSHIP, dialogMembership)
        outState.putSerializable(DIALOG_USER, dialogUser)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A banner tap logs an event and asks the presenter, which may then call
        // goToPendingRequests.
        homePeoplePendingRequestsBanner.setOnClickListener {
            UIEvent("request_to_join.pending_request_banner.click").send()
            presenter.onPendingRequestClick()
        }
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        homePeopleRecyclerView.layoutManager = layoutManager
        homePeopleRecyclerView.adapter = adapter
        // Paging: each time the list reaches its bottom, the presenter is asked for more.
        val endlessScrollListener: EndlessScrollListener =
            object : EndlessScrollListener(layoutManager) {
                override fun onScrolledToBottom() {
                    presenter.onScrolledToBottom()
                }
            }
        // With duplicate filtering off, every bottom event is forwarded, so the presenter receives
        // repeated calls while a load is running.
        endlessScrollListener.isFilterDuplicateEvents = false
        homePeopleRecyclerView.addOnScrollListener(endlessScrollListener)
        homePeopleSwipeRefreshLayout.setColorSchemeResources(R.color.brand)
        homePeopleSwipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        // Hidden while the fragment is not the page the user sees. setUserVisibleHint updates this
        // later.
        homePeopleSwipeRefreshLayout.visibility = if (userVisibleHint) View.VISIBLE else View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each state
        // sets both the count and the banner's visibility.
        viewModel.viewStateLiveData.observe(viewLifecycleOwner, Observer { viewState ->
            setPendingRequestBanner(viewState.pendingRequestsCount, viewState.isPendingRequestsBannerVisible)
        })
    }

    override fun displayDataItems(data: List<HomePeopleDataWrapper>) {
        // When isTransactionSafe is false the data is dropped and the animator keeps its current
        // child.
        if (!isTransactionSafe) return
        // Replaces the whole list rather than appending, so the presenter passes every loaded page
        // each time.
        adapter.clearAndAddList(data)
        homePeopleShowListOrEmptyViewAnimator.displayedChild =
            LIST_VIEW
    }

    override fun displayNoSearchResults() {
        val animator = homePeopleShowListOrEmptyViewAnimator
        // Unlike displayDataItems, this and displayProgress switch the animator without an
        // isTransactionSafe check.
        animator.displayedChild = NO_SUBSCRIBERS_FOR_QUERY_VIEW
    }

    override fun displayProgress() {
        val animator = homePeopleShowListOrEmptyViewAnimator
        animator.displayedChild = PROGRESS_VIEW
    }

    override fun getTopBanner(): GenericTopBanner? {
        // Nullable so that showSuccessToast and the presenter can skip the call when there is no
        // banner view.
        return homePeopleTopBanner
    }

    override fun goToAddParent(relatedUser: RelatedUser) {
        if (!isTransactionSafe) return
        // A user without an id opens nothing. The Int id is widened to Long for the intent.
        relatedUser.id?.let {
            startActivity(
                AddFamilyRelationshipFragment.newInstanceForParentOf(
                    requireContext(),
                    it.toLong()
                )
            )
        }
    }

    override fun goToAddStudent(relatedUser: RelatedUser) {
        if (!isTransactionSafe) return
        relatedUser.id?.let {
            startActivity(
                AddFamilyRelationshipFragment.newInstanceForChildOf(
                    requireContext(),
                    it.toLong()
                )
            )
        }
    }

    override fun goToDirectAdd(groupId: Long, className: String) {
        if (!isTransactionSafe) return
        // Shown without a tag, so repeated calls can stack several sheets.
        val bottomSheet = DirectAddBottomSheet.newInstance(groupId, className, false)
        bottomSheet.show(parentFragmentManager, null)
    }

    override fun goToInClassInstructions(groupId: Long) {
        if (!isTransactionSafe) return
        val userWrapper = UserWrapper.getInstance()
        // When the user does not support SMS, no screen opens and nothing else is shown.
        if (userWrapper.isUserSmsSupported) {
            val intent = Intent(
                context,
                InClassInstructionsActivity::class.java
            )
            intent.putExtra("group_id", groupId)
            startActivity(intent)
        }
    }

    override fun goToPendingRequests(groupUuid: String) {
        if (!isTransactionSafe) return
        // Comes back in onSafeActivityResult as RC_PENDING_REQUESTS, where the count is reloaded
        // whatever the result code.
        startActivityForResult(
            PendingRequestsActivity.getIntent(requireContext(), groupUuid),
            RC_PENDING_REQUESTS
        )
    }

    override fun goToRelatedUser(userId: Long, userUuid: String, targetGroupUuid: String) {
        if (!isTransactionSafe) return
        if (activity != null) {
            // Request code 129 is matched in onSafeActivityResult, which passes a changed private
            // note to the presenter.
            startActivityForResult(
                RelationshipDetailActivity.getIntent(
                    requireContext(), userId, userUuid, targetGroupUuid
                ),
                129
            )
            hideKeyboard()
        }
    }

    override fun goToRequestQuote(organizationId: Long) {
        if (!isTransactionSafe) return
        // Request code 123 returns through onSafeActivityResult and reports a sent quote on
        // RESULT_OK. The tap event is logged after the launch.
        startActivityForResult(RequestQuoteActivity.newIntent(organizationId), 123)
        RemindEventHelper.sendTapEvent(this, "admin_console_upsell", "top_banner")
    }

    override fun goToRoleSelection(group: Group, userId: Long) {
        if (!isTransactionSafe) return
        if (activity != null) {
            val intent: Intent =
                ChangeRoleActivity.createIntent(group, userId)
            // CHANGE_ROLE serves both as a member-sheet item id and as this request code.
            startActivityForResult(intent, CHANGE_ROLE)
            hideKeyboard()
        }
    }

    override fun goToShareLink(groupId: Long) {
        if (!isTransactionSafe) return
        val intent = Intent(context, ShareLinkActivity::class.java)
        intent.putExtra("group_id", groupId)
        startActivity(intent)
    }

    override fun hidePullToRefreshSpinner() {
        homePeopleSwipeRefreshLayout.isRefreshing = false
    }

    override fun onApprove(requestId: Int, args: Bundle) {
        // requestId is the one given to setRequestId when the prompt was built, and args holds the
        // bundle appended there. Removal and blocking both read PROMPT_RELATED_USER_ID.
        when (requestId) {
            DELETE_SUBSCRIPTION_REQUEST -> {
                RemindEventHelper.sendTapEvent(this, "remove", "edit")
                presenter.onApproveRemoveSubscription(
                    args.getLong(PROMPT_RELATED_USER_ID)
                )
            }
            MAKE_OWNER_REQUEST -> {
                // The cast expects the membership stored by showMakeOwnerConfirmation under
                // PROMPT_CLASS_MEMBERSHIP.
                presenter.makeOwnerConfirmed(args.getSerializable(PROMPT_CLASS_MEMBERSHIP) as ClassMembership)
            }
            BLOCK_USER_REQUEST -> {
                presenter.onBlockUserConfirmed(args.getLong(PROMPT_RELATED_USER_ID))
            }
        }
    }

    /**
     * Cancelling any prompt leaves all state unchanged.
     */
    override fun onCancel(requestId: Int, args: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the sheet's member before any view exists, so bottomSheetListener has it once
        // onResume re-attaches the sheet.
        if (savedInstanceState != null) {
            dialogMembership =
                savedInstanceState.getSerializable(DIALOG_MEMBERSHIP) as ClassMembership?
            dialogUser = savedInstanceState.getSerializable(DIALOG_USER) as RelatedUser?
        }
    }

    override fun openChat(intent: Intent) {
        if (!isTransactionSafe) return
        startActivity(intent)
    }

    override fun promptToRemoveSubscriber(relatedUserId: Long, groupName: String, relatedUserName: String) {
        if (!isTransactionSafe) return
        val bodyText = ResourcesWrapper.get()
            .getString(R.string.remove_subscriber_from_class, relatedUserName, groupName)
        val titleText = ResourcesWrapper.get()
            .getString(R.string.delete_subscription_from_subscriber_confirmation_title, relatedUserName)
        val arguments = Bundle()
        // The id travels in the dialog's arguments and comes back to onApprove under
        // DELETE_SUBSCRIPTION_REQUEST.
        arguments.putLong(PROMPT_RELATED_USER_ID, relatedUserId)
        val builder = ConfirmationDialogFragment.Builder(
            null
        )
            .setTitle(titleText)
            .setMessage(bodyText)
            .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.remove), "yes")
        val dialog = builder
            .appendArguments(arguments)
            .setRequestId(DELETE_SUBSCRIPTION_REQUEST)
            .build()
        // Setting the target fragment routes the dialog's answer back to this fragment's
        // UserSelectionListener methods.
        dialog.setTargetFragment(this, DELETE_SUBSCRIPTION_REQUEST)
        dialog.show(parentFragmentManager, REMOVE_SUBSCRIBER_DIALOG_TAG)
    }

    override fun scrollToTop() {
        homePeopleRecyclerView.scrollToPosition(0)
    }

    override fun setPendingRequestBanner(count: Int, isPendingRequestBannerVisible: Boolean) {
        // Every visible update sends a view event, so each LiveData emission with a visible banner
        // logs again. A count of 3 shows the text "3".
        if (isPendingRequestBannerVisible) {
            UIEvent("request_to_join.pending_request_banner.view").send()
            homePeoplePendingRequestsBanner.visibility = View.VISIBLE
            homePeoplePendingRequestsBannerText.text = count.toString()
        } else {
            homePeoplePendingRequestsBanner.visibility = View.GONE
        }
    }

    override fun setSearchableInterfaceTitle(newTitle: String) {
        activity?.title = newTitle
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The safe call is needed because the view may not exist yet when the hint changes.
        homePeopleSwipeRefreshLayout?.visibility = if (isVisibleToUser) View.VISIBLE else View.GONE
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Asks the host to resend its current filter whenever this page becomes visible. The
            // answer arrives in onFilterUpdated.
            filterGroupRefreshListener?.requestCurrentFilterGroup()
        }
    }

    override fun showBlockUserConfirmation(relatedUser: RelatedUser) {
        if (!isTransactionSafe) return
        val warning =
            ResourcesWrapper.get().getString(R.string.are_you_sure_you_want_to_block, relatedUser.name ?: "")
        val message =
            ResourcesWrapper.get().getString(R.string.you_will_no_longer_be_able_to_message)
        val arguments = Bundle()
        // A user without an id is stored as 0L, which onBlockUserConfirmed then receives.
        arguments.putLong(PROMPT_RELATED_USER_ID, relatedUser.id ?: 0L)
        val builder = ConfirmationDialogFragment.Builder(
            null
        )
            .setTitle(warning)
            .setMessage(message)
        val dialog = builder.appendArguments(arguments)
            .setRequestId(BLOCK_USER_REQUEST)
            .build()
        dialog.setTargetFragment(this, BLOCK_USER_REQUEST)
        dialog.show(parentFragmentManager, MAKE_OWNER_DIALOG_TAG)
    }

    /**
     * Stores the member in the fields first, because the listener reads them later. Each true flag
     * adds one item, in the order of the checks below. withBlock only chooses between the block
     * and unblock entries, so exactly one of them is always present. For example, profile and chat
     * true with withBlock false gives view profile, start chat, block user. No isTransactionSafe
     * check is made here.
     */
    override fun showBottomSheetForMember(
        classMembership: ClassMembership?,
        relatedUser: RelatedUser,
        withChat: Boolean,
        withCopy: Boolean,
        withRemove: Boolean,
        withCanBecomeOwner: Boolean,
        withBlock: Boolean,
        withReport: Boolean,
        withProfile: Boolean,
        withAssignRole: Boolean,
        withChangeRole: Boolean,
        withAddParent: Boolean,
        withAddChild: Boolean
    ) {
        val activity = activity
        dialogUser = relatedUser
        dialogMembership = classMembership
        // Report and make-owner both read dialogMembership, so a membership is asserted whenever
        // either item is requested.
        if (withReport || withCanBecomeOwner) {
            Crash.assertNotNull(
                classMembership,
                "required classMembership missing for withReport=%s and canBecomeOwner=%s",
                withReport, withCanBecomeOwner
            )
        }
        Crash.assertNotNull(relatedUser, "relatedUser is null?")
        // The ContextThemeWrapper applies the RemindBottomSheet style to the sheet's views.
        val builder = MenuBottomSheetDialog.builder<BottomSheetMenuItem>(
            ContextThemeWrapper(
                activity,
                R.style.RemindBottomSheet
            )
        )
        builder.setTitle(relatedUser.name)
        builder.setListener(bottomSheetListener)
        val items = ArrayList<BottomSheetMenuItem>()
        // Assign role is the only item besides report with a non-default color, and it always
        // comes first when present.
        if (withAssignRole) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.assign_users_role),
                    ASSIGN_ROLE,
                    R.color.flame,
                    R.drawable.assign_role_bottomsheet_states
                )
            )
        }
        if (withProfile) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.view_posessive_profile),
                    VIEW_PROFILE,
                    BottomSheetMenuItem.DEFAULT_COLOR,
                    R.drawable.participant_actionsheet_view_profile
                )
            )
        }
        if (withAddParent) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.add_a_parent),
                    ADD_PARENT,
                    BottomSheetMenuItem.DEFAULT_COLOR,
                    R.drawable.participant_actionsheet_view_profile
                )
            )
        }
        if (withAddChild) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.add_a_child), ADD_CHILD,
                    BottomSheetMenuItem.DEFAULT_COLOR, R.drawable.participant_actionsheet_view_profile
                )
            )
        }
        if (withCopy) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.copy_to_another_class),
                    COPY_TO_ANOTHER_CLASS,
                    BottomSheetMenuItem.DEFAULT_COLOR,
                    R.drawable.participant_actionsheet_copy_to_another_class
                )
            )
        }
        if (withChat) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.start_a_chat),
                    START_CHAT,
                    BottomSheetMenuItem.DEFAULT_COLOR,
                    R.drawable.participant_actionsheet_start_chat
                )
            )
        }
        if (withChangeRole) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.change_users_role),
                    CHANGE_ROLE,
                    BottomSheetMenuItem.DEFAULT_COLOR,
                    R.drawable.change_role_bottomsheet_states
                )
            )
        }
        if (withCanBecomeOwner) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.make_them_an_owner),
                    MAKE_THEM_AN_OWNER,
                    BottomSheetMenuItem.DEFAULT_COLOR,
                    R.drawable.participant_actionsheet_add_as_class_owner
                )
            )
        }
        if (!withBlock) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.block_user),
                    BLOCK_USER,
                    BottomSheetMenuItem.DEFAULT_COLOR,
                    R.drawable.participant_actionsheet_add_as_class_owner
                )
            )
        }
        if (withBlock) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.unblock_user),
                    UNBLOCK_USER,
                    BottomSheetMenuItem.DEFAULT_COLOR,
                    R.drawable.participant_actionsheet_add_as_class_owner
                )
            )
        }
        if (withRemove) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.remove_subscriber),
                    REMOVE_SUBSCRIBER,
                    BottomSheetMenuItem.DEFAULT_COLOR,
                    R.drawable.participant_actionsheet_remove
                )
            )
        }

        // Report is always added last, with the lava color.
        if (withReport) {
            items.add(
                BottomSheetMenuItem(
                    resources.getString(R.string.report_to_remind),
                    REPORT,
                    R.color.lava,
                    R.drawable.participant_actionsheet_report
                )
            )
        }
        builder.setItems(items)
        val dialog = builder.build()
        // The tag must match the lookup in onResume so the listener can be re-attached.
        dialog.show(parentFragmentManager, "bottom_sheet")
    }

    /**
     * Always shows three fixed items without icons. The display order is first name, last name,
     * date, while the ids are 2, 3, 1.
     */
    override fun showBottomSheetForSort() {
        if (!isTransactionSafe) return
        val builder = MenuBottomSheetDialog.builder<BottomSheetMenuItem>(
            ContextThemeWrapper(
                activity,
                R.style.RemindBottomSheet
            )
        )
        builder.setTitle(resources.getString(R.string.sort_by))
        builder.setListener(sortBottomSheetListener)
        val items = ArrayList<BottomSheetMenuItem>()
        items.add(
            BottomSheetMenuItem(
                resources.getString(R.string.sort_by_first_name),
                SORT_FIRST
            )
        )
        items.add(
            BottomSheetMenuItem(
                resources.getString(R.string.sort_by_last_name),
                SORT_LAST
            )
        )
        items.add(BottomSheetMenuItem(resources.getString(R.string.sort_by_date), SORT_DATE))
        builder.setItems(items)
        val dialog = builder.build()
        // SORT_BOTTOM_SHEET is the tag onResume uses to re-attach sortBottomSheetListener.
        dialog.show(parentFragmentManager, SORT_BOTTOM_SHEET)
    }

    override fun showCantChat(relatedUser: RelatedUser) {
        if (!isTransactionSafe) return
        // A user with no chat state is treated as UNAVAILABLE.
        val state = relatedUser.potentialChatMemberState ?: PotentialChatMemberState.UNAVAILABLE
        val dialog = InfoDialogFragment.buildChatFailDialog(
            state,
            relatedUser.name ?: ""
        )
        // buildChatFailDialog may return null, in which case nothing is shown.
        if (dialog != null) {
            RmdCommonUtils.showDialogIfDoesNotExist(activity, dialog, "chat_fail_dialog", false)
        }
    }

    override fun showClassLimitDialog(message: String) {
        if (!isTransactionSafe) return
        // This dialog has no target fragment or request id, so onApprove does not receive its
        // button presses.
        val fragment = ConfirmationDialogFragment.Builder("class_limit_reached_dialog")
            .setTitle(message)
            .setPositiveButtonText(ResourcesWrapper.get().getString(R.string.okay))
            .setTopImage(R.drawable.app_illustration_warning)
            .setNegativeButtonHidden(true)
            .build()
        fragment.show(parentFragmentManager, null)
    }

    override fun showCopyPopup() {
        if (!isTransactionSafe) return
        PopupStyleCrouton.Builder(activity)
            .setTitle(ResourcesWrapper.get().getString(R.string.copied))
            .build()
            .show()
    }

    override fun showCopyToClass(relatedUserId: Long, name: String) {
        if (!isTransactionSafe) return
        // Request code 128 returns through onSafeActivityResult, which calls copyToClassResult on
        // RESULT_OK.
        startActivityForResult(
            CopyToClassActivity.newIntent(relatedUserId, name),
            128
        )
    }

    override fun showFilter() {
        filterGroupRefreshListener?.showFilter()
    }

    override fun showKeyboardMoveSearchToList(participantsCount: Int) {
        // Does nothing when the host lacks PeopleSearchInterface, but the tap event is still sent.
        peopleSearchInterface?.onPeopleSearchClicked()
        RemindEventHelper.sendTapEvent(this, "search")
    }

    override fun showMakeOwnerConfirmation(classMembership: ClassMembership) {
        if (!isTransactionSafe) return
        val warning = ResourcesWrapper.get().getString(
            R.string.are_you_sure_you_want_to_add_an_owner_to_this_class,
            classMembership.relatedUser.name ?: ""
        )
        val message =
            ResourcesWrapper.get().getString(R.string.all_class_owners_will_have_the_same_controlls_that_you_do)
        val arguments = Bundle()
        // The whole membership is serialized into the arguments and read back in onApprove under
        // MAKE_OWNER_REQUEST.
        arguments.putSerializable(PROMPT_CLASS_MEMBERSHIP, classMembership)
        val builder = ConfirmationDialogFragment.Builder(
            null
        )
            .setTitle(warning)
            .setMessage(message)
        val dialog = builder
            .appendArguments(arguments)
            .setRequestId(MAKE_OWNER_REQUEST)
            .build()
        dialog.setTargetFragment(this, MAKE_OWNER_REQUEST)
        dialog.show(parentFragmentManager, MAKE_OWNER_DIALOG_TAG)
    }

    override fun showReportPopup(message: String) {
        if (!isTransactionSafe) return
        PopupStyleCrouton.Builder(activity)
            .setTitle(message)
            .build()
            .show()
    }

    override fun showReportToRemind(userUuid: String, userName: String) {
        if (!isTransactionSafe) return
        val intent = ReportToRemindActivity.makeIntent(
            ReportToRemindActivity.RelatedUserReportData(
                userUuid,
                userName
            )
        )
        // Request code 116 returns the report message to the presenter on RESULT_OK.
        startActivityForResult(intent, 116)
    }

    override fun showSearchIcon() {
        // The flag is set before the guard, so a menu prepared later still shows the icon even if
        // the invalidate below is skipped.
        shouldShowSearch = true
        if (!isTransactionSafe) return
        requireActivity().invalidateOptionsMenu()
    }

    override fun showSuccessToast() {
        getTopBanner()?.showConfirmation(
            ResourcesWrapper.get().getString(R.string.quote_request_success), true
        )
    }

    public override fun createPresenter(): HomePeoplePresenter {
        // Wires the presenter to a repository backed by the GraphQL class-membership repo.
        return HomePeoplePresenter(
            HomePeopleRepositoryImpl(
                ClassMembershipRepoGraphQLImpl()
            )
        )
    }

    public override fun getScreenName(metadata: Map<String, Any>): String {
        return "people"
    }

    override fun onContactInfoSelected(contactInfo: String, name: String?, lookupKey: String) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The search item in this menu stays hidden until showSearchIcon sets shouldShowSearch.
        inflater.inflate(R.menu.people_actions, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ai_search_people -> {
                // Returning true marks the item as handled. Other items go to the default
                // handling.
                presenter.onSearchStarted()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.ai_search_people)?.isVisible = shouldShowSearch
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, so the back press is consumed here and only ends the search in the
        // presenter.
        presenter.onSearchFinished()
        return true
    }

    fun updateSearchQuery(s: String) {
        // Each text change from the host is forwarded as is, without debouncing here.
        presenter.onQueryChanged(s)
    }

    override fun onFilterUpdated(navFilter: NavFilter) {
        // The presenter receives the group even when it is null. The view model is updated only
        // with a non-null group's uuid, which drives the pending-request banner.
        presenter.onFilterUpdated(navFilter.group)
        navFilter.group?.let {
            viewModel.updateWithClass(it.getUuid())
        }
    }

    // The list's start-chat action goes where the row sheet's START_CHAT goes.
    override fun onStartChatClick(membership: RelatedUser) = presenter.startChatClick(membership)

    override fun onSortClick() {
        // The tap event is sent before the presenter opens the sort sheet through
        // showBottomSheetForSort.
        RemindEventHelper.sendTapEvent(this, "sort")
        presenter.onSortClick()
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Dispatches on the codes used by the startActivityForResult calls above.
        // RC_PENDING_REQUESTS runs whatever the result code. The others act only on RESULT_OK.
        when (requestCode) {
            RC_PENDING_REQUESTS -> {
                viewModel.reloadPendingRequests()
                // Missing data counts as false.
                viewModel.shouldGoToClassSettings(data?.getBooleanExtra(
                    "extra_should_go_to_class_settings",
                    false
                ) ?: false)
            }
            129 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Missing extras reach the presenter as -1 and null.
                    presenter.onPrivateNoteUpdated(
                        data?.getLongExtra("user_id", -1L) ?: -1L,
                        data?.getStringExtra("private_note")
                    )
                }
            }
            116 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onReportCompleted(
                        data?.getStringExtra("report_message")
                    )
                }
            }
            123 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onQuoteRequestSent()
                }
            }
            128 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.copyToClassResult()
                }
            }
        }
    }

    /**
     * Holds two separate item-id spaces (member sheet and sort sheet), the dialog request ids and
     * the ViewAnimator child indexes.
     */
    companion object {

        val TAG: String = HomePeopleFragment::class.java.name

        private const val DIALOG_USER = "dialog_user"
        private const val DIALOG_MEMBERSHIP = "dialog_membership"

        private const val SORT_BOTTOM_SHEET = "sort_bottom_sheet"

        /**
         * Member-sheet ids, unique among themselves together with ASSIGN_ROLE (1) and CHANGE_ROLE
         * (17) below, since bottomSheetListener tells the items apart only by these values.
         */
        private const val VIEW_PROFILE = 3
        private const val START_CHAT = 4
        private const val COPY_TO_ANOTHER_CLASS = 5
        private const val REMOVE_SUBSCRIBER = 6
        private const val MAKE_THEM_AN_OWNER = 7
        private const val BLOCK_USER = 8
        private const val UNBLOCK_USER = 9
        private const val ADD_PARENT = 10
        private const val ADD_CHILD = 11
        private const val REPORT = 12

        /**
         * Sort-sheet ids, read only by sortBottomSheetListener.
         */
        private const val SORT_DATE = 1
        private const val SORT_FIRST = 2
        private const val SORT_LAST = 3

        /**
         * Used both as the dialog's request id and as its target request code, and matched in
         * onApprove.
         */
        const val DELETE_SUBSCRIPTION_REQUEST = 15
        /**
         * These three are child indexes of homePeopleShowListOrEmptyViewAnimator, so they must
         * follow the child order in the layout.
         */
        const val LIST_VIEW = 0
        const val PROGRESS_VIEW = 1
        const val NO_SUBSCRIBERS_FOR_QUERY_VIEW = 2

        const val MAKE_OWNER_REQUEST = 16
        const val MAKE_OWNER_DIALOG_TAG = "make_owner_dialog_tag"

        const val REMOVE_SUBSCRIBER_DIALOG_TAG = "remove_subscriber_dialog_tag"
        const val PROMPT_RELATED_USER_ID = "prompt_related_user_id"
        const val PROMPT_CLASS_MEMBERSHIP = "prompt_class_membership"

        private const val ASSIGN_ROLE = 1
        const val CHANGE_ROLE = 17
        /**
         * Like the other request ids here, this value must differ from DELETE_SUBSCRIPTION_REQUEST
         * and MAKE_OWNER_REQUEST for onApprove to pick the right branch.
         */
        const val BLOCK_USER_REQUEST = 18
        /**
         * Private request code for the pending-requests screen, matched first in
         * onSafeActivityResult.
         */
        private const val RC_PENDING_REQUESTS = 19

        fun newInstance(): HomePeopleFragment {
            return HomePeopleFragment()
        }
    }
}

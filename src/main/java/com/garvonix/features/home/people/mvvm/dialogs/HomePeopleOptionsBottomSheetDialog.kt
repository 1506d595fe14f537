/*
 * Shows a bottom sheet of actions that can be taken on one person in a class. It is driven by a
 * view model built from the Data parcel that newInstance puts in the arguments. The view model
 * publishes a view state (name, role text, option list) and one-off events. This sheet draws the
 * state and turns each event into an activity launch, a confirmation modal, a toast, or a result
 * sent to the target fragment. Row taps go to the view model, and results from launched activities
 * are routed back to it by request code.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.arch.requireParcelable
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.features.settings.addfamily.AddFamilyRelationshipFragment
import com.garvonix.models.Group
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.activities.ChangeRoleActivity
import com.garvonix.ui.activities.CopyToClassActivity
import com.garvonix.ui.activities.RelationshipDetailActivity
import com.garvonix.ui.activities.ReportToRemindActivity
import com.garvonix.ui.dialogs.RemindModal
import com.garvonix.ui.dialogs.observe
import com.garvonix.ui.dialogs.remindModal
import com.garvonix.ui.dialogs.show
import com.garvonix.ui.dialogs.RemindSheet
import com.garvonix.ui.utility.expandHeight
import kotlinx.android.parcel.Parcelize

class HomePeopleOptionsBottomSheetDialog : RemindSheet() {
    /**
     * Closed set of actions the sheet can offer, each carrying the string and icon for its row.
     * ChangeRole and AssignRole share title and icon, as do AddParent and AddChild, so code that
     * tells them apart must match on the object, not on its resources. Being Parcelable lets
     * options travel inside bundles.
     */
    sealed class HomePeopleOption(
        @StringRes
        val titleRes: Int,
        @DrawableRes
        val drawableRes: Int
    ) : Parcelable {

        @Parcelize
        object ChangeRole : HomePeopleOption(R.string.assign_users_role, R.drawable.ic_edit_role)

        @Parcelize
        object CopyToAnotherClass : HomePeopleOption(R.string.add_to_other_class, R.drawable.ic_add)

        @Parcelize
        object Block : HomePeopleOption(R.string.block_user, R.drawable.ic_block)

        @Parcelize
        object RemoveFromClass : HomePeopleOption(R.string.remove_subscriber, R.drawable.ic_remove)

        @Parcelize
        object Report : HomePeopleOption(R.string.report_to_remind, R.drawable.ic_flag)

        @Parcelize
        object AssignRole : HomePeopleOption(R.string.assign_users_role, R.drawable.ic_edit_role)

        @Parcelize
        object ViewProfile : HomePeopleOption(R.string.view_posessive_profile, R.drawable.ic_view_profile)

        @Parcelize
        object AddParent : HomePeopleOption(R.string.connect_family_member, R.drawable.ic_connect)

        @Parcelize
        object AddChild : HomePeopleOption(R.string.connect_family_member, R.drawable.ic_connect)

        @Parcelize
        object UnBlock : HomePeopleOption(R.string.unblock_user, R.drawable.ic_undo)
    }

    /**
     * The factory reads Data from the arguments only when the view model is first created.
     * viewModels keeps that instance in this fragment's store, so later accesses, including after
     * a configuration change, reuse it without rereading the arguments.
     */
    private val viewModel: HomePeopleOptionsBottomSheetDialogViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // requireArguments throws IllegalStateException if the fragment was created
                // without arguments.
                val data: HomePeopleOptionsBottomSheetDialogViewModel.Data = requireArguments().requireParcelable(DATA)
                return HomePeopleOptionsBottomSheetDialogViewModel(data) as T
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_home_people_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        expandHeight()
    }

    /**
     * By this point the view from onCreateView exists, so requireView returns it. Every observer
     * is bound to viewLifecycleOwner, so updates stop once the view is destroyed and are
     * registered again with the next view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Row taps are passed unchanged to the view model, which decides which event, if any, to
        // emit.
        val adapter = HomePeopleOptionsAdapter {
            viewModel.onOptionClick(it)
        }

        requireView().findViewById<RecyclerView>(R.id.homePeopleOptionsList).also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }
        requireView().findViewById<ImageButton>(R.id.homePeopleOptionsCloseButton).also {
            it.setOnClickListener {
                dismiss()
            }
        }

        // Each new state replaces the whole option list and redraws every row, then refreshes the
        // header name and role text.
        viewModel.viewState.observe(viewLifecycleOwner) { data ->
            adapter.options = data.options
            adapter.notifyDataSetChanged()
            requireView().findViewById<EnhancedTextView>(R.id.homePeopleOptionsName).apply {
                text = data.name
            }
            requireView().findViewById<EnhancedTextView>(R.id.homePeopleOptionsRole).apply {
                text = data.roleText
            }
        }
        viewModel.events.observe(viewLifecycleOwner) {
            when (it) {
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.CloseDialog -> {
                    // Hands the refresh flag to the fragment set as target, with RC_PEOPLE_OPTIONS
                    // as the request code. If no target is set the result is dropped, but the
                    // sheet still closes.
                    targetFragment?.onActivityResult(RC_PEOPLE_OPTIONS, Activity.RESULT_OK, Intent().apply {
                        putExtra(SHOULD_REFRESH, it.shouldRefresh)
                    })
                    dismiss()
                }
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.GoToRoleSelection -> {
                    goToRoleSelection(it.group, it.userId)
                }
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.GoToReport -> {
                    goToReport(it.userUuid, it.userName)
                }
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.GoToCopyToClass -> {
                    goToCopyToClassClass(it.userId, it.userName)
                }
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.GoToUser -> {
                    goToRelatedUser(it.userId, it.userUuid, it.targetGroupUuid)
                }
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.GoToAddChild -> {
                    goToAddChild(it.userId)
                }
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.GoToAddParent -> {
                    goToAddParent(it.userId)
                }
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.ShowBlockUserDialog -> {
                    showBlockUserDialog(it.userId, it.userName)
                }
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.ShowRemoveUserDialog -> {
                    showRemoveUserDialog(it.userName, it.groupName, it.userId)
                }
                is HomePeopleOptionsBottomSheetDialogViewModel.Events.ShowToastMessage -> showToastMessage(it.message)
            }
        }
    }

    /**
     * resultCode and data are not read. The view model is notified for a known request code
     * whether the launched screen finished or was canceled, and other codes only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes: 128 copy to class, 116 report to Remind, 129 relationship detail
        when (requestCode) {
            128 -> viewModel.onCopyToClassResult()
            116 -> viewModel.onReportToRemindResult()
            129 -> viewModel.onPrivateNoteResult()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Started without a result, so nothing returns to the view model when role selection ends.
     */
    private fun goToRoleSelection(group: Group, userId: Long) {
        startActivity(ChangeRoleActivity.createIntent(group, userId))
    }

    /**
     * 116 must match the branch in onActivityResult, or the view model never hears that reporting
     * ended; the same pairing holds for 128 and 129 below.
     */
    private fun goToReport(userUuid: String, userName: String) {
        startActivityForResult(
            ReportToRemindActivity.makeIntent(ReportToRemindActivity.RelatedUserReportData(userUuid, userName)),
            116
        )
    }

    private fun goToCopyToClassClass(userId: Long, userName: String) {
        startActivityForResult(CopyToClassActivity.newIntent(userId, userName), 128)
    }

    private fun goToRelatedUser(userId: Long, userUuid: String, targetGroupUuid: String) {
        startActivityForResult(
            RelationshipDetailActivity.getIntent(requireContext(), userId, userUuid, targetGroupUuid),
            129
        )
    }

    /**
     * Only the primary button acts; secondary and cancel do nothing, leaving this sheet open. The
     * modal is shown on parentFragmentManager, beside this sheet rather than inside it, and its
     * events are observed with viewLifecycleOwner.
     */
    private fun showBlockUserDialog(userId: Long, userName: String) {
        val title = getString(R.string.are_you_sure_you_want_to_block, userName)
        val description = getString(R.string.you_will_no_longer_be_able_to_message)
        val requestExtras = bundleOf(PROMPT_RELATED_USER_ID to userId)

        remindModal {
            this.headline = title
            this.description = description
        }.observe(
            viewLifecycleOwner
        ) {
            when (it) {
                RemindModal.Events.PrimaryClicked -> viewModel.onBlockUserConfirmed()
                RemindModal.Events.SecondaryClicked, RemindModal.Events.Canceled -> Unit
            }
        }.show(
            parentFragmentManager
        )
    }

    /**
     * Same flow as the block prompt, but with a custom primary label. A confirmed removal logs a
     * tap event before asking the view model to remove the user.
     */
    private fun showRemoveUserDialog(userName: String, groupName: String, userId: Long) {
        val description = getString(R.string.remove_subscriber_from_class, userName, groupName)
        val title = getString(R.string.delete_subscription_from_subscriber_confirmation_title, userName)
        val requestExtras = bundleOf(PROMPT_RELATED_USER_ID to userId)

        remindModal {
            this.headline = title
            this.description = description
            this.primaryActionLabel = ResourcesWrapper.get().getString(R.string.remove)
        }.observe(
            viewLifecycleOwner
        ) {
            when (it) {
                RemindModal.Events.PrimaryClicked -> {
                    RemindEventHelper.sendTapEvent("people", "remove", "edit")
                    viewModel.onRemoveFromClassConfirmed()
                }
                RemindModal.Events.SecondaryClicked, RemindModal.Events.Canceled -> Unit
            }
        }.show(
            parentFragmentManager
        )
    }

    /**
     * Unlike the other navigation paths, this one closes the sheet right after starting the family
     * screen, so no result comes back to this sheet or its view model.
     */
    private fun goToAddParent(userId: Long) {
        requireContext().let {
            startActivity(AddFamilyRelationshipFragment.newInstanceForParentOf(requireContext(), userId))
        }
        dismiss()
    }

    private fun goToAddChild(userId: Long) {
        requireContext().let {
            startActivity(AddFamilyRelationshipFragment.newInstanceForChildOf(requireContext(), userId))
        }
        dismiss()
    }

    /**
     * The message is already resolved text carried by the view model event, shown for the long
     * duration.
     */
    private fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Public so the target fragment can recognise this sheet's result in its own
         * onActivityResult and read the refresh flag from the Intent.
         */
        const val RC_PEOPLE_OPTIONS = 2
        const val SHOULD_REFRESH = "should_refresh"

        private const val DATA = "data"
        private const val MAKE_OWNER_DIALOG_TAG = "make_owner_dialog_tag"
        private const val REMOVE_SUBSCRIBER_DIALOG_TAG = "remove_subscriber_dialog_tag"
        private const val PROMPT_RELATED_USER_ID = "prompt_related_user_id"
        private const val RC_DELETE_SUBSCRIPTION = 2
        private const val RC_BLOCK_USER = 3

        /**
         * The way to supply Data; a sheet built without it has no arguments for the view model
         * factory to read. Callers that want the close result must also set a target fragment.
         */
        fun newInstance(data: HomePeopleOptionsBottomSheetDialogViewModel.Data) = HomePeopleOptionsBottomSheetDialog().also {
            it.arguments = bundleOf(DATA to data)
        }
    }
}

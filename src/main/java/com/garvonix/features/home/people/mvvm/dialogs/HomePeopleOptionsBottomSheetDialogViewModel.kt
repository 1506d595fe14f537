/*
 * Backs a bottom sheet of actions for one person in a group. The host supplies a Data bundle, and
 * the view model publishes a ViewState built once from it. It then turns each option click into an
 * event for the dialog to act on. Some options emit at once; changing role and removing from class
 * first look the group up by uuid through the repository and emit only when a usable group comes
 * back. Blocking, unblocking and removal change data through the repository and close the dialog
 * with a refresh on success. Results from follow-up screens re-enter through the public methods.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.features.home.people.mvvm.dialogs.HomePeopleOptionsBottomSheetDialog.HomePeopleOption
import com.garvonix.models.Group
import com.garvonix.models.RelatedUser
import com.garvonix.shared.models.Relationship
import kotlinx.android.parcel.Parcelize

class HomePeopleOptionsBottomSheetDialogViewModel(
    private val data: Data,
    private val repo: HomePeopleOptionsBottomSheetDialogRepository = HomePeopleOptionsBottomSheetDialogRepositoryImpl()
) : ViewModel() {

    /**
     * CloseDialog carries shouldRefresh true only after a successful relationship patch or member
     * deletion, and false when returning from copy, private note or report screens.
     */
    sealed class Events {
        class GoToRoleSelection(val group: Group, val userId: Long) : Events()
        class GoToUser(val userId: Long, val userUuid: String, val targetGroupUuid: String) : Events()
        class GoToCopyToClass(val userId: Long, val userName: String) : Events()
        class ShowRemoveUserDialog(val userId: Long, val userName: String, val groupName: String) : Events()
        class ShowBlockUserDialog(val userId: Long, val userName: String) : Events()
        class GoToAddParent(val userId: Long) : Events()
        class GoToAddChild(val userId: Long) : Events()
        class GoToReport(val userUuid: String, val userName: String) : Events()
        class ShowToastMessage(val message: String) : Events()
        class CloseDialog(val shouldRefresh: Boolean) : Events()
    }

    /**
     * Parcelable so it can be passed in a Bundle; options decides which action rows the sheet
     * offers.
     */
    @Parcelize
    data class Data(
        val groupUuid: String,
        val userId: Long,
        val userUuid: String,
        val role: String,
        val name: String,
        val options: List<HomePeopleOption>
    ) : Parcelable

    /**
     * roleText is filled straight from Data.role with no formatting.
     */
    data class ViewState(val name: String, val roleText: String, val options: List<HomePeopleOption>)

    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    /**
     * Set in init so the first observer already receives the state, since MutableLiveData keeps
     * its latest value.
     */
    init {
        _viewState.value = ViewState(data.name, data.role, data.options)
    }

    private fun onAddChildClick() {
        _events.value = Events.GoToAddChild(data.userId)
    }

    private fun onAddParentClick() {
        _events.value = Events.GoToAddParent(data.userId)
    }

    private fun onBlockUserClick() {
        _events.value = Events.ShowBlockUserDialog(data.userId, data.name)
    }

    private fun onChangeRoleClick() {
        // The group is fetched on each click; a null group returns from the listener without any
        // event, so the click does nothing.
        repo.getGroupByUuid(data.groupUuid, listener = {
            _events.value = Events.GoToRoleSelection(it ?: return@getGroupByUuid, data.userId)
        })
    }

    private fun onCopyToClassClick() {
        _events.value = Events.GoToCopyToClass(data.userId, data.name)
    }

    private fun onRemoveFromClassClick() {
        // Needs both a group and its name; if either is null, no removal dialog is shown.
        repo.getGroupByUuid(data.groupUuid, listener = { group ->
            group?.name?.let { groupName ->
                _events.value = Events.ShowRemoveUserDialog(data.userId, data.name, groupName)
            }
        })
    }

    private fun onReportToRemindClick() {
        _events.value = Events.GoToReport(data.userUuid, data.name)
    }

    private fun onUnblockUserClick() {
        patchUserRelationship(false)
    }

    private fun onViewProfileClick() {
        _events.value = Events.GoToUser(data.userId, data.userUuid, data.groupUuid)
    }

    /**
     * The patch sends a new RelatedUser with only isBlocked set. Only success is handled, so a
     * failed patch emits nothing and the dialog stays open.
     */
    private fun patchUserRelationship(isBlocked: Boolean) {
        val user = RelatedUser().apply {
            this.isBlocked = isBlocked
        }
        val relationship = Relationship(user)
        repo.patchUserRelationship(data.userId, relationship, successListener = { _, _, _ ->
            _events.value = Events.CloseDialog(true)
        })
    }

    /**
     * Blocking goes through the ShowBlockUserDialog confirmation first, while unblocking patches
     * at once from the click.
     */
    fun onBlockUserConfirmed() {
        patchUserRelationship(true)
    }

    fun onCopyToClassResult() {
        _events.value = Events.CloseDialog(shouldRefresh = false)
    }


    /**
     * AssignRole and ChangeRole both lead to the same role-selection lookup.
     */
    fun onOptionClick(option: HomePeopleOption) {
        when (option) {
            is HomePeopleOption.Report -> onReportToRemindClick()
            is HomePeopleOption.AssignRole -> onChangeRoleClick()
            is HomePeopleOption.ViewProfile -> onViewProfileClick()
            is HomePeopleOption.AddParent -> onAddParentClick()
            is HomePeopleOption.AddChild -> onAddChildClick()
            is HomePeopleOption.CopyToAnotherClass -> onCopyToClassClick()
            is HomePeopleOption.ChangeRole -> onChangeRoleClick()
            is HomePeopleOption.Block -> onBlockUserClick()
            is HomePeopleOption.UnBlock -> onUnblockUserClick()
            is HomePeopleOption.RemoveFromClass -> onRemoveFromClassClick()
        }
    }
    /**
     * Like the other result callbacks, this closes the dialog without a refresh.
     */
    fun onPrivateNoteResult() {
        _events.value = Events.CloseDialog(shouldRefresh = false)
    }

    fun onRemoveFromClassConfirmed() {
        // The group is looked up again to get its id, because Data holds only the uuid. Success
        // closes with a refresh, an error becomes a toast with the error message, and a null group
        // or id drops silently.
        repo.getGroupByUuid(data.groupUuid, listener = { group ->
            group?.getId()?.let { groupId ->
                repo.deleteGroupMember(groupId, data.userId, successListener = { _, _, _ ->
                    _events.value = Events.CloseDialog(true)
                }, errorListener = {
                    _events.value = Events.ShowToastMessage(it.errorMessage)
                })
            }
        })
    }

    /**
     * Closes without a refresh after the report screen returns.
     */
    fun onReportToRemindResult() {
        _events.value = Events.CloseDialog(shouldRefresh = false)
    }

}

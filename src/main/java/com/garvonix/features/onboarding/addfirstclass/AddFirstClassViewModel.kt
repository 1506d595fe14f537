/*
 * Backs the onboarding step where a user names a first class, marks whether everyone is over 13,
 * and submits. Each public handler rewrites one ViewState held in LiveData through setUpdate, and
 * emits one-shot Events for errors and navigation. Typing a name starts an avatar lookup, and its
 * first result is kept in avatarInfo. On submit, the group is posted through the repo only when
 * everyone is over 13. Both submit paths then save onboarding values through the repo and emit
 * GoNext.
 */
package com.garvonix.features.onboarding.addfirstclass

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.models.AvatarInfo
import com.garvonix.models.Group
import com.garvonix.network.RemindRequestException
import com.garvonix.utils.GroupUtils
import kotlinx.coroutines.launch

class AddFirstClassViewModel internal constructor(
    private val repo: AddFirstClassRepo = AddFirstClassRepoImpl()
) : ViewModel() {

    sealed class Events {
        class ShowError(val error: RemindRequestException) : Events()
        object GoNext : Events()
    }

    data class ViewState(
        val showProgressBar: Boolean = false,
        val groupName: String = "",
        val shouldUpdateGroupName: Boolean = false,
        val allOver13: Boolean = true,
        val avatarUrl: String = "",
        val shouldSetAvatarUrl: Boolean = false,
        val showAddButton: Boolean = false,
        val animateAddButton: Boolean = false
    )

    private val _viewState = MutableLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState
    private val _events = SingleLiveEvent<Events>()
    val events: LiveData<Events> = _events

    /**
     * Holds the first avatar from the most recent lookup for the current name. Its id goes on the
     * new group and its fileUrl is saved with the onboarding values.
     */
    private var avatarInfo: AvatarInfo? = null

    init {
        // shouldUpdateGroupName starts true and is cleared by the first onGroupNameChanged call.
        _viewState.value = ViewState(shouldUpdateGroupName = true)
    }

    /**
     * Reads the name from the state, so it must be called after that name has been stored. A
     * missing state passes null to the validator.
     */
    private fun isFormValid(): Boolean = GroupUtils.isGroupNameValid(viewState.value?.groupName)

    private fun updateAddButton() {
        // animateAddButton is set to true on every call, even when showAddButton does not change.
        setUpdate(_viewState) {
            it.copy(
                showAddButton = isFormValid(),
                animateAddButton = true
            )
        }
    }

    private fun updateAvatarUri() {
        // With no avatar or no fileUrl, nothing is written, so the earlier avatarUrl stays in the
        // state.
        avatarInfo?.fileUrl?.let { fileUrl ->
            setUpdate(_viewState) {
                it.copy(
                    avatarUrl = fileUrl,
                    shouldSetAvatarUrl = true
                )
            }
        }
    }

    private fun updateOnboardingSharedPrefs(
        groupId: Long?,
        groupClassName: String,
        hasChildren: Boolean,
        avatarUrl: String?
    ) {
        // The group id and avatar URL are saved only when non-null, while hasChildren and the
        // class name are always saved.
        groupId?.let {
            repo.setUserFirstCreatedGroupId(it)
        }
        avatarUrl?.let {
            repo.setOnboardingClassAvatarUrl(it)
        }
        repo.setOnboardingClassHasChildren(hasChildren)
        repo.setOnboardingClassName(groupClassName)
    }

    /*
    * Public API
    */

    fun onOver13Checked(isChecked: Boolean) {
        setUpdate(_viewState) { it.copy(allOver13 = isChecked) }
    }

    fun onGroupNameChanged(groupName: String) {
        setUpdate(_viewState) {
            it.copy(
                groupName = groupName,
                shouldUpdateGroupName = false
            )
        }
        // This must run after the copy above, because isFormValid reads the new name from the
        // state.
        updateAddButton()
        // Cleared before the lookup so that a submit during the lookup cannot attach the avatar of
        // an earlier name.
        avatarInfo = null
        if (!groupName.isNullOrBlank()) {
            viewModelScope.launch {
                val result = repo.getGroupAvatars(groupName)
                // A lookup for a name that has since been edited is ignored.
                if (viewState.value?.groupName != groupName) return@launch
                result.fold(
                    {
                        // Only the first avatar returned is kept. An empty list leaves avatarInfo
                        // null, so updateAvatarUri changes nothing.
                        avatarInfo = if (it.isEmpty()) {
                            null
                        } else it[0]
                        updateAvatarUri()
                    },
                    {
                        // On failure avatarInfo stays null, so the group is created without an
                        // avatar id.
                        _events.value = Events.ShowError(it)
                    }
                )
            }
        } else {
            updateAvatarUri()
        }
    }

    fun onAddPressed() {
        viewState.value?.groupName?.also { groupName ->
            val allOver13: Boolean = viewState.value?.allOver13 ?: false
            if (isFormValid()) {
                setUpdate(_viewState) { it.copy(showProgressBar = true) }
                Group.GroupWithOrganization().also {
                    it.className = groupName
                    // This is the inverse of the checkbox: checked gives hasChildren false,
                    // unchecked gives true.
                    it.hasChildren = !allOver13
                    avatarInfo?.let { info ->
                        it.groupAvatarId = info.id
                    }
                    if (allOver13) {
                        viewModelScope.launch {
                            repo.postGroup(it).fold(
                                { group ->
                                    setUpdate(_viewState) { it.copy(showProgressBar = false) }
                                    updateOnboardingSharedPrefs(
                                        group.getId(),
                                        group.className,
                                        false,
                                        avatarInfo?.fileUrl
                                    )
                                    // Each fold branch returns an event, which the also block
                                    // publishes. Either outcome hides the progress bar and emits
                                    // exactly one event.
                                    Events.GoNext
                                },
                                { error ->
                                    setUpdate(_viewState) { it.copy(showProgressBar = false) }
                                    Events.ShowError(error)
                                }
                            ).also {
                                _events.value = it
                            }
                        }
                    } else {
                        // No request is made on this path. GoNext is emitted before the values are
                        // saved, and the null group id means no first-created group id is stored.
                        setUpdate(_viewState) { it.copy(showProgressBar = false) }
                        _events.value = Events.GoNext
                        updateOnboardingSharedPrefs(null, groupName, true, avatarInfo?.fileUrl)
                    }
                }
            }
        }
    }
}

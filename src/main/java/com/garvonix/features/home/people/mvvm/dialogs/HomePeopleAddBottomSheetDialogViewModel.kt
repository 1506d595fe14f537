/*
 * Turns taps on the add-people sheet into navigation events. Each click method asks the repository
 * for the group with the stored uuid and, once the group arrives, posts an Events value carrying
 * its id. Only a success listener is given, so an event is set only from a successful answer that
 * carries a group.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener

class HomePeopleAddBottomSheetDialogViewModel(
    private val groupUuid: String,
    private val repo: HomePeopleAddBottomSheetDialogRepository = HomePeopleAddBottomSheetDialogRepositoryImpl()
) : ViewModel() {

    /**
     * This is written only here; the sheet sees it through the read-only eventsLiveData. Setting
     * value must happen on the main thread, so the repository's callback has to arrive there.
     */
    private val _eventsLiveData: SingleLiveEvent<Events> = SingleLiveEvent()
    val eventsLiveData: LiveData<Events> = _eventsLiveData

    sealed class Events {
        /**
         * In each event, groupId is the fetched group's id, which the sheet forwards as an
         * argument or an extra.
         */
        class GoToDirectAddScreen(val groupId: Long, val isFromOnboarding: Boolean) : Events()
        class GoToContactsInvite(val groupId: Long) : Events()
        class GoToShareLinkScreen(val groupId: Long) : Events()
        class GoToInClassInstructionsScreen(val groupId: Long) : Events()
    }

    fun onEnterPhoneNumberOrEmailClicked(){
        repo.getGroup(groupUuid, object : OnResponseSuccessListener<Group> {
            override fun onResponseSuccess(group: Group?) {
                group?.let {
                    _eventsLiveData.value = Events.GoToDirectAddScreen(it.getId(), false)
                }
            }
        } )
    }

    fun onPickFromContactsClicked(){
        repo.getGroup(groupUuid, object : OnResponseSuccessListener<Group> {
            override fun onResponseSuccess(group: Group?) {
                group?.let {
                    // Unlike onEnterPhoneNumberOrEmailClicked, this method and the two below also
                    // skip the event when the id is null.
                    group.getId()?.let { groupId->
                        _eventsLiveData.value = Events.GoToContactsInvite(groupId)
                    }
                }
            }
        } )
    }

    fun onShareLinkClicked(){
        repo.getGroup(groupUuid, object : OnResponseSuccessListener<Group> {
            override fun onResponseSuccess(group: Group?) {
                group?.let {
                    group.getId()?.let { groupId->
                        _eventsLiveData.value = Events.GoToShareLinkScreen(groupId)
                    }
                }
            }
        } )
    }

    fun onTutorialClicked(){
        repo.getGroup(groupUuid, object : OnResponseSuccessListener<Group> {
            override fun onResponseSuccess(group: Group?) {
                group?.let {
                    group.getId()?.let { groupId->
                        _eventsLiveData.value = Events.GoToInClassInstructionsScreen(groupId)
                    }
                }
            }
        } )
    }
}

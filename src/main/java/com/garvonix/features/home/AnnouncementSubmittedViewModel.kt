/*
 * Handles a sent composition. When isDwm is true, it posts a DwmMessageSentEvent with the target
 * group UUID on the main thread. Otherwise it loads the target group through the repo inside
 * viewModelScope. It then emits a SubmittedAnnouncementInfo with the group, its announcement
 * thread UUID and the recipient count. Nothing is emitted when the lookup returns null.
 */
package com.garvonix.features.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.data.extensions.isDwm
import com.garvonix.composer.data.extensions.targetGroupThreadUuid
import com.garvonix.composer.data.extensions.targetGroupUUID
import com.garvonix.composer.data.room.Composition
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.events.DwmMessageSentEvent
import com.garvonix.models.Group
import kotlinx.coroutines.launch

class AnnouncementSubmittedViewModel
/**
 * The repo defaults to AnnouncementSubmittedRepoImpl, and another implementation can be passed in.
 */
constructor(
    private val announcementSubmittedRepo: AnnouncementSubmittedRepo = AnnouncementSubmittedRepoImpl()
) : ViewModel() {

    private val announcementInfoGatheredEmitter = SingleLiveEvent<SubmittedAnnouncementInfo>()

    // Exposes the emitter as read-only LiveData, so only this ViewModel can post to it.
    fun announcementInfoGatheredEmitter(): LiveData<SubmittedAnnouncementInfo> {
        return announcementInfoGatheredEmitter
    }

    // This extension is declared inside the class, so it can only be called where this ViewModel
    // is in scope.
    suspend fun String.fetchGroup(repo: AnnouncementSubmittedRepo): Group? {
        return repo.fetchGroupBy(this)
    }

    fun onAnnouncementSent(composition: Composition) {
        if (composition.isDwm()) {
            EventBusWrapper.get().postOnMainThread(DwmMessageSentEvent(composition.targetGroupUUID()))
        } else {
            // The coroutine is cancelled when the ViewModel is cleared, so a lookup still running
            // at that point emits nothing.
            viewModelScope.launch {
                val group = composition.targetGroupUUID().fetchGroup(announcementSubmittedRepo)

                if (group != null) {
                    announcementInfoGatheredEmitter.postValue(
                        SubmittedAnnouncementInfo(
                            targetGroup = group,
                            targetAnnouncementThreadUuid = composition.targetGroupThreadUuid(group),
                            recipientCount = composition.recipients.size
                        )
                    )
                }
            }
        }
    }
}

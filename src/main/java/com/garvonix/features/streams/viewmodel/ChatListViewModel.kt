package com.garvonix.features.streams.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.features.chatfeed.ChatStreamPresentable
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Shows one stream: the repo's data, turned into presentables by the repo's transformer.
 */
class ChatListViewModel<T : ChatDataType>(
    private val repo: ChatListRepo<T>,
) : ViewModel() {

    /**
     * What the message info sheet shows: who sent the message, when, whether it can be answered
     * and whether it has reactions.
     */
    data class MessageDetail(
        val senderName: String,
        val sentDate: String,
        val isReplyable: Boolean,
        val hasReacted: Boolean,
    )

    /**
     * Which delivery summary a message opens: an announcement's or a chat message's.
     */
    sealed class DeliverySummaryType {
        data class Announcement(val announcementUuid: String) : DeliverySummaryType()
        data class ChatMessage(val chatUuid: String, val messageUuid: String) : DeliverySummaryType()
    }

    private val _presentables = MutableLiveData<List<ChatStreamPresentable>>()
    val presentables: LiveData<List<ChatStreamPresentable>> = _presentables

    private var streamJob: Job? = null

    private var highestReadSeq = 0L

    /**
     * Starts showing streamUuid: listens to its data and fetches its messages. A stream already
     * shown is left as it is.
     */
    fun start(streamUuid: String) {
        if (repo.streamUuid == streamUuid && streamJob?.isActive == true) return
        streamJob?.cancel()
        repo.streamUuid = streamUuid
        highestReadSeq = 0L
        streamJob = viewModelScope.launch {
            launch { repo.fetchMessages(null, null) }
            repo.dataSource(streamUuid)
                .map { repo.chatPresentableTransformer.transform(it) }
                .collect { _presentables.value = it }
        }
    }

    /**
     * Adds the user's reaction reactionName to the message, or takes it off; the server's new
     * reaction summary is stored, so the list shows it.
     */
    fun updateReactions(messageUuid: String, reactionName: String, isAdd: Boolean) {
        viewModelScope.launch { repo.updateReactions(messageUuid, reactionName, isAdd) }
    }

    /**
     * A message on screen marks the stream read up to it.
     */
    fun presentableViewed(data: ChatStreamPresentable.ChatMessageType) {
        if (data is ChatStreamPresentable.ChatMessageType.Gap || data.seq <= highestReadSeq) return
        highestReadSeq = data.seq
        viewModelScope.launch { repo.markReadUpTo(data.seq) }
    }
}

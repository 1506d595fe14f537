/*
 * Builds the click and scroll listeners for the chat message list, each of which turns a list
 * callback into a view-model call. The three extension functions return anonymous listeners that
 * use the fragment's viewModel. scrollListener instead takes the view model and layout manager as
 * arguments. None of the listeners keeps state of its own.
 */
package com.garvonix.features.chatfeed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.models.CallDetails
import com.garvonix.models.ChatMessage
import com.garvonix.models.PhoneCallNote
import com.garvonix.models.ReactionSummary
import com.garvonix.ui.listeners.BroadcastItemClickListener
import com.garvonix.ui.listeners.ChatMessageItemClickListener
import com.garvonix.ui.listeners.PhoneCallItemClickListener
import android.content.Intent

fun ChatStreamMessagesFragment.chatMessageItemClickListener() =
    object : ChatMessageItemClickListener {
        override fun onMessageResendClick(messageToResend: ChatMessage) {
            viewModel.resendMessage(messageToResend)
        }

        override fun onMessageLongClick(senderName: String?, timestampText: String?, messageText: String?) {
            viewModel.showMessageActionsDialog(senderName, timestampText, messageText)
        }

        override fun closeAndShow(intent: Intent) {
            viewModel.goToIntent(intent)
        }

        // A null summary is dropped here, so the view model only ever receives a non-null
        // ReactionSummary.
        override fun showReactionSummary(reactionSummary: ReactionSummary?) {
            reactionSummary?.let {
                viewModel.showReactionSummary(reactionSummary)
            }
        }
    }

fun ChatStreamMessagesFragment.broadcastItemClickListener() =
    object : BroadcastItemClickListener {
        override fun onSentAnnouncementClick(message: ChatMessage) {
            viewModel.goToDeliverySummaryActivity(message.uuid)
        }
    }

fun ChatStreamMessagesFragment.phoneCallItemClickListener() =
    object : PhoneCallItemClickListener {
        override fun onCtaClicked(deepLink: String?) {
            viewModel.callUser(deepLink)
        }

        override fun onTakeNoteClicked(chatMessage: ChatMessage?) {
            chatMessage?.let {
                // Because let is inline, these returns leave onTakeNoteClicked itself. If the chat
                // uuid or the phone-call summary is missing, nothing is shown.
                val chatUuid = it.chat?.uuid ?: return
                val phoneCallSummary = it.phoneCallSummary ?: return
                val phoneCallNote = PhoneCallNote(
                    callDetails = phoneCallSummary,
                    chatUuid = chatUuid
                )
                // The same phone-call summary feeds both the note and the call duration. A null
                // message body becomes an empty callee name.
                viewModel.showCallDetails(
                    phoneCallNote,
                    CallDetails(
                        startTime = it.createdAt,
                        calleeName = it.body ?: "",
                        callDurationSeconds = phoneCallSummary.duration
                    )
                )
            }
        }
    }

fun scrollListener(
    viewModel: ChatStreamMessagesViewModel,
    linearLayoutManager: LinearLayoutManager
) = object : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Reports the visible range only once scrolling settles, so each gesture yields one report
        // rather than one per frame. With no visible items, both positions are
        // RecyclerView.NO_POSITION (-1) and are passed on unchanged.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            val firstVisibleItemPosition =
                linearLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            viewModel.onItemRangeVisible(
                firstVisibleItemPosition,
                lastVisibleItemPosition
            )
        }
    }
}

/*
 * Sends a pending message into the current chat after an office hours check. Outside office hours,
 * a warning is built from the next availability and shown through a fresh view delegate, and that
 * delegate's result decides whether sending goes on. On success it posts a send prompt trigger,
 * resets attachment and translation view state and clears the body. It then either sends to the
 * existing chat or creates the chat with the message. Failures that carry a message become a
 * ShowError event.
 */
package com.garvonix.features.chatfeed

import com.garvonix.R
import com.garvonix.composer.compose.setUpdate
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.events.PromptTriggerEvent
import com.garvonix.models.Chat
import com.garvonix.network.Error
import com.garvonix.network.Success
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.ChatExtensions
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.models.PendingChatMessage
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.shared.viewmodel.ViewDelegate
import com.garvonix.utils.DateWrapper

suspend fun sendPendingChatMessage(model: ChatStreamComposerViewModel, pendingChatMessage: PendingChatMessage) {
    val currentChat = model.currentChat
    // Null means the chat is in office hours now, so no warning is needed; otherwise the next
    // availability window feeds the warning.
    val officeHoursAvailability = with(ChatExtensions) {
        when {
            currentChat.isCurrentlyInOfficeHours -> {
                null
            }

            else -> {
                currentChat.nextAvailability
            }
        }
    }
    val showWarningResult = if (officeHoursAvailability != null) {
        // The name is blank for a pending chat or when no office hours owner is set.
        val firstName = when (currentChat) {
            is Left<Chat> -> currentChat.leftValue.officeHoursOwner?.name ?: ""
            is Right<PendingChat> -> ""
        }
        val officeHoursDate = officeHoursAvailability.day
        val officeHoursEndTime = officeHoursAvailability.endTime
        val officeHourTimeRange = DateWrapper.get()
            .getRelativeWeekday(officeHoursDate, officeHoursEndTime, true)

        val startTime =
            DateWrapper.get().getTimeOfDay(officeHoursAvailability.startTime)

        val message = ResourcesWrapper.get()
            .getString(R.string.office_hours_dialog_title, firstName, officeHourTimeRange, startTime)

        // A new delegate is made for each warning; if its action yields null, the result becomes
        // Error and the send is skipped.
        model.officeHourWarningDelegate = ViewDelegate()
        model.officeHourWarningDelegate?.action {
            model._events.value = ChatStreamComposerViewModel.Events.ShowOfficeHourWarning(message = message)
        } ?: Error(Unit)
    } else {
        Success(Unit)
    }

    // A missing or failed office hours warning stops the send
    showWarningResult.mapFailure {
        // This Exception has no message, so a stopped warning shows no ShowError below.
        Exception()
    }.suspendFlatMap {
        EventBusWrapper.get().post(PromptTriggerEvent(PromptTriggerEvent.Trigger.SEND_CHAT))

        // SEND IT
        // Reset the viewstate
        model.attachmentFileInfo = null
        model._viewState.setUpdate { composerViewState ->
            composerViewState.copy(
                enableTranslation = false,
                selectedTranslationCode = null,
                showTranslateButton = false,
                showMessageTranslation = null,
            )
        }
        model._events.value = ChatStreamComposerViewModel.Events.ClearBody

        when (currentChat) {
            is Left<Chat> -> {
                // A chat with no last message sends with sequence 0.
                model.sendMessage(
                    chatId = currentChat.leftValue.uuid,
                    lastMessageSeq = currentChat.leftValue.lastMessage?.seq ?: 0,
                    pendingChatMessage = pendingChatMessage,
                )
            }

            is Right<PendingChat> -> {
                model.sendMessageAndCreateChat(
                    pendingChatMessage = pendingChatMessage,
                    pendingChat = currentChat.rightValue,
                )
            }
        }
    }.mapFailure { e ->
        e.message?.let {
            model._events.setValue(
                ChatStreamComposerViewModel.Events.ShowError(message = it)
            )
        }
    }
}

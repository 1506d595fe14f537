/*
 * Drives the chat stream screen: it loads a chat, publishes what the screen shows as view state,
 * and sends one-off actions as events. loadScreen asks the controller for an existing chat. On
 * success the state becomes Done holding a Left chat. A recoverable error yields Done holding a
 * Right pending chat, and an unrecoverable one sends a ShowError event. The info and call actions
 * read the chat uuid back out of the current Done state, so they only act once an existing chat
 * has been loaded.
 */
package com.garvonix.features.chatfeed

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.features.chatfeed.ChatStreamController.ChatConfigError
import com.garvonix.features.translations.PreferredLanguageTranslationPreferencesRepo
import com.garvonix.features.translations.PreferredLanguageTranslationPreferencesRepoImpl
import com.garvonix.features.translations.Recipients
import com.garvonix.models.Chat
import com.garvonix.models.ChatMembership
import com.garvonix.models.ContactabilityState
import com.garvonix.models.RelatedUser
import com.garvonix.network.Error
import com.garvonix.network.Success
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.ChatExtensions
import com.garvonix.shared.models.PendingChat
import com.garvonix.shared.models.PendingChatMessage
import com.garvonix.shared.models.contactabilityState
import com.garvonix.shared.models.reachabilityInfo
import com.garvonix.shared.types.Either
import com.garvonix.shared.types.Left
import com.garvonix.shared.types.Right
import com.garvonix.users.isEnabled
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.DeviceUtils
import com.garvonix.utils.Feature
import com.garvonix.utils.isCurrentUser
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChatStreamViewModel(
    private val initialChatInfo: Either<String, PendingChat>,
    private val chatStreamController: ChatStreamController = ChatStreamController(),
    private val repo: ChatStreamRepo = ChatStreamRepoImpl(),
    private val preferredLanguageTranslationRepo: PreferredLanguageTranslationPreferencesRepo =
        PreferredLanguageTranslationPreferencesRepoImpl(),
) : ViewModel() {
    val events: LiveData<Events> get() = _events
    val viewState: LiveData<ViewState> get() = _viewState
    private val _events = SingleLiveEvent<Events>()
    /**
     * Starts as Loading, so observers see a loading state until loadScreen sets a Done value, or
     * for good if that load fails unrecoverably.
     */
    private val _viewState = MutableLiveData<ViewState>().apply {
        value = ViewState.Loading
    }

    /**
     * Yields a uuid only when the state is Done and holds an existing chat (Left). Loading, or a
     * Done holding a pending chat, gives null, and every caller then does nothing.
     */
    private fun currentChatUuid(): String? {
        val done = viewState.value as? ViewState.Done
        return when (val chatInfo = done?.chatInfo) {
            is Left -> chatInfo.leftValue.uuid
            is Right -> null
            null -> null
        }
    }

    private fun insufficientlyConnectedBanner(
        chatInfo: Either<Chat, PendingChat>,
    ): Banners.InsufficientlyConnected? =
        if (chatInfo is Left && chatInfo.leftValue.state == "insufficiently_connected") {
            Banners.InsufficientlyConnected
        } else {
            null
        }

    /**
     * Chooses at most one banner, by priority: reachability, then insufficiently connected, then
     * replies disabled. For example, a chat that is insufficiently connected and also has replies
     * disabled shows only InsufficientlyConnected.
     */
    private fun loadBanners(chatInfo: Either<Chat, PendingChat>): Banners? = with(chatInfo) {
        reachabilityBanner(this)
            ?: insufficientlyConnectedBanner(this)
            ?: repliesDisabled(this)
    }

    private fun reachabilityBanner(
        chatInfo: Either<Chat, PendingChat>,
    ): Banners.Reachability? {
        // A pending chat is judged only by its first recipient, and an existing chat by the other
        // member's avatar. An empty recipient list or a missing avatar gives null and so no
        // reachability banner.
        val recipientReachability = when (chatInfo) {
            is Right -> chatInfo.rightValue.recipients.firstOrNull()?.reachabilityInfo
            is Left -> chatInfo.leftValue.otherMemberAvatar?.reachabilityInfo
        }
        return if (recipientReachability != null &&
            (recipientReachability.state == ContactabilityState.POOR ||
                    recipientReachability.state == ContactabilityState.UNREACHABLE)
        ) {
            // A POOR or UNREACHABLE state without a longDescription still yields null, so
            // loadBanners falls through to the lower-priority banners.
            recipientReachability.longDescription?.let { description ->
                Banners.Reachability(
                    description,
                    if (recipientReachability.action?.link != null &&
                        recipientReachability.action?.type == "link"
                    ) {
                        recipientReachability.action?.link
                    } else {
                        null
                    }
                )
            }
        } else {
            null
        }
    }

    private fun repliesDisabled(
        chatInfo: Either<Chat, PendingChat>,
    ): Banners.RepliesDisabled? =
        if ((chatInfo as? Left)?.leftValue?.areRepliesDisabled() == true) {
            Banners.RepliesDisabled
        } else {
            null
        }

    /**
     * The checks run in a fixed order: a missing phone number wins over office hours, and only
     * when both pass is a CallUser event sent.
     */
    fun callUser(chatMembership: ChatMembership) {
        val hasPhoneNumber = repo.hasPhoneNumber()
        // A user with no office hours counts as outside them. That case leads to the
        // ShowOutsideOfficeHours event, with an empty signature when none is set.
        val isWithinOfficeHours: Boolean =
            chatMembership.user.officeHours?.inOfficeHours(DateWrapper.get().currentTimeCalendar)
                ?: false
        if (!hasPhoneNumber) {
            _events.value = Events.AddPhoneNumber
        } else if (!isWithinOfficeHours) {
            _events.value = Events.ShowOutsideOfficeHours(
                R.string.call_outside_of_office_hours_title,
                ResourcesWrapper.get().getString(
                    R.string.call_outside_of_office_hours,
                    chatMembership.user.signature ?: "",
                )
            )
        } else {
            // Even when both checks pass, no event is sent if no existing chat is loaded.
            currentChatUuid()?.let { chatUuid ->
                _events.value = Events.CallUser(chatMembership.user, chatUuid)
            }
        }
    }

    fun chatCreated(chatUuid: String) {
        _events.value = Events.SyncChat(chatUuid = chatUuid)
    }

    /**
     * Returns at once when the feature is off. Otherwise the fetch runs in its own viewModelScope
     * coroutine, so this function returns before the fetch finishes and does not hold up the
     * callers in loadScreen.
     */
    suspend fun fetchPreferredTranslationPreferences(chat: Either<Chat, PendingChat>) {
        if (!Feature.PreferredLanguageTranslation.isEnabled()) return
        viewModelScope.launch {
            val recipients = when (chat) {
                is Left -> listOf(Recipients.Chat(uuid = chat.leftValue.uuid))
                is Right -> chat.rightValue.recipients.mapNotNull {
                    // Pending-chat recipients without a uuid are dropped, so the list passed to
                    // the repo can be empty.
                    it.uuid?.let { uuid -> Recipients.Single(uuid = uuid) }
                }
            }
            preferredLanguageTranslationRepo.fetchTargetLanguages(recipients)
        }
    }

    /**
     * Returns the Job so a caller can wait for or cancel the load. The translation fetch is
     * started before the view state is set in both Done branches.
     */
    fun loadScreen(): Job = viewModelScope.launch {
        when (val result = chatStreamController.getExistingChat(initialChatInfo)) {
            is Success -> {
                val chatState = Left(
                    result.successValue,
                )

                fetchPreferredTranslationPreferences(chatState)

                _viewState.value = ViewState.Done(
                    chatInfo = chatState,
                    banner = loadBanners(chatState),
                    showInfo = true,
                    showCall = DeviceUtils.get().isPhoneSupported
                            && result.successValue.canPhone,
                )
            }
            is Error -> {
                when (val error = result.failureValue) {
                    is ChatConfigError.Recoverable -> {
                        val pendingChat = Right(
                            error.pendingChat,
                        )

                        fetchPreferredTranslationPreferences(chat = pendingChat)

                        _viewState.value = ViewState.Done(
                            chatInfo = pendingChat,
                            banner = loadBanners(pendingChat),
                        )
                    }
                    is ChatConfigError.Unrecoverable -> {
                        // The view state is left unchanged, at Loading when no earlier load
                        // succeeded, and a null message becomes an empty string.
                        _events.value = Events.ShowError(message = error.message.orEmpty())
                    }
                }
            }
        }
    }

    fun onChatInfoClicked() {
        currentChatUuid()?.let { chatUuid ->
            _events.value = Events.GoToChatInfo(chatUuid = chatUuid)
        }
    }

    /**
     * The memberships are fetched in a coroutine, and the first member who is not the current user
     * is the one called. If there is no such member, nothing happens.
     */
    fun onPhoneCallClicked() {
        currentChatUuid()?.let { chatUuid ->
            viewModelScope.launch {
                repo.getChatMembershipsByChatUuid(chatUuid)
                    .firstOrNull { !it.user.isCurrentUser() }
                    ?.let(::callUser)
            }
        }
    }

    fun resendMessage(pendingChatMessage: PendingChatMessage) {
        _events.value = Events.ResendMessage(pendingChatMessage)
    }

    /**
     * Holds only a string resource id; Done sets it to a fixed recipient-office-hours warning.
     */
    data class OfficeHoursWarning(@StringRes val description: Int)

    sealed class ViewState {
        object Loading : ViewState()
        /**
         * Done computes title, contactabilityState and officeHoursWarning once, when it is built,
         * while canMessage is worked out on each read.
         */
        data class Done(
            val chatInfo: Either<Chat, PendingChat>,
            val banner: Banners?,
            val showInfo: Boolean = false,
            val showCall: Boolean = false,
        ) : ViewState() {
            /**
             * A pending chat always allows messaging; an existing chat defers to its
             * canSendMessages flag.
             */
            val canMessage: Boolean
                get() = when (chatInfo) {
                    is Left -> chatInfo.leftValue.canSendMessages
                    is Right -> true
                }
            val title: String = when (chatInfo) {
                is Left -> chatInfo.leftValue.title
                is Right -> chatInfo.rightValue.title
            }
            /**
             * A pending chat is always NONE, as is an existing chat with no avatar or
             * contactability status.
             */
            val contactabilityState: ContactabilityState = when (chatInfo) {
                is Right -> ContactabilityState.NONE
                is Left ->
                    chatInfo.leftValue.otherMemberAvatar?.contactabilityStatus?.contactabilityState
                        ?: ContactabilityState.NONE
            }
            /**
             * The warning is set only when the chat is currently outside office hours and a next
             * availability is known. Outside hours with no known next availability gives null.
             */
            val officeHoursWarning: OfficeHoursWarning? =
                if (!ChatExtensions.isCurrentlyInOfficeHours(chatInfo) &&
                    ChatExtensions.getNextAvailability(chatInfo) != null
                ) {
                    OfficeHoursWarning(R.string.chat_stream_office_hours_warning_recipient)
                } else {
                    null
                }
        }
    }

    sealed class Events {
        data class ShowError(val message: String) : Events()
        data class GoToChatInfo(val chatUuid: String) : Events()
        object AddPhoneNumber : Events()
        /**
         * chatUuid is nullable here, but callUser only builds this event with a non-null uuid from
         * currentChatUuid.
         */
        data class CallUser(val relatedUser: RelatedUser, val chatUuid: String?) : Events()
        data class ShowOutsideOfficeHours(
            @StringRes val title: Int,
            val description: String,
        ) : Events()
        data class SyncChat(val chatUuid: String) : Events()
        data class ResendMessage(val pendingChatMessage: PendingChatMessage) : Events()
    }

    sealed class Banners {
        /**
         * linkUrl is null whenever reachabilityBanner found no action of type "link".
         */
        data class Reachability(val description: String, val linkUrl: String?) :
            Banners()
        object InsufficientlyConnected : Banners()
        object RepliesDisabled : Banners()
    }
}

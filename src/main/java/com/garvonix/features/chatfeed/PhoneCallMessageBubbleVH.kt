/*
 * Binds a phone-call chat message into a reusable bubble view. It aligns the bubble right or left
 * depending on whether the sender is the current user, and it shows the sender avatar only on the
 * last incoming bubble of a stack. It fills a phone header with the call text and, when a note is
 * possible, the duration. The footer depends on the call summary: a started note gets a note
 * footer, a message with a CTA gets a tracked CTA footer, and otherwise the footer is hidden. Taps
 * and link clicks go to listeners held by the wrapper, and handled links are also reported as
 * events.
 */
package com.garvonix.features.chatfeed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.eventtracking.Trackable
import com.garvonix.models.ChatMembership
import com.garvonix.models.ContactabilityState
import com.garvonix.shared.models.getContactabilityState
import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.listeners.LinkHandler
import com.garvonix.ui.recyclerviews.viewholders.ChatMessageBubbleVH
import com.garvonix.ui.views.MessageBubbleView
import com.garvonix.users.UserWrapper
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.ViewUtils
import com.garvonix.utils.getDisplayReasons
import com.garvonix.utils.isCurrentUser

/**
 * The userMapHolder's contactabilityUserMap is read on every bind, so avatar picture and status
 * follow the latest map it holds.
 */
class PhoneCallMessageBubbleVH(
    view: View, private val userMapHolder: ChatFeedAdapter.UserMapHolder
) : BaseViewHolder<PhoneCallMessageBubbleWrapper>(view) {

    // Views
    private val senderAvatarView = itemView.findViewById<ImageView>(R.id.sender_avatar)
    private val messageBubbleView = itemView.findViewById<MessageBubbleView>(R.id.messageBubble)

    /**
     * Holders are reused across messages, so each touched view gets an explicit state in every
     * branch (for example avatar VISIBLE or GONE) and none is kept from the previous message.
     */
    override fun onBind(itemViewModel: PhoneCallMessageBubbleWrapper) {
        // Extract values for updating.
        val message = itemViewModel.message
        val sender = message.sender
        val positionInfo = itemViewModel.positionInfo

        val isMine = sender.isCurrentUser()
        val messageDirection =
            if (isMine) ChatMessageBubbleVH.MessageDirection.OUTGOING else ChatMessageBubbleVH.MessageDirection.INCOMING

        // Passed to both map lookups to pick out the membership whose user id equals the sender's
        // id.
        val identifyUser: (ChatMembership) -> Boolean = { it.user.id == sender?.id }

        // Set sender image and spacing.
        if (!isMine) {
            // For three incoming messages in a row from one sender, only the third shows the
            // avatar. Outgoing bubbles never show it.
            if (positionInfo.isLastInStack) {
                ViewUtils.setUserPic(
                    itemView.context,
                    senderAvatarView,
                    sender?.initials,
                    sender?.color,
                    R.style.Avatar,
                    userMapHolder.contactabilityUserMap?.getProfilePicture(identifyUser),
                    userMapHolder.contactabilityUserMap?.getContactabilityStatus(identifyUser).getContactabilityState()
                        ?: ContactabilityState.NONE
                )
                senderAvatarView.visibility = View.VISIBLE
            } else {
                senderAvatarView.visibility = View.GONE
            }
        } else {
            senderAvatarView.visibility = View.GONE
        }

        // Set stack state and alignment.
        messageBubbleView.setMessageStack(positionInfo.isFirstInStack, positionInfo.isLastInStack)
        when (messageDirection) {
            ChatMessageBubbleVH.MessageDirection.OUTGOING -> messageBubbleView.setMessageRight()
            ChatMessageBubbleVH.MessageDirection.INCOMING -> messageBubbleView.setMessageLeft()
        }

        // Change text color and duration based on note state.
        val text = message.body
        val phoneCallSummary = message.phoneCallSummary
        // This is false when there is no call summary. The flag picks the title color, the
        // duration visibility and which footer branch runs.
        val canHaveNote = phoneCallSummary?.canHaveNote() ?: false

        // The call is shown only through the header and footer, so the plain body and the
        // attachment are hidden.
        messageBubbleView.apply {
            showMessageBody(false)
            setOutlineBackground(true)
            showHeader(true)
            showAttachment(false)
        }

        // One listener is shared by the header and the note footer, so both open the same
        // take-note action for this message.
        val takeNoteListener = View.OnClickListener {
            itemViewModel.phoneCallClickListener.onTakeNoteClicked(itemViewModel.message)
        }


        // setHeaderLayout returns the inflated header, and both apply blocks use it as receiver.
        // So the bare setOnClickListener calls below attach to the header, not to the bubble or
        // the footer.
        messageBubbleView.setHeaderLayout(R.layout.chat_message_bubble_phone_header, true)
            .apply {
                findViewById<EnhancedTextView>(R.id.titleTextView)?.let { textView ->
                    textView.text = text

                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context, if (canHaveNote) R.color.pitch else R.color.lava
                        )
                    )
                }
                findViewById<EnhancedTextView>(R.id.durationTextView)?.let { textView ->
                    if (canHaveNote) {
                        textView.text =
                            DateWrapper.get().getDurationMinSec(message.phoneCallSummary?.duration)
                        textView.visibility = View.VISIBLE
                    } else {
                        textView.visibility = View.GONE
                    }
                }
            }.apply {

                if (canHaveNote) {
                    // The == true comparison treats a null summary as a note that has not started.
                    if (phoneCallSummary?.noteStarted() == true) {
                        val footerInflatedView =
                            messageBubbleView.setFooterLayout(R.layout.chat_message_bubble_note_footer) as NoteChubbleFooter
                        val note = phoneCallSummary.note

                        footerInflatedView.setNoteAndReasons(
                            note, getDisplayReasons(
                                phoneCallSummary,
                                itemView.context.resources.getStringArray(R.array.notes_reasons)
                            )
                        )

                        footerInflatedView.setOnClickListener(takeNoteListener)
                        setOnClickListener(takeNoteListener)
                    } else {
                        // In this scenario, we will have a header but no footer.
                        messageBubbleView.showFooter(false)
                        // Backgrounds are redrawn after the footer is hidden, so the bubble takes
                        // its header-only shape.
                        messageBubbleView.refreshBackgrounds()
                        setOnClickListener(takeNoteListener)
                    }
                } else {
                    // Without a note option, a chat CTA footer takes the footer's place. In that
                    // case no click listener is set on the header.
                    val chatCTA = message.chatCTA
                    if (chatCTA != null) {
                        (messageBubbleView.setFooterLayout(R.layout.chat_message_bubble_phone_footer) as TextView).let {
                            it.text = chatCTA.getText()

                            it.setOnClickListener(
                                TrackableClickListener(
                                    View.OnClickListener {
                                        // message.chatCTA is read again at tap time, so a null CTA
                                        // or deep link is passed on as null.
                                        itemViewModel.phoneCallClickListener.onCtaClicked(message.chatCTA?.deepLink)
                                    }, object :
                                        Trackable {
                                        override fun getScreenName(metadata: MutableMap<String, Any>): String {
                                            // The tracked click records a fixed deep_link value of
                                            // "call" under screen "chat_view", with event name
                                            // "chat_message_cta".
                                            metadata["deep_link"] =
                                                "call"
                                            return "chat_view"
                                        }
                                    }, "chat_message_cta"
                                )
                            )
                        }
                    } else {
                        messageBubbleView.showFooter(false)
                        messageBubbleView.refreshBackgrounds()
                        setOnClickListener(takeNoteListener)
                    }
                }
            }

        // Backgrounds are redrawn once more after every branch, so the final header and footer
        // combination decides the bubble shape.
        messageBubbleView.refreshBackgrounds()

        // Links inside the bubble either hand an intent to closeAndShow or, once handled, send a
        // click event with the message, user, role and chat identifiers.
        messageBubbleView.setLinkIntentHandler(object : LinkHandler {
            override fun onIntentFromLink(intent: Intent) {
                itemViewModel.chatMessageClickListener.closeAndShow(intent)
            }

            override fun onLinkHandled(url: String) {
                RemindEventHelper.sendLinkClickEvent(
                    url,
                    itemViewModel.message.uuid,
                    UserWrapper.getInstance().userUUID,
                    UserWrapper.getInstance().userRole.value(),
                    itemViewModel.message.chat.uuid
                )
            }
        })
    }

}

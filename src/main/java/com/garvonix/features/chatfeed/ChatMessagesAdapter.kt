/*
 * Turns a list of chat stream items into RecyclerView rows of five view types: preamble, time bar,
 * message (shared by text messages and phone calls), system message and gap. submitItems diffs the
 * old list against the new one, so only changed rows rebind. onBindViewHolder hands each item to
 * its holder's bind, then reports message-type items to the viewed listener. MessageVH is an inner
 * class that uses the adapter's clickListener to turn taps on the bubble, delivery status,
 * translation footer and reaction chips into ChatStreamPresentableClick values. Rows are recycled,
 * so the message row's bind sets or clears every view it may have changed for an earlier item.
 */
package com.garvonix.features.chatfeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.databinding.LayoutChatStreamMessageBinding
import com.garvonix.databinding.LayoutChatStreamProgressRowBinding
import com.garvonix.databinding.LayoutChatStreamSystemMessageRowBinding
import com.garvonix.databinding.LayoutChatStreamTimeBarRowBinding
import com.garvonix.databinding.ListRowChatStreamPreambleBinding
import com.garvonix.features.reactions.ReactionItemView
import com.garvonix.models.Reaction
import com.garvonix.utils.DateWrapper

/**
 * Shows a chat stream built of ChatStreamPresentables: preamble, time bars, messages, system
 * messages and gaps. Taps on a message go to clickListener; every message-type row that is bound
 * (so comes on screen) is reported to chatMessageViewedListener.
 */
class ChatMessagesAdapter(
    private val clickListener: (ChatStreamPresentableClick) -> Unit,
    private val chatMessageViewedListener: ((ChatStreamPresentable.ChatMessageType) -> Unit)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * submitItems stores a copy made by toList, so later changes to the caller's list cannot pull
     * the rows out of step with the diff.
     */
    private var items: List<ChatStreamPresentable> = emptyList()

    /**
     * Replaces the shown items; only the rows that changed are redrawn.
     */
    fun submitItems(newItems: List<ChatStreamPresentable>) {
        // The old list is captured before items is replaced, because the diff callback compares
        // the two lists by index.
        val oldItems = items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = newItems.size
            // Messages match by class and uuid (see isSameItemAs). A message whose text changed
            // therefore keeps its row and is updated in place.
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].isSameItemAs(newItems[newPosition])
            // A matched pair that is not equal gets a change notification and is rebound.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition] == newItems[newPosition]
        })
        // items is swapped before dispatchUpdatesTo, so the counts the RecyclerView sees during
        // the notifications match the new list.
        items = newItems.toList()
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    /**
     * This when has no else, so it must cover every ChatStreamPresentable subtype. A new subtype
     * needs a view type here and a holder below. Message and PhoneCall share TYPE_MESSAGE and
     * therefore share one holder.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ChatStreamPresentable.Decoration.Preamble -> TYPE_PREAMBLE
        is ChatStreamPresentable.Decoration.TimeBar -> TYPE_TIME_BAR
        is ChatStreamPresentable.ChatMessageType.Message -> TYPE_MESSAGE
        is ChatStreamPresentable.ChatMessageType.PhoneCall -> TYPE_MESSAGE
        is ChatStreamPresentable.ChatMessageType.System -> TYPE_SYSTEM
        is ChatStreamPresentable.ChatMessageType.Gap -> TYPE_GAP
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_MESSAGE and any type not listed here fall to MessageVH.
        return when (viewType) {
            TYPE_PREAMBLE -> PreambleVH(ListRowChatStreamPreambleBinding.inflate(inflater, parent, false))
            TYPE_TIME_BAR -> TimeBarVH(LayoutChatStreamTimeBarRowBinding.inflate(inflater, parent, false))
            TYPE_SYSTEM -> SystemVH(LayoutChatStreamSystemMessageRowBinding.inflate(inflater, parent, false))
            // GapVH keeps no binding and has no case in onBindViewHolder, so every gap row shows
            // the progress layout exactly as inflated.
            TYPE_GAP -> GapVH(LayoutChatStreamProgressRowBinding.inflate(inflater, parent, false))
            else -> MessageVH(LayoutChatStreamMessageBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The casts rely on getItemViewType and onCreateViewHolder pairing each holder with its
        // item type; a mismatch throws ClassCastException.
        when (holder) {
            is PreambleVH -> holder.bind(item as ChatStreamPresentable.Decoration.Preamble)
            is TimeBarVH -> holder.bind(item as ChatStreamPresentable.Decoration.TimeBar)
            is SystemVH -> holder.bind(item as ChatStreamPresentable.ChatMessageType.System)
            is MessageVH -> holder.bind(item as ChatStreamPresentable.ChatMessageType, position)
        }
        // Runs after every bind of a message, phone call, system message or gap, including rebinds
        // after scrolling back or after a diff change. The listener can therefore be called many
        // times for the same item.
        if (item is ChatStreamPresentable.ChatMessageType) {
            chatMessageViewedListener?.invoke(item)
        }
    }

    private class PreambleVH(private val binding: ListRowChatStreamPreambleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatStreamPresentable.Decoration.Preamble) {
            binding.preambleH1.text = item.title
            binding.preambleH2.text = item.subtitle
            // The body view is always hidden; only the title and subtitle are shown.
            binding.preambleBody.visibility = View.GONE
        }
    }

    private class TimeBarVH(private val binding: LayoutChatStreamTimeBarRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatStreamPresentable.Decoration.TimeBar) {
            binding.timeBarText.text = DateWrapper.get().getDetailedFormattedDate(item.createdAt)
        }
    }

    private class SystemVH(private val binding: LayoutChatStreamSystemMessageRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ChatStreamPresentable.ChatMessageType.System) {
            binding.chatMessageBody.text = item.text
        }
    }

    private class GapVH(binding: LayoutChatStreamProgressRowBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class MessageVH(private val binding: LayoutChatStreamMessageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ChatStreamPresentable.ChatMessageType, position: Int) {
            val body = binding.messageBubble.findViewById<TextView>(R.id.body)
            // The tag lets a popup (reactions, message info) find the row it belongs to.
            val viewTag = "chat_message_${item.uuid}_$position"
            // For uuid "a1" at position 7, the tag is "chat_message_a1_7". The same string is
            // carried in the bubble's click values.
            binding.messageBubble.tag = viewTag
            // This footer is always hidden; reaction chips are added to reactionsMessageFooter
            // instead.
            binding.reactionsFooter.visibility = View.GONE
            when (item) {
                is ChatStreamPresentable.ChatMessageType.Message -> {
                    body?.text = item.bodyText
                    bindAvatar(item.senderAvatar != null, item.senderAvatar?.contactabilityState)
                    bindDeliveryStatus(item)
                    // Runs after the body text is set, because it may overwrite the body with the
                    // original or the translated text.
                    bindTranslation(item)
                    bindReactions(item)
                    binding.messageBubble.setOnClickListener {
                        clickListener(ChatStreamPresentableClick.BodyClicked(viewTag, item))
                    }
                    binding.messageBubble.setOnLongClickListener {
                        clickListener(ChatStreamPresentableClick.BodyLongClicked(viewTag, item))
                        // Returning true consumes the long press, so no ordinary click follows it.
                        true
                    }
                }
                else -> {
                    // Of the types that reach MessageVH, only PhoneCall lands here. The body,
                    // status, translation footer, reaction chips and bubble listeners are all
                    // cleared, so nothing is left over from a recycled Message row.
                    body?.text = ""
                    bindAvatar(
                        (item as? ChatStreamPresentable.ChatMessageType.PhoneCall)?.senderAvatar != null,
                        (item as? ChatStreamPresentable.ChatMessageType.PhoneCall)?.senderAvatar?.contactabilityState,
                    )
                    binding.deliveryStatus.visibility = View.GONE
                    binding.translationsFooter.visibility = View.GONE
                    binding.reactionsMessageFooter.removeAllViews()
                    binding.messageBubble.setOnClickListener(null)
                    binding.messageBubble.setOnLongClickListener(null)
                }
            }
        }

        private fun bindAvatar(show: Boolean, state: com.garvonix.models.ContactabilityState?) {
            // INVISIBLE, unlike GONE, keeps the avatar's space in the layout when there is no
            // avatar.
            binding.senderAvatar.visibility = if (show) View.VISIBLE else View.INVISIBLE
            binding.senderAvatar.contactabilitySetting = state
        }

        private fun bindDeliveryStatus(item: ChatStreamPresentable.ChatMessageType.Message) {
            // A null status hides the view. Both NotDelivered cases show the same failed-to-send
            // text.
            val text = when (item.deliveryStatus) {
                DeliveryStatus.Sending -> R.string.sending
                DeliveryStatus.Sent -> R.string.sent
                DeliveryStatus.Delivered -> R.string.delivered
                DeliveryStatus.Read -> R.string.read
                DeliveryStatus.NotDelivered.Failed,
                DeliveryStatus.NotDelivered.DeliveryError -> R.string.failed_to_send
                null -> null
            }
            if (text == null) {
                binding.deliveryStatus.visibility = View.GONE
                // The click listener is cleared as well, so a recycled row never reports a status
                // click for a message with no status.
                binding.deliveryStatus.setOnClickListener(null)
            } else {
                binding.deliveryStatus.visibility = View.VISIBLE
                binding.deliveryStatus.setText(text)
                binding.deliveryStatus.setOnClickListener {
                    clickListener(ChatStreamPresentableClick.DeliveryStatusClicked(item))
                }
            }
        }

        /**
         * One chip a reaction, selected when the user gave it; a tap on a chip is reported with its
         * name.
         */
        private fun bindReactions(item: ChatStreamPresentable.ChatMessageType.Message) {
            binding.reactionsMessageFooter.removeAllViews()
            // Chips are rebuilt from scratch on each bind, and a null reaction list shows none.
            // Each chip's Reaction carries only the name, count and whether the user reacted, with
            // an empty user list.
            item.reactionPresentables.orEmpty().forEach { reaction ->
                val chip = ReactionItemView(
                    binding.root.context,
                    Reaction.builder().setName(reaction.name).setCount(reaction.count)
                        .setHasReacted(reaction.hasReacted).setUsers(emptyList()).build(),
                    { clickListener(ChatStreamPresentableClick.ReactionPresentableClick.ReactionClicked(reaction.name, item)) },
                    null,
                )
                chip.isSelected = reaction.hasReacted
                binding.reactionsMessageFooter.addView(chip)
            }
        }

        private fun bindTranslation(item: ChatStreamPresentable.ChatMessageType.Message) {
            val translation = item.translation
            if (translation == null) {
                binding.translationsFooter.visibility = View.GONE
                binding.translationsFooter.setOnClickListener(null)
                return
            }
            // While the original shows, the footer offers the translation, and the other way round.
            binding.translationsFooter.visibility = View.VISIBLE
            binding.translationsFooter.setText(
                if (translation.isShowingOriginal) R.string.translate_button_see_translation
                else R.string.translate_button_see_original
            )
            // Example: with isShowingOriginal true and originalText null, the body shows bodyText
            // and the footer offers to see the translation.
            binding.messageBubble.findViewById<TextView>(R.id.body)?.text =
                if (translation.isShowingOriginal) translation.originalText ?: item.bodyText
                else translation.translatedText
            binding.translationsFooter.setOnClickListener {
                clickListener(ChatStreamPresentableClick.TranslationsFooterClicked(item))
            }
        }
    }

    /**
     * The view-type numbers only need to differ from each other within this adapter.
     */
    private companion object {
        const val TYPE_PREAMBLE = 0
        const val TYPE_TIME_BAR = 1
        const val TYPE_MESSAGE = 2
        const val TYPE_SYSTEM = 3
        const val TYPE_GAP = 4

        /**
         * Messages are the same item when their uuid is; decorations when their data is.
         */
        fun ChatStreamPresentable.isSameItemAs(other: ChatStreamPresentable): Boolean = when {
            // A Message and a PhoneCall with the same uuid count as different items, so the row is
            // replaced rather than rebound in a holder of another type. Decorations compare with
            // ==, so a TimeBar with a new createdAt counts as a new item.
            this is ChatStreamPresentable.ChatMessageType && other is ChatStreamPresentable.ChatMessageType ->
                this::class == other::class && uuid == other.uuid
            else -> this == other
        }
    }
}

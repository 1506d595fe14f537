package com.garvonix.features.chatfeed

import android.view.View
import com.garvonix.ui.BaseViewHolder

/**
 * View holder for a gap between messages. When bound, it reports its message
 * through [ChatFeedDataWrapper.onGapViewed].
 */
class ChatGapVH(itemView: View) : BaseViewHolder<ChatFeedDataWrapper>(itemView) {

    override fun onBind(wrapper: ChatFeedDataWrapper) {
        wrapper.message?.let {
            // Runs on every bind, including rebinds after scrolling, so one message may be
            // reported many times.
            wrapper.onGapViewed?.invoke(it)
        }
    }
}

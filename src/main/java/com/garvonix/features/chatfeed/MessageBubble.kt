package com.garvonix.features.chatfeed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garvonix.databinding.LayoutMessageBubbleBinding

/**
 * The bubble of one message in a chat stream: header, body, and the previews of its attachments
 * and links (layout_message_bubble).
 */
class MessageBubble @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutMessageBubbleBinding.inflate(LayoutInflater.from(context), this, true)
    }
}

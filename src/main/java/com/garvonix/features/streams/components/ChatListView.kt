package com.garvonix.features.streams.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garvonix.R

/**
 * The message list of a chat stream: holds layout_chat_stream_list_view, whose RecyclerView
 * (chatStreamListView) shows the messages.
 */
class ChatListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_stream_list_view, this, true)
    }
}

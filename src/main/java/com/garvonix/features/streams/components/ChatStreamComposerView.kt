package com.garvonix.features.streams.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.garvonix.R

/**
 * The composer at the bottom of a chat stream: holds layout_chat_stream_composer_view (message
 * field, action bar, attachment and link preview areas).
 */
class ChatStreamComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_stream_composer_view, this, true)
    }
}

package com.garvonix.features.chatfeed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garvonix.databinding.LayoutComposerActionBarBinding

/**
 * The row of composer actions above the message field: add attachment, translate, schedule, SMS
 * preview, the remaining-character counter and send (layout_composer_action_bar).
 */
class ChatComposerActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutComposerActionBarBinding.inflate(LayoutInflater.from(context), this, true)
    }
}

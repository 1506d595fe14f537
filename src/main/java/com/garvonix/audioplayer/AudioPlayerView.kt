package com.garvonix.audioplayer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garvonix.databinding.LayoutInlineAudioPlayerBinding

/**
 * An inline audio player: play button, seek bar and time stamp (layout_inline_audio_player).
 */
class AudioPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInlineAudioPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    }
}

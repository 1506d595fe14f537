// Stand-in for the Twilio Video SDK's com.twilio.video.VideoView (the SDK is not rebuilt): a plain
// View that a video track can render into. No frames ever arrive, so it only keeps its mirror flag.
package com.twilio.video

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), VideoRenderer {

    private var mirror = false

    /** Whether frames are drawn flipped left to right (the front camera's preview). */
    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
        invalidate()
    }
}
